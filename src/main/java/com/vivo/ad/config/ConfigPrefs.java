/*
 * Keeps the config state in one SharedPreferences: the last request id and its time, a max age and
 * an implicit expiry. The two intervals are in seconds, because ConfigResolver compares them with
 * an elapsed time in seconds. Each getter falls back to a default when its key was never written,
 * and each writer uses apply.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import obfuscated.strings.runtime.decoder.impl.StringDecoder;
import obfuscated.strings.runtime.decoder.impl.StringDecoder2;

/**
 * 存储值的Provider
 *
 */
public class ConfigPrefs {

    @NonNull private SharedPreferences preferences;

    private ConfigPrefs(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;

    }

    /**
     * A null preferences argument falls back to the process-wide instance held by
     * SharedPrefsHolder.
     */
    public static ConfigPrefs create(Context context, @Nullable SharedPreferences preferences) {
        if (preferences == null) {
            preferences = SharedPrefsHolder.getPreferences(context);
        }
        return new ConfigPrefs(preferences);
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * 获取 max age，默认 4 小时
     */
    public long getMaxAge() {
        // The default of 60 * 60 * 4 = 14400 seconds is used until saveTimestamps stores a
        // positive max age.
        return getPreferences().getLong(StringDecoder2.decode(new byte[]{}, 15), 60 * 60 * 4);
    }

    /**
     * 获取存储的 id
     */
    @Nullable public String getStoredId() {
        return getPreferences().getString(StringDecoder2.decode(new byte[]{}, 65), null);
    }

    /**
     * 获取存储的时间
     */
    public long getStoredTime() {
        return getPreferences().getLong(StringDecoder.instance(new byte[]{}, 168), 0);
    }

    /**
     * 保存时间
     */
    public void saveTimestamps(long maxAge, long expirtImplicit) {
        // If neither value is positive, no editor is opened. Each value is written only when
        // positive, so a -1 from a missing JSON field keeps the earlier stored value.
        if (maxAge <= 0 && expirtImplicit <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        if (maxAge > 0) {
            editor.putLong(StringDecoder.instance(new byte[]{}, 181), maxAge);
        }
        if (expirtImplicit > 0) {
            editor.putLong(StringDecoder2.decode(new byte[]{}, 238), expirtImplicit);
        }
        // apply updates the in-memory values at once and writes to disk asynchronously.
        editor.apply();
    }

    /**
     * 设置存储时间
     */
    public void saveTime(long storeTime) {
        getPreferences().edit().putLong(StringDecoder2.decode(new byte[]{}, 20), storeTime).apply();
    }

    /**
     * 存储的隐式过期时间，默认 8 小时
     */
    public long getExpireInterval() {
        // The default of 60 * 60 * 8 = 28800 seconds is used until a positive implicit expiry is
        // saved.
        return getPreferences().getLong(StringDecoder.instance(new byte[]{}, 173), 60 * 60 * 8);
    }

    /**
     * 存储请求的内容
     */
    public void saveRequest(String randId, long now) {
        // The id and the time go through one editor, so they are applied together.
        getPreferences().edit()
            .putString(StringDecoder2.decode(new byte[]{}, 189), randId)
            .putLong(StringDecoder2.decode(new byte[]{}, 153), now)
            .apply();
    }
}
