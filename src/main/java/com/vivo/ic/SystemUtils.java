package com.vivo.ic;

import android.content.Context;
import android.os.Build;

public class SystemUtils {
    public static String getProductName() {
        return Build.MODEL;
    }

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getImei(Context context) {
        return "";
    }
}
