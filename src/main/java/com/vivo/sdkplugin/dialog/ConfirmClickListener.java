/*
 * Handles the positive button of a cancel-confirm dialog by reporting an event, dismissing the
 * dialog, then sending a PluginCommand through UnionSdkCore with a PayCallback built from this
 * listener.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.sdkplugin.command.PluginCommand;
import com.vivo.unionsdk.core.UnionSdkCore;
import protector.strings.strings.decode.decode.StringDecoder2;

/**
 * Button Listener in Confirm Dialog Window
 */

public class ConfirmClickListener implements View.OnClickListener {

    /**
     * PayResultCallback reads this dialog to cancel it or to get its host context.
     */
    public final PayConfirmPage.CancelConfirmDialog dialog;

    public ConfirmClickListener(PayConfirmPage.CancelConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayConfirmPage.reportEvent(dialog.getContext(), StringDecoder2.timer(new byte[]{}, 169), StringDecoder2.timer(new byte[]{}, 197));
        dialog.dismiss();
        // The package name passed along is taken from the dialog's context.
        UnionSdkCore.getInstance().sendCommandWithPayListener(new PluginCommand(), new PayCallback(this), dialog.getContext().getPackageName());
    }
}
