package com.vivo.mobilead.util;

import org.json.JSONObject;

public class JsonUtil {
    public static void put(JSONObject object, String key, Object value) {
        if (object == null || key == null) {
            return;
        }
        try {
            object.put(key, value);
        } catch (Exception e) {
            VADLog.e("JsonUtil", "put failed: " + e.getMessage());
        }
    }
}
