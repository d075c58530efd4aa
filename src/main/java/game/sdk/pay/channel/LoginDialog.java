package game.sdk.pay.channel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dw.wzsjkthk.vivo.R;

import app.sdk.callback.InitCallback;

public class LoginDialog {
    private final Context context;
    private InitCallback callback;

    public LoginDialog(Context context) {
        this.context = context;
    }

    public void setCallback(InitCallback callback) {
        this.callback = callback;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.pay_login_message)
                .setCancelable(false)
                .setPositiveButton(R.string.pay_login_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onInitFailure();
                        }
                    }
                })
                .setNegativeButton(R.string.pay_login_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onInitSuccess();
                        }
                    }
                })
                .show();
    }
}
