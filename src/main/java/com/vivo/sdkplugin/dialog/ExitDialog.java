/*
 * A page that reads an action name from its params when it is created and then shows one of two
 * exit dialogs: a retain dialog or a confirm dialog. If the name matches neither, the page
 * finishes at once and reports result 107 to AuthManager. The chosen dialog is kept in
 * activeDialog, gets an ExitCancelListener bound to this page, and is refreshed on each resume.
 * Each dialog reports its own result code through AuthManager when its back handler runs.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import protector.strings.strings.decode.decode.StringDecoder;
import protector.strings.strings.decode.decode.StringDecoder2;
import com.vivo.unionsdk.pay.AuthManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Logger;

public class ExitDialog extends BasePage {

    /**
     * Stays null until onCreate picks a dialog, and stays null if neither action matches, so every
     * use checks for null first.
     */
    private BaseAlertDialog activeDialog;

    public ExitDialog(Activity activity, Map mapValue) {
        super(activity, mapValue);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(StringDecoder.instance(new byte[]{}, 224), StringDecoder2.timer(new byte[]{}, 210));
        if (activeDialog != null) {
            activeDialog.refresh();
        }

        // The action is read here through a different key lookup than in onCreate. It is compared
        // with the value of StringDecoder.instance(new byte[]{}, 235), which is also the retain
        // dialog's positive button text. On a match the page finishes and reports 102.
        CharSequence actionName = (CharSequence) params.get(StringDecoder.instance(new byte[]{}, 8));
        if (TextUtils.equals(actionName, StringDecoder.instance(new byte[]{}, 235))) {
            finish();
            AuthManager.getInstance().notifyResult(102);
        }
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public boolean onBackPressed() {
        Logger.debug(StringDecoder2.timer(new byte[]{}, 79), StringDecoder.instance(new byte[]{}, 206));
        return super.onBackPressed();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing key gives null here, and the cast of null succeeds.
        String actionName = (String) params.get(StringDecoder2.timer(new byte[]{}, 196));
        Logger.debug(StringDecoder2.timer(new byte[]{}, 198), StringDecoder2.timer(new byte[]{}, 81) + actionName);
        // String.valueOf turns null into the text "null", so the equals calls below are never made
        // on a null reference.
        String action = String.valueOf(actionName);
        if (action.equals(StringDecoder2.timer(new byte[]{}, 203))) {
            ReportHelper.reportValues(activity, StringDecoder2.timer(new byte[]{}, 69), new String[0]);
            activeDialog = new RetainExitDialog(activity);
        } else if (action.equals(StringDecoder2.timer(new byte[]{}, 48))) {
            ReportHelper.reportValues(activity, StringDecoder.instance(new byte[]{}, 148), new String[0]);
            activeDialog = new ConfirmExitDialog(activity);
        } else {
            // No dialog is made on this path, so activeDialog stays null and the show step below
            // is skipped.
            finish();
            AuthManager.getInstance().notifyResult(107);
        }
        // Assigning to Dialog works because BaseAlertDialog is an android Dialog, and that is
        // where setOnCancelListener comes from.
        Dialog dialog = activeDialog;
        if (dialog != null) {
            // The cancel listener is attached before show, so it is already in place when the
            // dialog first appears.
            dialog.setOnCancelListener(new ExitCancelListener(this));
            activeDialog.show();
        }
    }

    /**
     * Wraps ReportHelper.reportValues with a one-element value array. Both dialogs' back handlers
     * use it.
     */
    public static void logEvent(Context context, String event, String param) {
        ReportHelper.reportValues(context, event, new String[]{param});
    }

    /**
     * Exit dialog whose positive button uses DialogConfirmListener and whose negative button uses
     * DialogCloseListener. setupViews runs in the constructor right after super, so the views are
     * filled before the page shows the dialog.
     */
    public static class RetainExitDialog extends BaseAlertDialog {
        public RetainExitDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(StringDecoder2.timer(new byte[]{}, 139));
            setMessageText(StringDecoder2.timer(new byte[]{}, 35));
            setPositiveButton(StringDecoder.instance(new byte[]{}, 235)).setOnClickListener(new DialogConfirmListener(this));
            setNegativeButton(StringDecoder.instance(new byte[]{}, 252)).setOnClickListener(new DialogCloseListener(this));
            Logger.debug(StringDecoder.instance(new byte[]{}, 72), StringDecoder.instance(new byte[]{}, 119));
        }

        @Override
        public void onBackPressed() {
            // The base back handling runs first, then an event is logged and result 101 is sent.
            super.onBackPressed();
            logEvent(getContext(), StringDecoder.instance(new byte[]{}, 81), StringDecoder2.timer(new byte[]{}, 45));
            AuthManager.getInstance().notifyResult(101);
        }
    }

    /**
     * Exit dialog whose positive button starts the pay command through ConfirmClickListener and
     * whose negative button uses DialogCancelListener. Its back handler sends result 106.
     */
    public static class ConfirmExitDialog extends BaseAlertDialog {
        public ConfirmExitDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(StringDecoder.instance(new byte[]{}, 57));
            setMessageText(StringDecoder2.timer(new byte[]{}, 225));
            setPositiveButton(StringDecoder2.timer(new byte[]{}, 109)).setOnClickListener(new ConfirmClickListener(this));
            setNegativeButton(StringDecoder.instance(new byte[]{}, 107)).setOnClickListener(new DialogCancelListener(this));
            Logger.debug(StringDecoder2.timer(new byte[]{}, 72), StringDecoder.instance(new byte[]{}, 36));
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            logEvent(getContext(), StringDecoder2.timer(new byte[]{}, 82), StringDecoder2.timer(new byte[]{}, 146));
            AuthManager.getInstance().notifyResult(106);
        }
    }
}
