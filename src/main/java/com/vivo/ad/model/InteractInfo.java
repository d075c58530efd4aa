/*
 * Holds interactive ad settings read from JSON: a screen orientation, falling back to 0, and the
 * URL the interactive ad loads from.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder3;

public class InteractInfo implements Serializable {

    /**
     * The constructor never sets this public flag, so it stays false until other code assigns it.
     */
    public boolean isZkUrl;

    /**
     * 横竖屏幕
     */
    private Integer screenOrientation;

    /**
     * 互动广告加载地址
     */
    private String interactUrl;

    public InteractInfo(JSONObject object) {
        // The int result is boxed into an Integer, so getScreenOrientation does not return null
        // for objects built here.
        screenOrientation = JsonParserUtil.getInt(StringDecoder.client(new byte[] {}, 12), object, 0);
        interactUrl = JsonParserUtil.getString(StringDecoder3.timer(new byte[] {}, 19), object);
    }

    public Integer getScreenOrientation() {
        return screenOrientation;
    }

    public String getInteractUrl() {
        return interactUrl;
    }

}
