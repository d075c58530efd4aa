package app.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;

import ads.bridge.core.impl.sdk.ActivityTracker;

public class PrefsHelper {

    private static SharedPreferences prefs(String name) {
        return ActivityTracker.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(String name, String key, int defaultValue) {
        return prefs(name).getInt(key, defaultValue);
    }

    public static void putString2(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public static void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }
}
