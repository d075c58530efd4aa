/*
 * Sends Android log output only while the shared static DEBUG flag is set, and adds a fixed prefix
 * to every tag.
 */
package com.vivo.ad.secureappstore;

import android.util.Log;

import FeeInfo.common.util.text.decoder.StringDecoder2;

public class HideVlog {

    /**
     * Set by HideSecureValueManager.enableDebug; callers also test it before building their
     * messages.
     */
    public static boolean DEBUG = false;

    /**
     * 打印
     */
    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(StringDecoder2.timer(new byte[]{}, 67) + tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.e(StringDecoder2.timer(new byte[]{}, 199) + tag, msg, tr);
        }
    }
}
