package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

public class RealNameTask implements Runnable {
    public final UnionSdkCore core;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public RealNameTask(UnionSdkCore core, FillRealNameCallback callback, Activity activity) {
        this.core = core;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkCore.checkLoginOf(core)) {
            UnionSdkCore.setRealNameCallback(core, callback);
            core.startRealNameInfo(activity, new RealNameInfoListener(this));
        }
    }
}
