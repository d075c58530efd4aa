package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkCore;

/**
 * 账号结果：0 登录，1 取消，2 退出登录
 */
public class AccountResultCallback extends Callback {
    public AccountResultCallback() {
        super(50204);
    }

    @Override
    public void doExec(Context context, boolean paramWakeUpStatus) {
        String result = getParam("result");
        if ("0".equals(result)) {
            PluginDetail account = new PluginDetail();
            account.setOpenId(getParam("openId"));
            account.setAuthToken(getParam("authToken"));
            account.setUserName(getParam("userName"));
            account.setUid(getParam("uid"));
            PluginRegistry.getInstance().register(context.getPackageName(), account, null);
            UnionSdkCore.getInstance().handleAccountLogin(account, false, result);
        } else if ("2".equals(result)) {
            UnionSdkCore.getInstance().onLogoutResult(Integer.parseInt(getParam("code")));
        } else {
            UnionSdkCore.getInstance().onAccountLoginFailed(getParam("message"));
        }
    }
}
