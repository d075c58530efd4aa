/*
 * A page that shows a MessageDialog with a message taken from its params. The page's onBackPressed
 * logs and returns true without calling super, and the dialog's own back handler does nothing.
 * MessageDialog draws a plain-style AlertBaseView on a transparent window and uses a fixed
 * fallback string when no message is given. Its single positive button is wired to
 * MessageConfirmListener.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import protector.strings.strings.decode.decode.StringDecoder;
import protector.strings.strings.decode.decode.StringDecoder2;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Logger;

public class PromptDialog extends BasePage {

    public PromptDialog(Activity activity, Map mapValue) {
        super(activity, mapValue);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(StringDecoder.instance(new byte[]{}, 152), StringDecoder.instance(new byte[]{}, 62));
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onBackPressed() {
        Logger.debug(StringDecoder2.timer(new byte[]{}, 63), StringDecoder2.timer(new byte[]{}, 56));
        // Unlike ExitDialog, this page returns true instead of deferring to BasePage.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing key gives null, which setupViews later replaces with the fallback string; a
        // value of another type throws ClassCastException.
        String msg = (String) params.get(StringDecoder.instance(new byte[]{}, 234));
        MessageDialog messageDialog = new MessageDialog(activity, msg);
        messageDialog.show();
    }

    public static class MessageDialog extends BaseAlertDialog {
        /**
         * Must be set before setupViews runs, because setupViews reads it and may overwrite it
         * with the fallback.
         */
        public String message;

        public MessageDialog(Context context, String message) {
            super(context);
            this.message = message;
            setupViews();
        }

        @Override
        public void initContentView() {
            // ColorDrawable(0) is fully transparent, so only the AlertBaseView content is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            AlertBaseView alertBaseView = new AlertBaseView(context, AlertBaseView.Style.PLAIN);
            setContentView(alertBaseView, alertBaseView.createLayoutParams());
            rootView = alertBaseView;
        }

        @Override
        public void onBackPressed() {
            // The back key is ignored so the prompt cannot be dismissed
        }

        public void setupViews() {
            setTitleText(StringDecoder.instance(new byte[]{}, 110));
            // TextUtils.isEmpty treats both null and "" as empty, so either gets the fallback
            // string.
            if (TextUtils.isEmpty(message)) {
                message = StringDecoder.instance(new byte[]{}, 179);
            }
            setMessageText(message);

            View contentView = getMessageView();
            if (contentView instanceof TextView) {
                // Converts 16 dp to pixels for the screen density, for example 32 px at density
                // 2.0. Only the left edge gets padding; top, right and bottom are set to 0. A
                // message view that is not a TextView keeps its padding.
                int paddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, context.getResources().getDisplayMetrics());
                contentView.setPadding(paddingLeftRight, 0, 0, 0);
            }
            // setPositiveButton returns the button view, and the click listener is attached to
            // that view.
            View confirmButton = setPositiveButton(StringDecoder2.timer(new byte[]{}, 201));
            confirmButton.setOnClickListener(new MessageConfirmListener(this));
        }
    }
}
