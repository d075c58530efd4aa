/*
 * Picks one of three outcomes on each call: start a new request, keep the stored id but refresh
 * its time, or return the stored id unchanged. The choice compares the seconds since the stored
 * time with the implicit expiry first and then with the max age. The method is synchronized on the
 * class, so overlapping calls are handled one at a time.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import obfuscated.strings.runtime.decoder.impl.StringDecoder;
import obfuscated.strings.runtime.decoder.impl.StringDecoder2;

/**
 * resolve config
 */
public class ConfigResolver {

    /**
     * 获取配置的参数，去请求它的值
     */
    public static synchronized String getCachedConfig(Context context,
        SharedPreferences preferences) {

        ConfigPrefs prefs = ConfigPrefs.create(context, preferences);

        long now = System.currentTimeMillis();
        String storedId = prefs.getStoredId();
        long storedTime = prefs.getStoredTime();
        // The difference in milliseconds becomes whole seconds, and abs also counts a clock that
        // moved backward. For example, now = 10,000,000 and stored = 0 gives 10000.
        long dif = Math.abs(now - storedTime) / 1000;

        // With the defaults, dif 30000 is over 28800 and starts a request, dif 20000 is over 14400
        // and refreshes the time, and dif 10000 reuses the stored id.
        if (TextUtils.isEmpty(storedId) || dif > prefs.getExpireInterval()) {
            // 如果当前值为空，或者存的时间已经超过了隐式过期时间
            // 那么去重新请求值存下来
            String randomId = ConfigLoader.startRequest(context, prefs, now);
            if (Logger.enabled) {
                String msg = StringDecoder2.decode(new byte[]{}, 209) + randomId
                    + StringDecoder.instance(new byte[]{}, 189) + storedTime
                    + StringDecoder2.decode(new byte[]{}, 34) + prefs.getExpireInterval();
                Logger.info(StringDecoder.instance(new byte[]{}, 227), msg);
            }
            // This is the newly made id, returned while its provider query may still be pending.
            return randomId;
        } else if (dif > prefs.getMaxAge()) {

            // 如果存下来的值已经超过 max age，就更新一下storeTime
            // 继续使用存下来的值
            prefs.saveTime(now);
            if (Logger.enabled) {
                String msg =
                    StringDecoder.instance(new byte[]{}, 95) + storedId
                        + StringDecoder.instance(new byte[]{}, 80) + storedTime
                        + StringDecoder2.decode(new byte[]{}, 70) + prefs.getMaxAge();
                Logger.info(StringDecoder.instance(new byte[]{}, 121), msg);
            }
            // saveTime ran before this return, so the next max-age check counts from now.
            return storedId;
        } else {

            // 如果存下来的值既没有过期，也没有超过 max age，直接使用存下来的值
            if (Logger.enabled) {
                String msg =
                    StringDecoder.instance(new byte[]{}, 141) + storedId
                        + StringDecoder2.decode(new byte[]{}, 67) + storedTime
                        + StringDecoder2.decode(new byte[]{}, 41) + prefs.getMaxAge();
                Logger.info(StringDecoder2.decode(new byte[]{}, 34), msg);
            }
            return storedId;
        }
    }
}
