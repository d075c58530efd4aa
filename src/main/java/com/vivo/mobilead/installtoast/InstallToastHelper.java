package com.vivo.mobilead.installtoast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.VADLog;

import ads.bridge.core.impl.sdk.ActivityTracker;

public class InstallToastHelper {
    private static final String TAG = "InstallToastHelper";
    private volatile boolean mShow;
    private volatile long mIntervalTime;
    private long mLastShowTime;
    private BroadcastReceiver mReceiver;

    public interface AppStatusListener {
        void onFront();

        void onBackground();
    }

    private InstallToastHelper() {
    }

    public static InstallToastHelper from() {
        return Holder.INSTANCE;
    }

    public String getTopActivityStr() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        return activity == null ? "" : activity.getClass().getName();
    }

    public boolean isBackground() {
        return !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * 应用回到前台或进入后台时通知
     */
    public void setAppStatusListener(final AppStatusListener listener) {
        MainHandlerManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_START) {
                            listener.onFront();
                        } else if (event == Lifecycle.Event.ON_STOP) {
                            listener.onBackground();
                        }
                    }
                });
            }
        });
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
