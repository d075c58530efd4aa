package app.asset.loader;

import android.content.Context;

import ads.bridge.core.impl.sdk.ActivityTracker;

public class PrefsHelper {

    public static int getInt(String name, String key, int defaultValue) {
        Context context = ActivityTracker.getInstance().getContext();
        return context == null ? defaultValue : context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putString2(String name, String key, String value) {
        Context context = ActivityTracker.getInstance().getContext();
        if (context != null) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }
}
