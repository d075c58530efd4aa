package app.storage;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.launch.splash.XmlValues;

public class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    public static ConfigStore getDefault() {
        return instance;
    }

    public static ConfigStore store() {
        return instance;
    }

    public String getString(String key) {
        XmlValues values = ActivityTracker.getInstance().getXmlValues();
        return values == null ? "" : values.getValue(key, "");
    }
}
