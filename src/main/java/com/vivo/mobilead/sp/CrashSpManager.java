/*
 * Keeps one lazily created instance that wraps a single SharedPreferences file, opened from the ad
 * helper's context, and offers string reads and writes plus clearing of stored error info. The
 * file is opened only in the constructor. If no context exists at first use, the handle stays null
 * for the life of the process, and every method then does nothing or returns an empty string.
 */
package com.vivo.mobilead.sp;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdHelper;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;

public class CrashSpManager {
    private static final String SPNAME = null;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile CrashSpManager instance = null;
    private SharedPreferences crashSp;

    private CrashSpManager() {
        if (VivoAdHelper.from().getContext() != null) {
            this.crashSp = VivoAdHelper.from().getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}, 102), 0);
        }
    }

    public static CrashSpManager getInstance() {
        if (instance == null) {
            synchronized (CrashSpManager.class) {
                if (instance == null) {
                    instance = new CrashSpManager();
                }
            }
        }
        return instance;
    }

    public void deleteErrorInfo() {
        if (this.crashSp == null) {
            return;
        }

        // Clear the stored error info if there is any
        String locError = this.crashSp.getString(StringDecoder.decode(new byte[]{}, 169), "");
        if (!TextUtils.isEmpty(locError)) {
            this.crashSp.edit().putString(StringDecoder.decode(new byte[]{}, 209), "").commit();
        }
    }

    public String getValue(String str) {
        // A missing key and a missing file both yield the empty string.
        return this.crashSp == null ? "" : this.crashSp.getString(str, "");
    }

    public void putSp(String key, String value) {
        if (this.crashSp == null) {
            return;
        }

        // commit writes synchronously; its boolean result is ignored.
        crashSp.edit().putString(key, value).commit();
    }

}
