package com.vivo.unionsdk.utils;

import android.util.Log;

public class Logger {
    public static boolean debugEnabled = false;
    private static LogLevel level = LogLevel.DEBUG;

    public enum LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    public static void setLevel(LogLevel logLevel) {
        level = logLevel;
    }

    private static boolean enabled(LogLevel logLevel) {
        return logLevel.ordinal() >= level.ordinal();
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (enabled(LogLevel.DEBUG)) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        if (enabled(LogLevel.INFO)) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (enabled(LogLevel.WARN)) {
            Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void warn(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        w(tag, msg, tr);
    }

    public static void warning(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
