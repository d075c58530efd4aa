package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkCore;

/**
 * 客户端对跳转检查（25）的答复
 */
public class OrderActionCallback extends Callback {
    public OrderActionCallback() {
        super(50210);
    }

    @Override
    public void doExec(Context context, boolean paramWakeUpStatus) {
        UnionSdkCore.getInstance().deliverOrderAction(Integer.parseInt(getParam("status")), Boolean.parseBoolean(getParam("force")),
                getParam("message"));
    }
}
