package com.vivo.mobilead.installtoast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.VADLog;

import ads.bridge.core.impl.sdk.ActivityTracker;

public class InstallToastHelper {
    private static final String TAG = "InstallToastHelper";
    private volatile boolean mShow;
    private volatile long mIntervalTime;
    private long mLastShowTime;
    private BroadcastReceiver mReceiver;

    private InstallToastHelper() {
    }

    public static InstallToastHelper from() {
        return Holder.INSTANCE;
    }

    public String getTopActivityStr() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        return activity == null ? "" : activity.getClass().getName();
    }

    public void setShow(boolean show) {
        mShow = show;
    }

    public void setIntervalTime(long intervalTime) {
        mIntervalTime = intervalTime;
    }

    public synchronized void addReceiver() {
        Context context = VivoAdHelper.from().getContext();
        if (mReceiver != null || context == null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getData() != null) {
                    onPackageAdded(context, intent.getData().getSchemeSpecificPart());
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        try {
            context.registerReceiver(mReceiver, filter);
        } catch (Exception e) {
            VADLog.e(TAG, "register failed: " + e.getMessage());
            mReceiver = null;
        }
    }

    public synchronized void removeReceiver() {
        Context context = VivoAdHelper.from().getContext();
        if (mReceiver == null || context == null) {
            return;
        }
        try {
            context.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            VADLog.e(TAG, "unregister failed: " + e.getMessage());
        }
        mReceiver = null;
    }

    private void onPackageAdded(Context context, String packageName) {
        long now = System.currentTimeMillis();
        if (!mShow || now - mLastShowTime < mIntervalTime) {
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            mLastShowTime = now;
            Toast.makeText(context, pm.getApplicationLabel(info), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            VADLog.e(TAG, "installed app not found: " + packageName);
        }
    }

    private static class Holder {
        private static final InstallToastHelper INSTANCE = new InstallToastHelper();
    }
}
