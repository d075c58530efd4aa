package app.asset.loader;

import android.util.Log;

import java.util.List;

public class LogHelper {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebugDetail(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebugMessage(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebugWithThrowable(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void logPlayback(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logInfoMessage(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logEvent(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logErrorMessage(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logList(List<String> list) {
        if (list == null) {
            return;
        }
        for (String item : list) {
            Log.d(LogHelper.class.getSimpleName(), item);
        }
    }
}
