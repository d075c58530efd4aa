package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonParserUtil {
    public static String getString(String name, JSONObject object) {
        return getString(name, object, "");
    }

    public static String getString(String name, JSONObject object, String defaultValue) {
        if (object == null || name == null || !object.has(name) || object.isNull(name)) {
            return defaultValue;
        }
        return object.optString(name, defaultValue);
    }

    public static int getInt(String name, JSONObject object) {
        return getInt(name, object, 0);
    }

    public static int getInt(String name, JSONObject object, int defaultValue) {
        if (object == null || name == null) {
            return defaultValue;
        }
        return object.optInt(name, defaultValue);
    }

    public static long getLong(String name, JSONObject object) {
        return getLong(name, object, 0L);
    }

    public static long getLong(String name, JSONObject object, long defaultValue) {
        if (object == null || name == null) {
            return defaultValue;
        }
        return object.optLong(name, defaultValue);
    }

    public static float getFloat(String name, JSONObject object, float defaultValue) {
        if (object == null || name == null) {
            return defaultValue;
        }
        return (float) object.optDouble(name, defaultValue);
    }

    public static JSONArray getJSONArray(String name, JSONObject object) {
        if (object == null || name == null) {
            return null;
        }
        return object.optJSONArray(name);
    }

    public static JSONObject getObject(String name, JSONObject object) {
        if (object == null || name == null) {
            return null;
        }
        return object.optJSONObject(name);
    }

    public static List<String> getStringArray(String name, JSONObject object) {
        JSONArray array = getJSONArray(name, object);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
