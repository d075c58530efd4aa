/*
 * Handles a tap on the retain-exit dialog's confirm control. It logs an event and opens a constant
 * URI from the dialog's activity, and it acts at most once per dialog instance.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import com.vivo.unionsdk.utils.AppInfoUtils;

import obfuscation.runtime.strings.decoder.impl.StringDecoder;
import obfuscation.runtime.strings.decoder.impl.StringDecoder2;

public class DialogConfirmListener implements View.OnClickListener {

    public final ExitDialog.RetainExitDialog dialog;

    public DialogConfirmListener(ExitDialog.RetainExitDialog retainExitDialog) {
        this.dialog = retainExitDialog;
    }

    @Override
    public void onClick(View view) {
        // The clicked flag lives on the dialog and is set before any work is done, so every tap
        // after the first returns here without logging or opening anything.
        if (dialog.clicked) {
            return;
        }
        dialog.clicked = true;
        ExitDialog.logEvent(dialog.getContext(),
                StringDecoder2.decode(new byte[]{}, 251),
                StringDecoder.decode(new byte[]{}, 174));
        // The result of getActivity() is cast to Activity, so it must really be an Activity or the
        // cast throws.
        AppInfoUtils.openUri((Activity) dialog.getActivity(),
                StringDecoder.decode(new byte[]{}, 32));
    }
}
