package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.core.CookieSync;

public class ActivityTask implements Runnable {
    public final SdkImpl owner;
    public final Activity activity;

    public ActivityTask(SdkImpl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        CookieSync.getInstance(activity).syncCookies(new ActivityHolder(this));
    }
}
