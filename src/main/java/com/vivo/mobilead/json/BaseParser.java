/*
 * Base for the response parsers: parse rejects a null object with code 402123 and otherwise
 * delegates to the subclass's parseData.
 */
package com.vivo.mobilead.json;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

import protect.text.text.codec.codec.StringDecoder;

public abstract class BaseParser extends ParserBase {

    public Object parse(JSONObject jsonObject) throws RequestException, JSONException {
        // 防空字段校验
        if (jsonObject == null) {
            throw new RequestException(402123, StringDecoder.decode(new byte[]{}, 98));
        }
        return parseData(jsonObject);
    }

    /**
     * Input reaching here through parse is never null.
     */
    public abstract Object parseData(JSONObject jsonObject) throws RequestException, JSONException;
}
