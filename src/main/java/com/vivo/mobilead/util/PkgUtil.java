/*
 * Wraps package-manager queries and a cached timestamp that gates app-list collection.
 * getInstallStatus looks a package up and keeps the result in a static field for the process,
 * while isTimeout compares the last collection time, held in memory or else read from FPSetting,
 * against a one-hour window that saveAppListTime refreshes in both stores. getPkgs builds a
 * delimited string of at most 300 non-system package names behind a decoded header.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.mobilead.manager.FPSetting;

import java.util.List;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder3;

public class PkgUtil {

    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final int DEFAULT_GET_TIME = 1000 * 60 * 60;
    /**
     * Zero means nothing was saved in this process, so getGetApplistTime falls back to the
     * persisted value.
     */
    private static long getApplistTime = 0;
    /**
     * -1 means not yet computed, 0 not installed, 1 installed; once set, later calls return it
     * without querying again.
     */
    private static int installStatus = -1;

    private static long getGetApplistTime() {
        if (getApplistTime != 0) {
            return getApplistTime;
        } else {
            return FPSetting.getInstance().getAppListTime();
        }
    }

    public static int getInstallStatus(Context context, String pkg) {
        if (installStatus != -1) {
            return installStatus;
        }
        if (TextUtils.isEmpty(pkg) || context == null) {
            // Empty pkg or null context is cached as not installed.
            return installStatus = 0;
        }
        PackageInfo packageInfo = null;
        // Any exception, such as a lookup for an absent package, leaves packageInfo null so the
        // status becomes 0.
        try {
            if (context.getPackageManager() != null) {
                packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            }
        } catch (Exception e) {
        }
        if (packageInfo == null) {
            installStatus = 0;
        } else {
            installStatus = 1;
        }
        return installStatus;
    }

    public static boolean isCanUseAppList() {
        return PrivacyHelper.from().isVivoCanUseApplist();
    }

    /**
     * 判断获取applist的时间是否超时，周期1小时
     */
    public static boolean isTimeout() {
        long startTime = getGetApplistTime();
        // A time saved 30 minutes ago gives 1,800,000, not above 3,600,000, so this is false.
        boolean isTimeout = System.currentTimeMillis() - startTime > DEFAULT_GET_TIME;
        return isTimeout;
    }

    public static void saveAppListTime(long time) {
        getApplistTime = time;
        FPSetting.getInstance().saveApplistTime(time);
    }

    public static String getPkgs(Context context) {
        if (context == null || context.getPackageManager() == null){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            if (null != packageInfos && packageInfos.size() > 0) {
                int numLimit = 0;
                // numLimit counts only accepted names, so the loop ends after 300 matches or at
                // the list's end.
                for (int i = 0; i < packageInfos.size() && numLimit < 300; i = i + 1) {
                    PackageInfo packageInfo = packageInfos.get(i);
                    // System apps have FLAG_SYSTEM set, making the masked value positive, so they
                    // are skipped.
                    if (packageInfo != null && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && !TextUtils.isEmpty(packageInfo.packageName)) {
                        numLimit++;
                        if (sb.length() == 0) {
                            sb.append(StringDecoder3.decode(new byte[]{72, 65, 61, 61, 10}, 103));
                        }
                        sb.append(packageInfo.packageName).append(StringDecoder.decode(new byte[]{-122}, 170));
                    }
                }
            }
        } catch (Exception e) {
        }
        // Swaps the trailing one-character separator after the last name for a decoded terminator;
        // an empty builder is left untouched.
        if (sb.length() > 1) {
            sb.replace(sb.length() - 1, sb.length(), StringDecoder.decode(new byte[]{68}, 57));
        }
        return sb.toString();
    }
}
