package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public abstract class Callback {
    private final int callbackKey;
    private final HashMap<String, String> params = new HashMap<>();

    public Callback(int callbackKey) {
        this.callbackKey = callbackKey;
    }

    public int getCallbackKey() {
        return callbackKey;
    }

    public void setParams(String jsonArg) throws JSONException {
        JSONObject json = new JSONObject(jsonArg);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, json.optString(key));
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public abstract void doExec(Context context, boolean paramWakeUpStatus);
}
