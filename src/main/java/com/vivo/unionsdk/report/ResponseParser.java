/*
 * Turns a response JSON object into a LoadResult that carries an optional message and an optional
 * integer code; a null object yields null.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadResult;

import org.json.JSONException;
import org.json.JSONObject;

import protect.runtime.strings.codec.decoder.StringDecoder;
import protect.runtime.strings.codec.decoder.StringDecoder2;

/**
 * Parses the message and code of a response.
 */
public final class ResponseParser extends DataParser {

    @Override
    public LoadResult parseData(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {
            LoadResult result = new LoadResult();
            // A key that is absent leaves the matching LoadResult field unset, so both fields are
            // optional.
            if (jsonObj.has(StringDecoder2.decode(new byte[0], 94))) {
                String msg = jsonObj.getString(StringDecoder.decode(new byte[0], 146));
                result.setMessage(msg);
            }
            String codeKey = StringDecoder2.decode(new byte[0], 6);
            if (jsonObj.has(codeKey)) {
                // getInt throws JSONException for a non-numeric value such as "abc", but converts
                // a numeric string such as "200" to 200.
                int respCode = jsonObj.getInt(codeKey);
                result.setCode(respCode);
            }
            return result;
        }
        return null;
    }
}
