/*
 * Parser for the order status reply that pulls one array out of the response and passes its JSON
 * text to handleOrderList.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.strings.strings.decoder.decoder.StringDecoder;
import strings.strings.strings.decoder.decoder.StringDecoder2;

public class MissOrderParser extends DataParser {

    public final MissOrderManager manager;

    public MissOrderParser(MissOrderManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * Returns null on both paths, so the orders are delivered as a side effect, not as a
     * LoadResult.
     */
    @Override
    public LoadResult parseData(JSONObject data) throws JSONException {
        // org.json's getJSONArray throws JSONException when the key is missing or not an array,
        // and parseData passes that on.
        JSONArray orders = data.getJSONArray(StringDecoder2.decode(new byte[0], 70));
        if (orders == null) {
            Logger.e(StringDecoder.decode(new byte[0], 230),
                    StringDecoder.decode(new byte[0], 214));
            return null;
        }
        // The array is turned back into text because handleOrderList takes a string and parses it
        // again.
        manager.handleOrderList(orders.toString());
        return null;
    }
}
