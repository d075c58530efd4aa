/*
 * Handles the pay dialog's positive button by logging an event and starting a flow through
 * BoolUtils on the host activity. A flag on the dialog makes this happen at most once per dialog.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import com.vivo.unionsdk.utils.BoolUtils;
import textguard.textguard.textguard.decoder.decoder.StringDecoder;
import textguard.textguard.textguard.decoder.decoder.StringDecoder3;

public class PayStartClickListener implements View.OnClickListener {
    public final PayConfirmPage.PayDialog dialog;

    public PayStartClickListener(PayConfirmPage.PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // 防止重复点击
        if (dialog.clicked) {
            return;
        }
        // The flag is set before the start call and nothing in this file resets it, so later taps
        // on the same dialog are ignored even if starting fails.
        dialog.clicked = true;
        PayConfirmPage.reportEvent(dialog.getContext(), StringDecoder3.decode(new byte[]{},221), StringDecoder3.decode(new byte[]{},18));
        // The host context must be an Activity, or the cast throws.
        BoolUtils.start(((Activity) dialog.getHostContext()), StringDecoder.decode(new byte[]{},205));
    }
}
