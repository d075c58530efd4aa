/*
 * Carries bidding data parsed once from JSON: a source type and a load parameter string. Both are
 * read in the constructor and are readable only through getters, since the class has no setters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder3;

/**
 * 贯通竞价信息
 */

public class IntegrationBiddingInfo {

    private int sourceType;

    private String loadParam;

    public IntegrationBiddingInfo(JSONObject object) {
        sourceType = JsonParserUtil.getInt(StringDecoder.client(new byte[] {}, 137), object);
        loadParam = JsonParserUtil.getString(StringDecoder3.timer(new byte[] {}, 158), object);
    }

    public String getLoadParam() {
        return loadParam;
    }

    public int getSourceType() {
        return sourceType;
    }
}
