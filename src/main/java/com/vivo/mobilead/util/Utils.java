package com.vivo.mobilead.util;

import android.content.Context;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.Configuration;
import android.util.SparseArray;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.BaseAdWrap;

public class Utils {
    public static int getRequestOrientation() {
        Context context = VivoAdHelper.from().getContext();
        if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 2;
        }
        return 1;
    }

    /**
     * 销毁没有胜出的广告源；winner 为空时全部销毁
     */
    public static <T extends BaseAdWrap> void destroyNewUnusedWraps(Integer winner, SparseArray<T> wraps) {
        if (wraps == null) {
            return;
        }
        for (int i = 0; i < wraps.size(); i++) {
            if (winner != null && wraps.keyAt(i) == winner) {
                continue;
            }
            T wrap = wraps.valueAt(i);
            if (wrap != null) {
                wrap.destroy();
            }
        }
    }

    public static <T extends BaseAdWrap> void destroyUnusedWraps(Integer winner, SparseArray<T> wraps) {
        destroyNewUnusedWraps(winner, wraps);
    }

    public static String getProcessName(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return activity.getPackageName();
    }
}
