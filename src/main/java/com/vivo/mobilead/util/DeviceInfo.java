package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.vivo.mobilead.manager.VivoAdHelper;

public class DeviceInfo {

    private static DisplayMetrics getDisplayMetrics() {
        Context context = VivoAdHelper.from().getContext();
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    public static int getDeviceWidth() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics == null ? 0 : metrics.widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context == null ? getDeviceWidth() : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics == null ? 0 : metrics.heightPixels;
    }

    public static float getDeviceDensity() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics == null ? 0 : metrics.density;
    }

    public static boolean isWindowModeFreeForm(android.app.Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    public static int getPPI() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics == null ? 0 : metrics.densityDpi;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getPkgName() {
        Context context = VivoAdHelper.from().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static String getBattery(Context context) {
        try {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                return String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
            }
        } catch (Exception e) {
            VADLog.e("DeviceInfo", "battery: " + e.getMessage());
        }
        return "";
    }

    public static int getScreenBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return -1;
        }
    }

    public static class PackageUtil {
        private static PackageInfo getPackageInfo() {
            Context context = VivoAdHelper.from().getContext();
            if (context == null) {
                return null;
            }
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e) {
                return null;
            }
        }

        public static int getVerCode() {
            PackageInfo info = getPackageInfo();
            return info == null ? 0 : info.versionCode;
        }

        public static String getVerName() {
            PackageInfo info = getPackageInfo();
            return info == null ? "" : info.versionName;
        }

        public static long getFirstInstallTime() {
            PackageInfo info = getPackageInfo();
            return info == null ? 0 : info.firstInstallTime;
        }

        public static long getLastUpdateTime() {
            PackageInfo info = getPackageInfo();
            return info == null ? 0 : info.lastUpdateTime;
        }
    }
}
