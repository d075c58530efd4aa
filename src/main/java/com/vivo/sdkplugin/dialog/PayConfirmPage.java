/*
 * A page that shows one of two dialogs, chosen by a type value in params. A pay dialog asks the
 * user to confirm paying, and a cancel-confirmation dialog follows a cancel. Any other type
 * finishes the page with failure code 107. Whichever dialog is shown is kept so onStop can release
 * it, and each one shares a PayCancelListener bound to this page. The nested dialog classes wire
 * their buttons to the separate click-listener classes and report failure codes on back press.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ui.BaseUiView;
import com.vivo.unionsdk.utils.Logger;
import textguard.textguard.textguard.decoder.decoder.StringDecoder;
import textguard.textguard.textguard.decoder.decoder.StringDecoder3;

/**
 * 支付确认界面
 */
public class PayConfirmPage extends BaseUiView {
    /**
     * Set in onCreate and left null for an unknown type, which the null checks in onCreate and
     * onStop rely on.
     */
    private BaseDialog dialog;

    public PayConfirmPage(Activity activity, Map data) {
        super(activity, data);
    }

    /**
     * Shared by the dialogs and click listeners to send one log entry made of a mode and a single
     * action string.
     */
    public static void reportEvent(Context context, String mode, String action) {
        ReportHelper.sendLog(context, mode, new String[]{action});
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(StringDecoder3.decode(new byte[]{},236), StringDecoder.decode(new byte[]{},114));
        // Released on every stop, whether or not the dialog is still showing.
        if (dialog != null) {
            dialog.release();
        }
        // TextUtils.equals tolerates a null cmd. Only a matching command makes a stop also finish
        // the page and report code 102.
        CharSequence cmd = (CharSequence) params.get(StringDecoder.decode(new byte[]{},12));
        if (TextUtils.equals(cmd, StringDecoder3.decode(new byte[]{},34))) {
            finish();
            AuthManager.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public int getOrientation() {
        return 1;
    }

    @Override
    public boolean onBackPressed() {
        Logger.log(StringDecoder.decode(new byte[]{},118), StringDecoder.decode(new byte[]{},133));
        return super.onBackPressed();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String type = (String) params.get(StringDecoder3.decode(new byte[]{},210));
        String s = StringDecoder3.decode(new byte[]{},73) + type;
        Logger.log(StringDecoder3.decode(new byte[]{},33), s);
        // String.valueOf turns a missing type into the text "null", so the equals calls below
        // never throw.
        String typeStr = String.valueOf(type);
        // This is the same decoded value as the log prefix above, and only an exact match selects
        // the pay dialog.
        if (typeStr.equals(StringDecoder3.decode(new byte[]{},73))) {
            ReportHelper.sendLog(activity, StringDecoder3.decode(new byte[]{},179), new String[0]);
            dialog = new PayDialog(activity);
        } else if (typeStr.equals(StringDecoder.decode(new byte[]{},92))) {
            ReportHelper.sendLog(activity, StringDecoder.decode(new byte[]{},167), new String[0]);
            dialog = new CancelConfirmDialog(activity);
        } else {
            // Any other type finishes the page with code 107 and leaves dialog null, so nothing is
            // shown or released.
            finish();
            AuthManager.getInstance().onVerifyFailed(107);
        }
        if (dialog != null) {
            // Both dialog kinds get the same listener bound to this page, and it is attached
            // before show.
            dialog.setOnCancelListener(new PayCancelListener(this));
            dialog.show();
        }
    }

    /**
     * The positive button starts payment through PayStartClickListener. The negative button logs
     * and fails with code 101 through PayDismissClickListener.
     */
    public static class PayDialog extends BaseDialog {
        public PayDialog(Context context) {
            super(context);
            initView();
        }

        public void initView() {
            setTitleText(StringDecoder3.decode(new byte[]{},185));
            setMessageText(StringDecoder.decode(new byte[]{},174));
            setPositiveButton(StringDecoder3.decode(new byte[]{},32)).setOnClickListener(new PayStartClickListener(this));
            setNegativeButton(StringDecoder.decode(new byte[]{},122)).setOnClickListener(new PayDismissClickListener(this));
            Logger.log(StringDecoder.decode(new byte[]{},90), StringDecoder.decode(new byte[]{},109));
        }

        @Override
        public void onBackPressed() {
            // A back press logs an event and sends 101, the same code as the negative button.
            super.onBackPressed();
            PayConfirmPage.reportEvent(getContext(), StringDecoder.decode(new byte[]{},127), StringDecoder.decode(new byte[]{},18));
            AuthManager.getInstance().onVerifyFailed(101);
        }
    }

    /**
     * The positive button goes to ConfirmClickListener, which leads to PayCallback. The negative
     * button goes to CancelClickListener, which fails with code 106.
     */
    public static class CancelConfirmDialog extends BaseDialog {

        public CancelConfirmDialog(Context context) {
            super(context);
            initView();
        }

        public void initView() {
            setTitleText(StringDecoder.decode(new byte[]{},205));
            setMessageText(StringDecoder.decode(new byte[]{},9));
            setPositiveButton(StringDecoder3.decode(new byte[]{},105)).setOnClickListener(new ConfirmClickListener(this));
            setNegativeButton(StringDecoder.decode(new byte[]{},37)).setOnClickListener(new CancelClickListener(this));
            Logger.log(StringDecoder.decode(new byte[]{},227), StringDecoder.decode(new byte[]{},248));
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            PayConfirmPage.reportEvent(getContext(),  StringDecoder3.decode(new byte[]{},138), StringDecoder.decode(new byte[]{},1));
            AuthManager.getInstance().onVerifyFailed(106);
        }
    }
}
