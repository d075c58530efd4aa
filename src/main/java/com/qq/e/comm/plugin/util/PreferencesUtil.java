/*
 * Typed get and put wrappers over one SharedPreferences file, opened in private mode (0) from
 * GDTADManager's app context. The preferences are fetched again on every call, so the app context
 * must already be set. If getAppContext() returns null, any call throws NullPointerException.
 */
package com.qq.e.comm.plugin.util;

import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import stringprotect.runtime.decode.codec.impl.StringDecoder2;

public class PreferencesUtil {
    public static int getInt2(String str, int i) {
        return getPreferences().getInt(str, i);
    }

    public static long getLong2(String str, long j) {
        return getPreferences().getLong(str, j);
    }

    private static SharedPreferences.Editor edit2() {
        return getPreferences().edit();
    }

    public static String getString2(String str, String str2) {
        return getPreferences().getString(str, str2);
    }

    public static boolean getBoolean2(String str, boolean isSucessLoad) {
        return getPreferences().getBoolean(str, isSucessLoad);
    }

    private static SharedPreferences getPreferences() {
        return GDTADManager.getInstance().getAppContext().getSharedPreferences(StringDecoder2.timer(new byte[]{}, 180), 0);
    }

    public static void putInt2(String str, int i) {
        // apply() updates memory at once and writes to disk asynchronously. A following get sees
        // the new value, but a crash just after the call may lose it.
        edit2().putInt(str, i).apply();
    }

    public static void putLong2(String str, long j) {
        edit2().putLong(str, j).apply();
    }

    public static void putString2(String str, String str2) {
        edit2().putString(str, str2).apply();
    }

    public static void putBoolean2(String str, boolean isSucessLoad) {
        edit2().putBoolean(str, isSucessLoad).apply();
    }
}
