/*
 * Receives pay info after the confirm step and passes it to the channel's pay call, or fails
 * verification when none arrives. It reaches the dialog and its host activity through the
 * ConfirmClickListener it was built with. It passes itself to PayCompleteCallback so the payment
 * result can be traced back along the same chain.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.sdkplugin.callback.PayCommandListener;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.core.SdkInitManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;
import textguard.textguard.textguard.decoder.decoder.StringDecoder3;

public class PayCallback implements PayCommandListener {

    public final ConfirmClickListener confirmListener;

    public PayCallback(ConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onPayInfo(VivoPayInfo vivoPayInfo) {
        // A null result ends the flow here: code 105 is sent, the dialog is cancelled and no pay
        // call is made.
        if (vivoPayInfo == null) {
            AuthManager.getInstance().onVerifyFailed(105);
            confirmListener.dialog.cancel();
            return;
        }
        // The cast throws ClassCastException if the host context is not an Activity.
        final Activity activity = (Activity) confirmListener.dialog.getHostContext();
        Logger.log(StringDecoder3.decode(new byte[]{},193), StringDecoder3.decode(new byte[]{},255));
        SdkInitManager.getInstance().getChannel().pay(activity, vivoPayInfo, new PayCompleteCallback(this));
    }
}
