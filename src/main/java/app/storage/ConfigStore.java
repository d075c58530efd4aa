package app.storage;

import android.text.TextUtils;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.DeviceUtils;

public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getDefault() {
        return INSTANCE;
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public static ConfigStore store() {
        return INSTANCE;
    }

    public String getString(String key) {
        if (ActivityTracker.getInstance().getContext() == null) {
            return "";
        }
        return DeviceUtils.getMetaData(ActivityTracker.getInstance().getContext(), key);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
