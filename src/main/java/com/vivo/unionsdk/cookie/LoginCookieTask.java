package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.core.CookieSync;

public class LoginCookieTask implements Runnable {
    public final WebActivity.JsBridge bridge;
    public final PluginDetail userInfo;
    public final String cookies;

    public LoginCookieTask(WebActivity.JsBridge bridge, PluginDetail userInfo, String cookies) {
        this.bridge = bridge;
        this.userInfo = userInfo;
        this.cookies = cookies;
    }

    @Override
    public void run() {
        CookieSync.getInstance(WebActivity.getHostActivity(bridge.owner())).verifyToken(userInfo, cookies);
    }
}
