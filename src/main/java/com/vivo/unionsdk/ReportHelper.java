/*
 * Keeps one process-wide helper over the private "union_sdk" preferences file and writes a single
 * timestamp to it; getInstance must be called before recordTime.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class ReportHelper {
    private static ReportHelper instance;
    private final SharedPreferences prefs;

    private ReportHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized ReportHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ReportHelper(context);
        }
        return instance;
    }

    public void recordTime(long time) {
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // each call overwrites the previous pay_time value.
        prefs.edit().putLong("pay_time", time).apply();
    }
}
