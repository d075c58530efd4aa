package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.core.CookieCallback;

public class ActivityHolder implements CookieCallback {
    public final ActivityTask target;

    public ActivityHolder(ActivityTask target) {
        this.target = target;
    }

    @Override
    public void onFinished() {
        target.activity.runOnUiThread(new StartTaskRunnable(this));
    }
}
