package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.pay.PayManager;

public class LoginUiTask implements Runnable {
    public final WebActivity.JsBridge bridge;
    public final PluginDetail userInfo;
    public final String url;

    public LoginUiTask(WebActivity.JsBridge bridge, PluginDetail userInfo, String url) {
        this.bridge = bridge;
        this.userInfo = userInfo;
        this.url = url;
    }

    @Override
    public void run() {
        AccountManager.getInstance().notifyLoginResult(0, userInfo, -1);
        PayManager.getInstance().setPluginInfo(userInfo);
        bridge.close();
    }
}
