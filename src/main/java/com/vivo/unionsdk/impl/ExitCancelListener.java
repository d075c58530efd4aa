package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;

public class ExitCancelListener implements DialogInterface.OnClickListener {
    public final SdkImpl owner;
    public final VivoExitCallback callback;

    public ExitCancelListener(SdkImpl owner, VivoExitCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        callback.onExitCancel();
    }
}
