/*
 * Turns a configuration response into a flat String map. It takes a nested object, reads one of
 * its fields as JSON text, parses that text, and copies every key into a HashMap that is returned
 * inside a LoadResult.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadResult;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2;
import u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2;

public class ConfigParser extends DataParser {

    /**
     * The context is accepted but not kept.
     */
    public ConfigParser(Context context) {
    }

    @Override
    public LoadResult parseData(JSONObject json) throws JSONException {
        JSONObject section = json.getJSONObject(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 213));
        // This field holds JSON text rather than an object, so it is parsed again below; a missing
        // key or bad JSON throws JSONException to the caller.
        String stringData = section.getString(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 80));
        JSONObject object = new JSONObject(stringData);
        HashMap<String, String> config = new HashMap<String, String>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // getString turns numbers and booleans into text, so {"a":1} gives a → "1"; an empty
            // object gives an empty map, not null.
            config.put(key, object.getString(key));
        }
        LoadResult result = new LoadResult();
        result.setData(config);
        return result;
    }
}
