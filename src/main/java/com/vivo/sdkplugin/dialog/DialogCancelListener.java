/*
 * Handles a tap on the confirm-exit dialog's cancel control. It logs an event through ExitDialog,
 * dismisses the dialog, and then reports verification failure code 106 to the shared AuthManager
 * instance.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.pay.AuthManager;

import obfuscation.runtime.strings.decoder.impl.StringDecoder;
import obfuscation.runtime.strings.decoder.impl.StringDecoder2;

public class DialogCancelListener implements View.OnClickListener {

    public final ExitDialog.ConfirmExitDialog dialog;

    public DialogCancelListener(ExitDialog.ConfirmExitDialog confirmExitDialog) {
        this.dialog = confirmExitDialog;
    }

    @Override
    public void onClick(View view) {
        ExitDialog.logEvent(dialog.getContext(),
                StringDecoder2.decode(new byte[]{}, 129),
                StringDecoder.decode(new byte[]{-54}, 251));
        dialog.cancel();
        // The failure is reported after cancel(), so the failure callback runs with the dialog
        // already dismissed.
        AuthManager.getInstance().onVerifyFailed(106);
    }
}
