/*
 * Handles the pay dialog's negative button: it logs an event, reports verification failure code
 * 101, then cancels the dialog.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.core.AuthManager;
import textguard.textguard.textguard.decoder.decoder.StringDecoder;

public class PayDismissClickListener implements View.OnClickListener {
    public final PayConfirmPage.PayDialog dialog;

    public PayDismissClickListener(PayConfirmPage.PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayConfirmPage.reportEvent(dialog.getContext(), StringDecoder.decode(new byte[]{},192), StringDecoder.decode(new byte[]{},81));
        // The code is sent before cancel here, the opposite order to CancelClickListener.
        AuthManager.getInstance().onVerifyFailed(101);
        dialog.cancel();
    }
}
