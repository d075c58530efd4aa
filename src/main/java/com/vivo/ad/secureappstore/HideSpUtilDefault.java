/*
 * Supplies one shared private SharedPreferences file, used when the caller of generate passes
 * none.
 */
package com.vivo.ad.secureappstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import FeeInfo.common.util.text.decoder.StringDecoder2;

public class HideSpUtilDefault {
    private static final String DEFAULT_NAME = null;

    private static volatile SharedPreferences mSharedPreferences;

    @NonNull
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        // Double-checked locking. volatile lets the unlocked first read see a fully published
        // instance, and the lock makes only one thread open the file; the context matters only on
        // the first call.
        if (mSharedPreferences == null) {
            synchronized (HideSpUtilDefault.class) {
                if (mSharedPreferences == null) {
                    mSharedPreferences = context.getSharedPreferences(StringDecoder2.timer(new byte[]{}, 204), Context.MODE_PRIVATE);
                }
            }
        }
        return mSharedPreferences;
    }
}
