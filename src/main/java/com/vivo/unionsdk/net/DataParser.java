package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataParser {
    public boolean ignorResultCodeCheck() {
        return false;
    }

    public abstract LoadResult parseData(JSONObject jsonObject) throws JSONException;
}
