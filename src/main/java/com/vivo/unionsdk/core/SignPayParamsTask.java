package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.sdkplugin.plugin.PluginDetail;

public class SignPayParamsTask implements Runnable {
    public final UnionSdkCore core;
    public final PluginDetail account;
    public final Activity activity;

    public SignPayParamsTask(UnionSdkCore core, PluginDetail account, String openId, String authToken, String userName, String uid,
            Activity activity) {
        this.core = core;
        this.account = account;
        this.activity = activity;
    }

    @Override
    public void run() {
        core.loginWithAccount(account);
    }
}
