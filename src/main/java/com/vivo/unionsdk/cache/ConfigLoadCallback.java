/*
 * Completes a config load for a ConfigCache: failure logs the error, success merges the returned
 * map into the cache's storage and stamps the load time; both paths notify callbacks, then clear
 * the loading flag.
 */
package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import guard.runtime.strings.decode.impl.StringDecoder;
import guard.runtime.strings.decode.impl.StringDecoder3;

public class ConfigLoadCallback implements DataLoadListener {

    public final ConfigCache cache;

    public ConfigLoadCallback(ConfigCache cache) {
        this.cache = cache;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        String message = StringDecoder.decode(new byte[]{}, 204) + error.toString();
        Logger.d(StringDecoder3.decode(new byte[]{}, 196), message);
        ConfigCache.notifyCallbacks(cache);
        ConfigCache.setLoading(cache, false);
    }

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
        Map<String, String> configMap = (Map<String, String>) result.getData();
        // A null map adds nothing but still counts as success, so callbacks run and the time is
        // stamped.
        if (configMap != null) {
            ConfigCache.getStorage(cache).putAll(configMap);
        }
        ConfigCache.notifyCallbacks(cache);
        // Stamped only on success; failures leave the previous time.
        ChannelPrefs.getInstance(ConfigCache.getContext(cache)).setLastConfigTime(System.currentTimeMillis());
        ConfigCache.setLoading(cache, false);
    }
}
