/*
 * Handles the pay info for the dialog held by a ConfirmClickListener. A null result reports 105 to
 * AuthManager and cancels that dialog. A non-null result starts payment through the SdkManager
 * strategy on the dialog's host activity, with a PayCompleteCallback that gets this object.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.AuthManager;
import com.vivo.unionsdk.pay.SdkManager;
import com.vivo.unionsdk.utils.Logger;
import protector.strings.strings.decode.decode.StringDecoder;
import protector.strings.strings.decode.decode.StringDecoder2;

public class PayResultCallback implements PayInfoCallback {
    public final ConfirmClickListener clickListener;

    public PayResultCallback(ConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPayInfo(VivoPayInfo vivoPayInfo) {
        if (vivoPayInfo == null) {
            AuthManager.getInstance().notifyResult(105);
            clickListener.dialog.cancel();
        } else {
            // The host context is cast to Activity, so any other kind of context throws
            // ClassCastException here.
            Activity targetActivity = (Activity) clickListener.dialog.getHostContext();
            Logger.debug(StringDecoder2.timer(new byte[]{}, 79), StringDecoder.instance(new byte[]{}, 178));
            SdkManager.getInstance().getStrategy().startPay(targetActivity, vivoPayInfo, new PayCompleteCallback(this));
        }
    }
}
