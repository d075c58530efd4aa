/*
 * Holds one private-mode SharedPreferences for the process, created on first use with
 * double-checked locking. The volatile field lets the unlocked null check see a fully assigned
 * reference; the second check inside the lock stops a second creation.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import obfuscated.strings.runtime.decoder.impl.StringDecoder2;

/**
 * SP 实例生成器
 */
public class SharedPrefsHolder {

    private static volatile SharedPreferences preferences;

    @NonNull public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            synchronized (SharedPrefsHolder.class) {
                if (preferences == null) {
                    preferences = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 128), Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }
}
