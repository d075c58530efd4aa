package com.vivo.sdkplugin.dialog;

import android.view.View;

public class TipConfirmClickListener implements View.OnClickListener {
    public final TipPage.TipDialog dialog;

    public TipConfirmClickListener(TipPage.TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.getHostContext() instanceof android.app.Activity) {
            ((android.app.Activity) dialog.getHostContext()).finish();
        }
    }
}
