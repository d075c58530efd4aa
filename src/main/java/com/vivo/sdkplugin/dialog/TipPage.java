/*
 * Shows a one-button tip dialog whose message comes from params, falling back to a default text
 * when that value is empty or missing. The page logs and absorbs back presses, and the dialog
 * ignores them entirely. That leaves the positive button's TipConfirmClickListener as the way out
 * shown here.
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

import com.vivo.unionsdk.ui.BaseUiView;
import com.vivo.unionsdk.utils.Logger;
import textguard.textguard.textguard.decoder.decoder.StringDecoder;
import textguard.textguard.textguard.decoder.decoder.StringDecoder3;

/**
 * 提示信息界面
 */
public class TipPage extends BaseUiView {

    public TipPage(Activity activity, Map data) {
        super(activity, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(StringDecoder3.decode(new byte[]{},207), StringDecoder3.decode(new byte[]{},215));
    }

    @Override
    public int getOrientation() {
        return 1;
    }

    @Override
    public boolean onBackPressed() {
        Logger.log(StringDecoder.decode(new byte[]{},186),StringDecoder3.decode(new byte[]{},71));
        // Returns true without calling super, unlike PayConfirmPage, which returns super's result.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing entry gives null, which initView replaces with the default message.
        String messageStr = (String) params.get(StringDecoder3.decode(new byte[]{},120));
        TipDialog tipDialog = new TipDialog(activity, messageStr);
        tipDialog.show();
    }

    public static class TipDialog extends BaseDialog {

        /**
         * Not final: initView overwrites a null or empty value with the default text.
         */
        public String message;

        public TipDialog(Context context, String message) {
            super(context);
            this.message = message;
            // initView must run after message is assigned, since it reads that field.
            initView();
        }

        @Override
        public void initWindowParams() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ViewBuilder.Mode mode = ViewBuilder.Mode.TIP;
            ViewBuilder builder = new ViewBuilder(context,mode);
            setContentView(builder,builder.createLayoutParams());
            contentView = builder;
        }

        public void initView() {
            setTitleText(StringDecoder.decode(new byte[]{},191));
            if(TextUtils.isEmpty(message)){
                message= StringDecoder.decode(new byte[]{},132);
            }
            setMessageText(message);
            final View messageView = getMessageView();
            if(messageView instanceof TextView){
                // This converts 16dp to pixels with the display density, truncated by the cast. At
                // density 2.0 it gives 32px of left padding, with the other sides at 0.
                int horizontalPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,context.getResources().getDisplayMetrics());
                messageView.setPadding(horizontalPx,0, 0,0);
            }
            setPositiveButton(StringDecoder3.decode(new byte[]{},74)).setOnClickListener(new TipConfirmClickListener(this));
        }

        @Override
        public void onBackPressed() {
        }
    }

}
