package com.vivo.mobilead.installtoast;

import android.app.Activity;

import ads.bridge.core.impl.sdk.ActivityTracker;

public class InstallToastHelper {

    private InstallToastHelper() {
    }

    public static InstallToastHelper from() {
        return Holder.INSTANCE;
    }

    public String getTopActivityStr() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        return activity == null ? "" : activity.getClass().getName();
    }

    private static class Holder {
        private static final InstallToastHelper INSTANCE = new InstallToastHelper();
    }
}
