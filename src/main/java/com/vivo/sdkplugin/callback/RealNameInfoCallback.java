package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkCore;

/**
 * 实名信息：age 为 -1 时查询失败
 */
public class RealNameInfoCallback extends Callback {
    public RealNameInfoCallback() {
        super(50207);
    }

    @Override
    public void doExec(Context context, boolean paramWakeUpStatus) {
        UnionSdkCore.getInstance().onRealNameInfo(Boolean.parseBoolean(getParam("realName")), Integer.parseInt(getParam("age")));
    }
}
