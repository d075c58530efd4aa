/*
 * Once the config cache finishes refreshing, reads the cached string under the given key and
 * stores a boolean under the same key in channel preferences. The boolean is true only when that
 * string contains either a decoded marker or the device UDID.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.utils.DeviceIds;

import protection.strings.runtime.codec.decoders.StringDecoder;

public class InitCallback implements ConfigCache.RefreshCallback {

    public final SdkInitManager manager;

    public final String cacheKey;

    public final Context context;

    public InitCallback(SdkInitManager manager, String cacheKey, Context context) {
        this.manager = manager;
        this.cacheKey = cacheKey;
        this.context = context;
    }

    @Override
    public void onFinished() {
        String state = ConfigCache.getInstance().getString(cacheKey, "");
        boolean ready;
        // A missing entry reads as the empty default, so it writes false rather than keeping an
        // earlier value.
        if (TextUtils.isEmpty(state)) {
            ready = false;
        } else {
            ready = state.contains(StringDecoder.decode(new byte[]{}, 89)) || state.contains(DeviceIds.getUdid());
        }
        ChannelPrefs.getInstance(context).putBoolean(cacheKey, ready);
    }
}
