package com.wgmodd;

import app.config.remote2.RemoteConfigLoader;

public class ConfigReader {

    public static String readConfig(String key) {
        return RemoteConfigLoader.getInstance().getValue(key);
    }

    public static String getValue(String key) {
        String value = readConfig(key);
        return value == null ? "" : value;
    }

    public static String resolveKey(String key) {
        return getValue(key);
    }
}
