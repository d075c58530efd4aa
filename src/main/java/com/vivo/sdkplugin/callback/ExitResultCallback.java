package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkCore;

public class ExitResultCallback extends Callback {
    public ExitResultCallback() {
        super(50206);
    }

    @Override
    public void doExec(Context context, boolean paramWakeUpStatus) {
        if (Boolean.parseBoolean(getParam("confirm"))) {
            UnionSdkCore.getInstance().onExitConfirmed(context.getPackageName());
        } else {
            UnionSdkCore.getInstance().onExitCancelled(context.getPackageName());
        }
    }
}
