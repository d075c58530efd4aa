/*
 * Holds a button's animation value and colour string, both read once from a JSON object in the
 * constructor and exposed only through getters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder;

/**
 * 按钮样式
 */

public class ButtonStyle implements Serializable {
    private int btnAnim;
    private String btnColor;
    public ButtonStyle(JSONObject object) {
       // A -1 fallback is passed, so a missing animation value is kept distinct from a real 0.
       btnAnim = JsonParserUtil.getInt(StringDecoder.client(new byte[] {}, 115), object, -1);
       btnColor =  JsonParserUtil.getString(StringDecoder.client(new byte[] {}, 254), object);
    }

    public int getBtnAnim() {
        return btnAnim;
    }

    public String getBtnColor() {
        return btnColor;
    }
}
