/*
 * Handles a tap on the retain-exit dialog's close control. It logs an event through ExitDialog,
 * reports verification failure code 101 to the AuthManager singleton, and only then cancels the
 * dialog.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.pay.AuthManager;

import obfuscation.runtime.strings.decoder.impl.StringDecoder;

public class DialogCloseListener implements View.OnClickListener {

    public final ExitDialog.RetainExitDialog dialog;

    public DialogCloseListener(ExitDialog.RetainExitDialog retainExitDialog) {
        this.dialog = retainExitDialog;
    }

    @Override
    public void onClick(View view) {
        ExitDialog.logEvent(dialog.getContext(),
                StringDecoder.decode(new byte[]{},
                251), StringDecoder.decode(new byte[]{}, 145));
        AuthManager.getInstance().onVerifyFailed(101);
        // Unlike DialogCancelListener, this one dismisses the dialog after the failure report
        // rather than before it.
        dialog.cancel();
    }
}
