/*
 * Carries a mini program's origin ID and path, read as strings from a JSONObject under keys
 * produced by StringDecoder.client; both fields are public and have no accessors.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.util.strings.StringDecoder;

public class AdMiniProgram implements Serializable {

    /**
     * 小程序原始ID
     */
    public String originId;

    /**
     * 小程序路径
     */
    public String path;

    public AdMiniProgram(JSONObject obj) {
        this.originId = JsonParserUtil.getString(StringDecoder.client(new byte[0], 11), obj);
        this.path = JsonParserUtil.getString(StringDecoder.client(new byte[0], 124), obj);
    }
}
