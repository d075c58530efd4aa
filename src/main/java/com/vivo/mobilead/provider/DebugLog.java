/*
 * Passes debug and info messages to LogUtil only while the volatile debugEnabled flag is true,
 * which it is not by default.
 */
package com.vivo.mobilead.provider;

import com.vivo.mobilead.util.LogUtil;

public class DebugLog {

    private static volatile boolean debugEnabled;

    public static void debug(String tag, String content) {
        if (debugEnabled) {
            LogUtil.debug(tag, content);
        }
    }

    public static void info(String tag, String content) {
        if (debugEnabled) {
            LogUtil.info(tag, content);
        }
    }
}
