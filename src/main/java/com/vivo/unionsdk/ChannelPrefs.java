package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class ChannelPrefs {
    private static ChannelPrefs instance;
    private final SharedPreferences prefs;

    private ChannelPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized ChannelPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelPrefs(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getChannel() {
        return prefs.getString("channel", null);
    }

    public void setChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public int getMode() {
        return prefs.getInt("channel_mode", 0);
    }

    public void setMode(int mode) {
        prefs.edit().putInt("channel_mode", mode).apply();
    }

    public long getLastConfigTime() {
        return prefs.getLong("config_time", 0L);
    }

    public void setLastConfigTime(long time) {
        prefs.edit().putLong("config_time", time).apply();
    }

    public String getUserName() {
        return prefs.getString("user_name", null);
    }

    public String getUuid() {
        return prefs.getString("uuid", null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }
}
