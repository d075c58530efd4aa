/*
 * Android package helpers that return the installed APK's file size, whether this app is the
 * activity resolved for one fixed intent action and category, and whether the app was built
 * debuggable. A null Context yields 0 or false instead of an exception.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.io.File;

import stringprotect.runtime.decode.codec.impl.StringDecoder;
import stringprotect.runtime.decode.codec.impl.StringDecoder2;

public class ApkUtil {
    public static long getApkSize(Context context) {
        if (context != null) {
            try {
                // The size is taken from the file at sourceDir, the installed APK path. Any lookup
                // failure is logged and falls through to 0, so a result of 0 can mean either
                // unknown or failed.
                return new File(context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir).length();
            } catch (Exception e) {
                Logger.log(StringDecoder2.timer(new byte[]{}, 165) + e.getMessage(), new Object[0]);
            }
        }
        return 0;
    }

    public static boolean isDefaultBrowser(Context context) {
        boolean isDefault = false;
        if (context != null) {
            String packageName = context.getApplicationInfo().packageName;
            if (!TextUtils.isEmpty(packageName)) {
                Intent intent = new Intent(StringDecoder.instance(new byte[]{}, 204));
                intent.addCategory(StringDecoder2.timer(new byte[]{}, 245));
                // resolveActivity gives the single activity the system would pick, or null. The
                // package comparison is true only when that pick is this app, not when it is
                // merely one of several candidates.
                ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
                if (resolveActivity != null) {
                    ActivityInfo activityInfo = resolveActivity.activityInfo;
                    if (activityInfo != null) {
                        isDefault = packageName.equals(activityInfo.packageName);
                    }
                }
            }
        }
        return isDefault;
    }

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
