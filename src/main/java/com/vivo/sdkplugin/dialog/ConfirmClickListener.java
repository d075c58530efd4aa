package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.sdkplugin.request.RequestParameter;
import com.vivo.unionsdk.pay.AuthManager;
import com.vivo.unionsdk.pay.UnionManager;
import protector.strings.strings.decode.decode.StringDecoder2;

/**
 * Button Listener in Exit Confirm Dialog Window
 */

public class ConfirmClickListener implements View.OnClickListener {

    public final ExitDialog.ConfirmExitDialog dialog;

    public ConfirmClickListener(ExitDialog.ConfirmExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ExitDialog.logEvent(dialog.getContext(), StringDecoder2.timer(new byte[]{}, 169), StringDecoder2.timer(new byte[]{}, 197));
        dialog.dismiss();
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setAccountInfo(AuthManager.getInstance().getAccountInfo());
        UnionManager.getInstance().requestPayInfo(requestParameter, new PayResultCallback(this), dialog.getContext().getPackageName());
    }
}
