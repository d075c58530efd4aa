/*
 * Once the config cache finishes a refresh, reads the setting stored under configKey and saves a
 * boolean under the same key in preferences. The boolean is true when that setting contains either
 * a decoded marker string or this device's UDID.
 */
package com.vivo.unionsdk.pay;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.PrefsManager;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.utils.DeviceIds;

import stringguard.runtime.core.decode.tables.PrimaryStringDecoder;

public class PackageCheckCallback implements ConfigCache.RefreshCallback {

    public final Context context;
    public final String configKey;
    public final SdkManager manager;

    public PackageCheckCallback(SdkManager manager, String configKey, Context context) {
        this.manager = manager;
        this.configKey = configKey;
        this.context = context;
    }

    @Override
    public void onComplete() {
        String config = ConfigCache.getInstance().getSetting(configKey, "");
        // An empty setting, including the default "" when the key is absent, gives false without
        // either substring check running.
        boolean matched = !TextUtils.isEmpty(config)
                && (config.contains(PrimaryStringDecoder.decode(new byte[]{}, 98))
                || config.contains(DeviceIds.getUdid()));
        PrefsManager.getInstance(context).putBoolean(configKey, matched);
    }
}
