/*
 * Forwards error and info messages to the Android log, building each tag by putting a fixed prefix
 * before the caller's sub-tag so all entries share one tag family.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import obfuscator.runtime.support.strings.decode.StringDecoder;

public final class Logger {

    /**
     * The tag is the prefix followed directly by subTag, with no separator added.
     */
    private static String prefixTag(String subTag) {
        String prefix = StringDecoder.decode(new byte[]{}, 2);
        StringBuilder builder = (new StringBuilder(prefix)).append(subTag);
        return builder.toString();
    }

    public static int logError(String subTag, String message) {
        return Log.e(prefixTag(subTag), message);
    }

    public static int logInfo(String subTag, String message) {
        return Log.i(prefixTag(subTag), message);
    }

    public static int logErrorThrowable(String subTag, String message, Throwable throwable) {
        return Log.e(prefixTag(subTag), message, throwable);
    }
}
