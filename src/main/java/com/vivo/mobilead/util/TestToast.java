package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * 调试包中提示本次展示的广告来源
 */
public class TestToast {

    public static void show(final String msg) {
        final Context context = VivoAdHelper.from().getContext();
        if (context == null || TextUtils.isEmpty(msg)
                || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
