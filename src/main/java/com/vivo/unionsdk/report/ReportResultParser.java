/*
 * Converts a JSON server reply into a DataResult carrying a message and a code. A null input gives
 * null, and each field is set only when its key is present.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import org.json.JSONException;
import org.json.JSONObject;

import shield.strings.strings.decode.decode.StringDecoder;
import shield.strings.strings.decode.decode.StringDecoder2;

/**
 * ReportResultParser
 */
public final class ReportResultParser extends DataParser {

    /**
     * {@inheritDoc}
     */
    @Override
    public DataResult parseData(JSONObject json) throws JSONException {
        DataResult report = null;
        if (json != null) {
            report = new DataResult();
            // 提取Message
            if (json.has(StringDecoder2.timer(new byte[] {}, 187))) {
                report.setMessage(json.getString(StringDecoder.instance(new byte[] {}, 23)));
            }

            // 提取code
            if (json.has(StringDecoder2.timer(new byte[] {}, 28))) {
                // getInt still throws JSONException if the value cannot be converted to an int,
                // and that exception reaches the caller.
                report.setCode(json.getInt(StringDecoder.instance(new byte[] {}, 9)));
            }
        }
        return report;
    }
}
