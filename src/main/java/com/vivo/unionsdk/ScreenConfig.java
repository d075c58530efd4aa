package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 悬浮球的位置
 */
public class ScreenConfig {
    private static ScreenConfig instance;
    private final SharedPreferences prefs;

    private ScreenConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized ScreenConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenConfig(context);
        }
        return instance;
    }

    public int[] getSize() {
        return new int[] {prefs.getInt("assist_x", -1), prefs.getInt("assist_y", -1)};
    }

    public void saveSize(int x, int y) {
        prefs.edit().putInt("assist_x", x).putInt("assist_y", y).apply();
    }

    public String getLoginInfo() {
        int[] size = getSize();
        return size[0] + "," + size[1];
    }
}
