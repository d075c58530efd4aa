/*
 * Handles the outcome of a configuration request for a ConfigCache. On success it copies the
 * returned map into the cache's store and records the current time as the last refresh. On either
 * outcome it calls triggerLoad and then clears the loading flag.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.PrefsManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2;
import u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2;

public class ConfigLoadListener implements DataLoadListener {

    public final ConfigCache cache;

    public ConfigLoadListener(ConfigCache cache) {
        this.cache = cache;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // A failure leaves the stored settings and the refresh time unchanged.
        String logStr = u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 0) + error.toString();
        Logger.d(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 106), logStr);
        cache.triggerLoad(cache);
        cache.setLoading(cache,false);
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        // Unchecked cast: the data is expected to be a String-to-String map like the one
        // ConfigParser builds; a null result skips the copy but still triggers callbacks and
        // updates the time.
        Map<String, String> data = (Map<String, String>) result.getData();
        if (data != null) {
            cache.getSettings(cache).putAll(data);
        }

        // Called only after the new values are stored, and the loading flag is cleared last.
        cache.triggerLoad(cache);
        Context context = cache.getContext(cache);
        PrefsManager.getInstance(context).setLastRefreshTime(System.currentTimeMillis());
        cache.setLoading(cache,false);
    }

}
