/*
 * Turns a server JSON response into a ReportData by reading one nested object and copying its
 * string fields into the id, package name, description and display name setters. The parser builds
 * a fresh ReportData on every call and returns it in every case, never null.
 */
package com.vivo.sdkplugin.parse;

import com.vivo.sdkplugin.registry.ReportData;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import stringguard.runtime.text.codec.decoder.StringDecoder;
import stringguard.runtime.text.codec.decoder.StringDecoder2;

public class QueryResultParser extends DataParser {
    @Override
    public DataResult parseData(JSONObject jSONObject) {
        ReportData reportData = new ReportData();
        // When the nested object is absent, the fields are not set and an otherwise untouched
        // ReportData is returned.
        JSONObject jsonObject = JsonUtils.getJsonObject(jSONObject, StringDecoder2.timer(new byte[]{}, 197));
        if (jsonObject != null) {
            // For id, package name and description, a later setter call in this block overwrites
            // the earlier one, so the last key read for each field decides the stored value;
            // display name is set once.
            reportData.setId(JsonUtils.getString(jsonObject, StringDecoder2.timer(new byte[]{}, 109)));
            reportData.setPackageName(JsonUtils.getOptString(jsonObject, StringDecoder.instance(new byte[]{}, 245)));
            reportData.setDescription(JsonUtils.getString(jsonObject, StringDecoder2.timer(new byte[]{}, 77)));
            reportData.setDescription(JsonUtils.getOptString(jsonObject, StringDecoder2.timer(new byte[]{}, 254)));
            reportData.setId(JsonUtils.getOptString(jsonObject, StringDecoder2.timer(new byte[]{}, 186)));
            reportData.setPackageName(JsonUtils.getString(jsonObject, StringDecoder.instance(new byte[]{}, 73)));
            reportData.setDisplayName(JsonUtils.getString(jsonObject, StringDecoder2.timer(new byte[]{}, 168)));
        }
        return reportData;
    }
}
