package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

import com.vivo.mobilead.manager.VivoAdHelper;

public class Utils {
    public static int getRequestOrientation() {
        Context context = VivoAdHelper.from().getContext();
        if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 2;
        }
        return 1;
    }
}
