/*
 * Thin wrappers over android.util.Log that put a constant prefix in front of each tag and then log
 * at error or info level, returning Log's result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import obfuscation.runtime.strings.decoder.impl.StringDecoder2;

public final class SecLog {
    private static String tag(String name) {
        // String.valueOf turns a null name into the text "null", so concat never receives null.
        return StringDecoder2.decode(new byte[]{}, 242).concat(String.valueOf(name));
    }

    public static int logError(String tag, String message) {
        return Log.e(tag(tag), message);
    }

    public static int logInfo(String tag, String message) {
        return Log.i(tag(tag), message);
    }

    public static int logErrorWithCause(String tag, String message, Throwable cause) {
        return Log.e(tag(tag), message, cause);
    }
}
