/*
 * Wraps one SharedPreferences instance with typed reads and writes for the secure value, its
 * last-use timestamp and the two limits. newInstance falls back to HideSpUtilDefault's shared file
 * when none is given. The getters return the 8-hour and 4-hour defaults until a provider reply
 * stores its own limits. Writes use apply, which updates memory at once and writes to disk
 * asynchronously.
 */
package com.vivo.ad.secureappstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import FeeInfo.common.util.text.decoder.StringDecoder;
import FeeInfo.common.util.text.decoder.StringDecoder2;

public class HideSpUtilFunction {

    private static final String SP_KEY_PRE = null;
    private static final String LAST_SECURE_VALUE = null;
    private static final String LAST_USE_TIMESTAMP = null;
    private static final String REUSE_TIME_SECOND = null;
    private static final String UPDATE_TIME_LIMIT_SECOND = null;

    // 默认有效期 8h
    private static final long DEFAULT_REUSE_TIME_SECOND = 8 * 60 * 60;
    // 默认更新 last use time 的时间间隔限制
    private static final long DEFAULT_UPDATE_TIME_LIMIT_SECOND = 4 * 60 * 60;

    @NonNull
    private SharedPreferences mSharedPreferences;

    private HideSpUtilFunction(@NonNull SharedPreferences sp) {
        mSharedPreferences = sp;
    }

    private SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    /**
     * A null sp selects the shared default file, so every instance built this way reads and writes
     * the same state.
     */
    public static HideSpUtilFunction newInstance(Context context, @Nullable SharedPreferences sp) {
        if (sp == null) {
            sp = HideSpUtilDefault.getDefaultSharedPreferences(context);
        }
        return new HideSpUtilFunction(sp);
    }

    public long getConfigReuseTime() {
        return getSharedPreferences().getLong(StringDecoder2.timer(new byte[]{}, 47), DEFAULT_REUSE_TIME_SECOND);
    }

    public long getConfigUpdateLastUseTimestampLimit() {
        return getSharedPreferences().getLong(StringDecoder.timer(new byte[]{}, 142), DEFAULT_UPDATE_TIME_LIMIT_SECOND);
    }

    @Nullable
    public String getLastSecureValue() {
        // null when nothing was saved, which generate treats as empty and regenerates.
        return getSharedPreferences().getString(StringDecoder2.timer(new byte[]{}, 165), null);
    }

    public long getLastUseTimestamp() {
        // 0 when nothing was saved, so the computed age is about the current epoch time in
        // seconds, far past the default limits.
        return getSharedPreferences().getLong(StringDecoder.timer(new byte[]{}, 250), 0);
    }

    /**
     * Both keys go in one edit, so the value and its timestamp change together.
     */
    public void saveSecureValueAndUpdateTimestamp(String value, long timestamp) {
        getSharedPreferences().edit()
                .putString(StringDecoder.timer(new byte[]{}, 187), value)
                .putLong(StringDecoder.timer(new byte[]{}, 157), timestamp)
                .apply();
    }

    /**
     * 设置ttl，负数代表不支持，不会覆盖原有配置
     */
    public void setReuseTimeSecond(long ttlSecond, long updateTimeLimitSecond) {
        // Zero is handled like a negative value, and when both are non-positive no editor is
        // opened. Example: (3600, -1) stores a 1-hour reuse time and keeps the current update
        // limit.
        if (ttlSecond <= 0 && updateTimeLimitSecond <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (ttlSecond > 0) {
            editor.putLong(StringDecoder2.timer(new byte[]{}, 179), ttlSecond);
        }

        if (updateTimeLimitSecond > 0) {
            editor.putLong(StringDecoder2.timer(new byte[]{}, 44), updateTimeLimitSecond);
        }

        editor.apply();
    }

    public void updateLastUseTimestamp(long nowTimestamp) {
        // Only the timestamp changes; the value stays, and its reuse window now starts from this
        // time.
        getSharedPreferences().edit()
                .putLong(StringDecoder2.timer(new byte[]{}, 137), nowTimestamp)
                .apply();
    }
}
