/*
 * Handles the negative button of the cancel-confirmation dialog: it logs an event, cancels that
 * dialog, then reports verification failure code 106 to the auth manager.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.core.AuthManager;
import textguard.textguard.textguard.decoder.decoder.StringDecoder3;

public class CancelClickListener implements View.OnClickListener {
    public final PayConfirmPage.CancelConfirmDialog dialog;

    public CancelClickListener(PayConfirmPage.CancelConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayConfirmPage.reportEvent(dialog.getContext(), StringDecoder3.decode(new byte[]{},246), StringDecoder3.decode(new byte[]{},173));
        dialog.cancel();
        // Code 106 matches CancelConfirmDialog's back-press path, so both ways out of that dialog
        // report the same result.
        AuthManager.getInstance().onVerifyFailed(106);
    }
}
