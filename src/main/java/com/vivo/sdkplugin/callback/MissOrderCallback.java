package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkCore;

public class MissOrderCallback extends Callback {
    public MissOrderCallback() {
        super(50209);
    }

    @Override
    public void doExec(Context context, boolean paramWakeUpStatus) {
        UnionSdkCore.getInstance().handleMissOrder(getParam("orders"));
    }
}
