package com.vivo.mobilead.util;

import android.util.Log;

public class LogUtil {
    public static void info(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }
}
