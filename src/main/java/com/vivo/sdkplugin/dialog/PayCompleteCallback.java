package com.vivo.sdkplugin.dialog;

import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

public class PayCompleteCallback implements VivoPayCallback {
    public final PayCallback payCallback;

    public PayCompleteCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
        payCallback.confirmListener.dialog.cancel();
        if (code == 0) {
            AuthManager.getInstance().onVerifySuccess();
        } else {
            AuthManager.getInstance().onVerifyFailed(code);
        }
    }
}
