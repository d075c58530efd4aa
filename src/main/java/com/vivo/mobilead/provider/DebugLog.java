package com.vivo.mobilead.provider;

import logging.output.LogPrinter;

public class DebugLog {

    private static volatile boolean debugEnabled;

    public static void debug(String tag, String content) {
        if (debugEnabled) {
            LogPrinter.debug(tag, content);
        }
    }

    public static void info(String tag, String content) {
        if (debugEnabled) {
            LogPrinter.info(tag, content);
        }
    }
}
