/*
 * Logs to Android through a shared enabled flag and a minimum level, prefixing each message with
 * the calling thread's id. Each public method checks level against a fixed threshold before
 * formatting. Because enabled starts false and only setEnabled sets it, gated calls do nothing
 * until that runs.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import strings.obfuscation.runtime.decoder.impl.StringDecoder;
import strings.obfuscation.runtime.decoder.impl.StringDecoder3;

public final class Logger {
    /**
     * Thresholds are verbose 2, debug 3, info 4, warn 5 and error 6, so with the default of 5 only
     * warn and error pass; for example, debug checks 5 <= 3 and skips.
     */
    private static int level = 5;
    private static boolean enabled;
    /**
     * Computed at class load through StringUtil.decode, so a malformed hex value there would fail
     * Logger's initialization.
     */
    public static String tag = StringUtil.decode(StringDecoder.decode(new byte[]{}, 146));

    private static String formatMessage(String msg, Object... args) {
        // Joined strings replace String[] arguments in the caller's varargs array before
        // String.format sees them.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                args[i] = join((String[]) args[i]);
            }
        }
        return new StringBuilder(StringDecoder.decode(new byte[]{}, 165)).append(Thread.currentThread().getId()).append(StringDecoder3.decode(new byte[]{}, 225)).append(String.format(msg, args)).toString();
    }

    private static String join(String[] strings) {
        if (strings.length == 0) {
            return StringDecoder.decode(new byte[]{}, 166);
        }
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{}, 163));
        // The last element is appended after the loop so no separator trails it.
        int iMax = strings.length - 1;
        for (int i = 0; i < iMax; i++) {
            builder.append(strings[i]);
            builder.append(StringDecoder3.decode(new byte[]{}, 214));
        }
        return builder.append(strings[iMax]).append(StringDecoder.decode(new byte[]{}, 246)).toString();
    }

    private static void setLevel(int lv) {
        level = lv;
    }

    private static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static void debug(String text, String str, Object... objArr) {
        if (enabled && level <= 3) {
            Log.d(text, formatMessage(str, objArr));
        }
    }

    public static void info(String text, String str, Object... objArr) {
        if (enabled && level <= 4) {
            Log.i(text, formatMessage(str, objArr));
        }
    }

    private static void verbose(String text, String str, Object... objArr) {
        if (enabled && level <= 2) {
            Log.v(text, formatMessage(str, objArr));
        }
    }

    public static void warn(String text, String str, Object... objArr) {
        if (enabled && level <= 5) {
            Log.w(text, formatMessage(str, objArr));
        }
    }

    /**
     * Skips the enabled check, so it logs even while logging is disabled.
     */
    private static void errorUnconditional(String text, String str, Object... objArr) {
        if (level <= 6) {
            Log.e(text, formatMessage(str, objArr));
        }
    }

    public static void error(String text, String str, Object... objArr) {
        if (enabled && level <= 6) {
            Log.e(text, formatMessage(str, objArr));
        }
    }

    /**
     * When logging is disabled, the throwable is dropped without output.
     */
    public static void printThrowable(Throwable th) {
        if (enabled) {
            th.printStackTrace();
        }
    }
}
