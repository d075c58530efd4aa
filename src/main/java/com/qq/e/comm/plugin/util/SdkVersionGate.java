/*
 * Lazily created singleton that, depending on a hash of an input string, stores a tag made of the
 * SDK and plugin versions in SharedPreferences or removes a stored entry. The tag and the
 * threshold are static fields read from GDTADManager once, during class initialization, so later
 * changes to either are not seen. With the default threshold of 0, no input is ever enabled and
 * every call clears.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import guard.strings.runtime.decoder.impl.StringDecoder;
import guard.strings.runtime.decoder.impl.StringDecoder2;

public class SdkVersionGate {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile SdkVersionGate instance;
    private static final String sdkVersionTag = SDKStatus.getSDKVersion()
            + StringDecoder2.decode(new byte[]{}, 12)
            + GDTADManager.getInstance().getPM().getPluginVersion();
    /**
     * Percentage bucket limit: hash buckets below this value enable saving; it defaults to 0 when
     * the setting is absent.
     */
    private static int grayThreshold = GDTADManager.getInstance().getSM()
            .getInteger(StringDecoder.decode(new byte[]{}, 10), 0);

    private SdkVersionGate() {}

    private void clearSavedVersion() {
        Context applicationContext = GDTADManager.getInstance().getAppContext()
                .getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext
                .getSharedPreferences(StringDecoder2.decode(new byte[]{}, 64), 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(StringDecoder2.decode(new byte[]{}, 219));
        // apply writes to disk asynchronously, so the removal is not guaranteed to be on disk when
        // this returns.
        edit.apply();
    }

    public static SdkVersionGate getInstance() {
        if (null == instance) {
            synchronized (SdkVersionGate.class) {
                if (null == instance) {
                    instance = new SdkVersionGate();
                }
            }
        }
        return instance;
    }

    private void saveVersion() {
        Context applicationContext = GDTADManager.getInstance().getAppContext()
                .getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext
                .getSharedPreferences(StringDecoder.decode(new byte[]{}, 14), 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(StringDecoder.decode(new byte[]{}, 37), sdkVersionTag);
        edit.apply();
    }

    /**
     * 根据输入的字符串的 hash 值，决定是否开启灰度
     */
    public void updateByHash(String eventsHashTag) {
        try {
            // Null or empty input counts as not enabled and clears the entry.
            if (TextUtils.isEmpty(eventsHashTag)) {
                clearSavedVersion();
            } else {
                // abs is taken of the remainder, not of hashCode, so the bucket is always 0..99
                // even for Integer.MIN_VALUE; e.g. with a threshold of 30, buckets 0..29 enable
                // saving. The same string always maps to the same bucket.
                boolean newVersionEnabled = (Math.abs(eventsHashTag
                        .hashCode() % 100) < grayThreshold);
                if (newVersionEnabled) {
                    saveVersion();
                } else {
                    clearSavedVersion();
                }
            }
        } catch (Exception e) {
            Logger.logFormatted(
                    StringDecoder2.decode(new byte[]{}, 215) + e.getMessage(), new Object[0]);
        }
    }
}
