/*
 * Android log wrapper that writes a message only when logging is enabled and the call's priority
 * reaches the configured minimum level. Both checks run before formatting, so a suppressed call
 * never builds its string. Messages pass through formatMessage, which adds the thread id and turns
 * String[] arguments into joined text before String.format runs. The defaults are disabled and
 * WARN, so nothing is written until the private setters change them.
 */
package com.vivo.mobilead.antifraud.encoding;

import android.util.Log;

import obfuscation.strings.strings.runtime.runtime.StringDecoder;
import obfuscation.strings.strings.runtime.runtime.StringDecoder2;

public final class DebugLog {
    /**
     * Master switch checked by every public log method and by logException; errorAlways ignores
     * it.
     */
    private static boolean enabled = false;
    /**
     * Minimum priority, compared with android.util.Log constants (VERBOSE 2 up to ERROR 6); with
     * WARN (5), warn and error pass while info (4) is dropped because 5 <= 4 is false.
     */
    private static int level = Log.WARN;
    /**
     * Shared tag value, produced by passing a runtime-decoded string through StringCodec.decode.
     */
    public static String tag = StringCodec.decode(StringDecoder.decode(new byte[] { }, 43));

    // Prefixes the formatted message with the current thread id; String[] arguments are joined first.
    private static String formatMessage(String format, Object... args) {
        StringBuilder sb = new StringBuilder(StringDecoder2.decode(new byte[] { }, 209));
        sb.append(Thread.currentThread().getId())
                .append(StringDecoder.decode(new byte[] { }, 21));

        // Writes into the caller's varargs array in place, so a caller that passes its own
        // Object[] sees String[] entries replaced by joined strings.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                args[i] = joinStrings((String[]) args[i]);
            }
        }
        // A format that does not match args throws IllegalFormatException out to the caller.
        sb.append(String.format(format, args));
        return sb.toString();
    }

    private static String joinStrings(String[] array) {
        // An empty array gets a fixed result of its own, which also avoids indexing array[-1]
        // below.
        if (array.length == 0) {
            return StringDecoder2.decode(new byte[] {}, 52);
        }
        StringBuilder sb = new StringBuilder(StringDecoder2.decode(new byte[] { }, 20));
        int last = array.length - 1;
        // Adds a separator only between elements: {"a","b"} becomes opening text, a, separator, b,
        // closing text.
        for (int i = 0; i < last; i++) {
            sb.append(array[i]);
            sb.append(StringDecoder2.decode(new byte[] { }, 120));
        }
        sb.append(array[last]);
        sb.append(StringDecoder.decode(new byte[] { }, 13));

        return sb.toString();
    }

    private static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    private static void setLevel(int level) {
        DebugLog.level = level;
    }

    private static void verbose(String tag, String format, Object... args) {
        if (enabled && level <= Log.VERBOSE) {
            Log.v(tag, formatMessage(format, args));
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(tag, formatMessage(format, args));
        }
    }

    public static void info(String tag, String format, Object... args) {
        if (enabled && level <= Log.INFO) {
            Log.i(tag, formatMessage(format, args));
        }
    }

    public static void warn(String tag, String format, Object... args) {
        if (enabled && level <= Log.WARN) {
            Log.w(tag, formatMessage(format, args));
        }
    }

    public static void error(String tag, String format, Object... args) {
        if (enabled && level <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    private static void errorAlways(String tag, String format, Object... args) {
        // Checks level only, so it logs errors even while enabled is false.
        if (level <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    public static void logException(Throwable t) {
        // Prints to standard error rather than through Log, and ignores level.
        if (enabled) {
            t.printStackTrace();
        }
    }
}
