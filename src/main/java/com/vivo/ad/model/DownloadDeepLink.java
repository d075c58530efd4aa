/*
 * Adds one integer type to Deeplink. The superclass constructor parses the shared deep-link fields
 * first, then type is read from the same object, falling back to 0.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder3;

public class DownloadDeepLink extends Deeplink {

    private int type;

    public DownloadDeepLink(JSONObject object) {
        super(object);
        type = JsonParserUtil.getInt(StringDecoder3.timer(new byte[] {}, 14), object, 0);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
