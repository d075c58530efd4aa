/*
 * Base for JSON reply parsers: doParseData rejects a null object with DataLoadError code 402123,
 * so parseData called through it always receives a non-null object.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.net.DataLoadError;

import org.json.JSONException;
import org.json.JSONObject;

import strings.encoded.runtime.decode.support.StringDecoder;

public abstract class BaseParser extends ParserField {
    private static final String TAG = null;
    public Object doParseData(JSONObject jsonObject) throws DataLoadError, JSONException {
        if (jsonObject == null) {
            throw new DataLoadError(402123, StringDecoder.decode(new byte[]{}, 20));
        }
        return parseData(jsonObject);
    }

    public abstract Object parseData(JSONObject jsonObject) throws DataLoadError, JSONException;
}
