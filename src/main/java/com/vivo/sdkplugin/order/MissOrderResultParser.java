/*
 * Parses a server response for unfinished orders by pulling one JSON array out of it and passing
 * that array, turned back into text, to the OrderManager that created this parser. OrderManager
 * then builds order results for the game's handler. No DataResult is built here, so every path
 * returns null to the loader.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.text.codec.decoder.StringDecoder;

public class MissOrderResultParser extends DataParser {

    public final OrderManager manager;

    public MissOrderResultParser(OrderManager orderManager) {
        this.manager = orderManager;
    }

    @Override // com.vivo.unionsdk.net.DataParser
    public DataResult parseData(JSONObject jSONObject) throws JSONException {
        JSONArray jSONArrayOptJSONArray = jSONObject.getJSONArray(StringDecoder.instance(new byte[]{}, 252));
        if (jSONArrayOptJSONArray == null) {
            Logger.warn(StringDecoder.instance(new byte[]{}, 168), StringDecoder.instance(new byte[]{}, 203));
            return null;
        }
        // The array goes over as a string because handleOrderResult parses it again on its own.
        this.manager.handleOrderResult(jSONArrayOptJSONArray.toString());
        return null;
    }
}
