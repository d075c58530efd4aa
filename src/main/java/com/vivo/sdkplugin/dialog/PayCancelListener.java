package com.vivo.sdkplugin.dialog;

import android.content.DialogInterface;

public class PayCancelListener implements DialogInterface.OnCancelListener {
    public final PayConfirmPage page;

    public PayCancelListener(PayConfirmPage page) {
        this.page = page;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        page.finish();
    }
}
