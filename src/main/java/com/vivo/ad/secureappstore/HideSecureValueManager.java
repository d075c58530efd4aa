/*
 * Decides, under a class-wide lock, whether the stored secure value may be reused or a new one
 * must be made. generate reads the cached value and last-use time through HideSpUtilFunction. An
 * empty cache, or an age past the reuse time, calls HideSecureValueConnect. Otherwise the cached
 * value is returned, and its last-use time is refreshed only when it is older than the update
 * limit.
 */
package com.vivo.ad.secureappstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import FeeInfo.common.util.text.decoder.StringDecoder;
import FeeInfo.common.util.text.decoder.StringDecoder2;

public class HideSecureValueManager {

    private static final String TAG = null;

    public static void enableDebug() {
        // The flag is a shared static, so this turns on HideVlog output for every class that logs
        // through it.
        HideVlog.DEBUG = true;
    }

    /**
     * synchronized stops two callers from both seeing an expired cache and each generating a
     * different value.
     */
    public synchronized static String generate(Context context, SharedPreferences externalSharedPreference) {

        HideSpUtilFunction spUtil = HideSpUtilFunction.newInstance(context, externalSharedPreference);

        long nowTimestamp = System.currentTimeMillis();

        String cacheValue = spUtil.getLastSecureValue();
        long lastUseTimestamp = spUtil.getLastUseTimestamp();


        // Math.abs makes a clock moved backwards count as elapsed time. Example: last use at
        // 10,000 ms and now 5,000 ms gives a 5-second age.
        long timeDiffSecond = Math.abs(nowTimestamp - lastUseTimestamp) / 1000;

        // With defaults, a value last used 9 hours ago (32,400 s > 28,800 s) is replaced, while
        // one used 5 hours ago is reused; a never-saved timestamp reads 0 and gives a huge age.
        if (TextUtils.isEmpty(cacheValue) || timeDiffSecond > spUtil.getConfigReuseTime()) {
            // 缓存不可用或已过期，需重新生成
            final String newValue = HideSecureValueConnect.generateAndTransferToAppStore(context, spUtil, nowTimestamp);
            if (HideVlog.DEBUG) {
                HideVlog.i(StringDecoder.timer(new byte[]{}, 255), StringDecoder.timer(new byte[]{}, 18) + newValue
                        + StringDecoder.timer(new byte[]{}, 90) + lastUseTimestamp
                        + StringDecoder2.timer(new byte[]{}, 107) + spUtil.getConfigReuseTime());
            }
            return newValue;
        }

        // 缓存可用
        if (timeDiffSecond > spUtil.getConfigUpdateLastUseTimestampLimit()) {
            // 需要更新上次使用时间
            spUtil.updateLastUseTimestamp(nowTimestamp);
            if (HideVlog.DEBUG) {
                HideVlog.i(StringDecoder.timer(new byte[]{}, 89), StringDecoder2.timer(new byte[]{}, 98) + cacheValue
                        + StringDecoder.timer(new byte[]{}, 87) + lastUseTimestamp
                        + StringDecoder.timer(new byte[]{}, 147) + spUtil.getConfigUpdateLastUseTimestampLimit());
            }
        } else {
            // 无需更新上次使用时间
            if (HideVlog.DEBUG) {
                HideVlog.i(StringDecoder.timer(new byte[]{}, 149), StringDecoder.timer(new byte[]{}, 119) + cacheValue
                        + StringDecoder2.timer(new byte[]{}, 17) + lastUseTimestamp
                        + StringDecoder2.timer(new byte[]{}, 62) + spUtil.getConfigUpdateLastUseTimestampLimit());
            }
        }
        return cacheValue;
    }
}
