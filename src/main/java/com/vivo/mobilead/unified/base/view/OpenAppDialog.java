/*
 * Shows a fixed-width, title-less dialog that asks whether to open another app, identified by the
 * package name given to the constructor. The constructor builds the Dialog once, with an
 * OpenAppView as its content, and wires both of that view's buttons back to dismiss. Only the
 * confirm button then passes the stored package name to CommonHelper.activeOpenApp. show and
 * dismiss act only while the Context is an Activity that is not finishing; for any other Context
 * both calls do nothing.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder2;

public class OpenAppDialog {

    /**
     * Created once in the constructor and reused by every show and dismiss call.
     */
    private Dialog dialog;
    /**
     * Kept for the Activity and isFinishing checks in show and dismiss.
     */
    private Context context;
    private String pkgName;
    private OpenAppView openAppView;
    public OpenAppDialog(Context context, String appName, String pkgName) {
        this.context = context;
        this.pkgName = pkgName;
        dialog = new Dialog(context);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openAppView = new OpenAppView(context, appName);
        dialog.setContentView(openAppView);
        Window dialogWindow = dialog.getWindow();
        // getWindow can return null, in which case the background and size styling are skipped and
        // the dialog keeps the platform defaults.
        if(dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(ViewUtils.dynamicDrawable(context));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if(lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The width is a fixed 328dp converted to pixels, and the height follows the
                // content.
                lp.width = DensityUtils.dip2px(context, 328);
                dialogWindow.setAttributes(lp);
            }
        }
        // Outside touches no longer close the dialog; the Dialog default still lets the back key
        // cancel it.
        dialog.setCanceledOnTouchOutside(false);
        openAppView.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAppDialog.this.dismiss();
            }
        });
        openAppView.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the app-open call; when dismiss does nothing because
                // the Context is not a usable Activity, the app is still opened.
                OpenAppDialog.this.dismiss();
                CommonHelper.activeOpenApp(pkgName);
            }
        });
    }

    public void dismiss() {
        if(dialog != null && context != null && context instanceof Activity) {
            if(!((Activity)context).isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    public void show() {
        // The isShowing guard makes repeated show calls no-ops instead of re-showing the same
        // dialog.
        if(dialog != null && !dialog.isShowing()) {
            if(context != null && context instanceof Activity) {
                if(!((Activity)context).isFinishing()) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * Vertical white panel with the hint text on top and a horizontal row below holding cancel, a
     * thin divider and confirm.
     */
    public static class OpenAppView extends LinearLayout {
        private static final String HINT = null;
        private static final String HINT_MORE = null;
        private TextView tvHint;
        private LinearLayout llConfirm;
        private TextView tvCancel, tvConfirm;

        /**
         * Must be assigned before initView runs, because initView copies it into the hint
         * TextView.
         */
        private String appHint;

        public OpenAppView(Context context) {
            this(context, null, 0);
        }

        public OpenAppView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * The constructors that take no app name never call initView, so they leave the panel
         * without children, and the listener setters then do nothing because the buttons are null.
         */
        public OpenAppView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public OpenAppView(Context context, String appName) {
            this(context);
            // A null or empty app name selects a fixed hint; otherwise the app name is substituted
            // into a format string.
            if(TextUtils.isEmpty(appName)) {
                appHint = StringDecoder2.decode(new byte[]{}, 210);
            } else {
                appHint = String.format(StringDecoder2.decode(new byte[]{}, 21), appName);
            }
            initView(context);
        }

        private void initView(Context context) {
            setOrientation(LinearLayout.VERTICAL);
            setBackgroundColor(Color.WHITE);
            tvHint = new TextView(context);

            llConfirm = new LinearLayout(context);
            llConfirm.setOrientation(HORIZONTAL);
            tvCancel = new TextView(context);
            tvConfirm = new TextView(context);

            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvHint.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 89)));
            tvHint.setIncludeFontPadding(false);
            tvHint.setTypeface(Typeface.DEFAULT_BOLD);
            int padding = DensityUtils.dip2px(context, 26.67f);
            tvHint.setPadding(padding, DensityUtils.dip2px(context, 32), padding, DensityUtils.dip2px(context, 20));
            tvHint.setGravity(Gravity.CENTER);
            tvHint.setText(appHint);
            // Long hints are cut to two lines with an ellipsis at the end, so the dialog height
            // stays bounded.
            tvHint.setMaxLines(2);
            tvHint.setEllipsize(TextUtils.TruncateAt.END);
            addView(tvHint);
            addView(llConfirm);

            // Both buttons share this params object, so each gets weight 1 and they split the row
            // evenly on either side of the divider.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.weight = 1;

            int paddingV = DensityUtils.dip2px(context, 17.30f);
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvCancel.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 64)));
            tvCancel.setIncludeFontPadding(false);
            tvCancel.setText(StringDecoder2.decode(new byte[]{}, 121));
            tvCancel.setGravity(Gravity.CENTER);
            tvCancel.setPadding(0, paddingV, 0, paddingV);
            llConfirm.addView(tvCancel, params);

            View lineView = new View(context);
            lineView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 61)));
            // The divider is 1dp wide and 20dp tall, aligned to the row bottom with a 16dp margin,
            // so it sits beside the button text.
            LayoutParams lineParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 20));
            lineParams.gravity = Gravity.BOTTOM;
            lineParams.bottomMargin = DensityUtils.dip2px(context, 16);
            llConfirm.addView(lineView, lineParams);

            tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvConfirm.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 93)));
            tvConfirm.setIncludeFontPadding(false);
            tvConfirm.setText(StringDecoder.decode(new byte[]{}, 70));
            tvConfirm.setGravity(Gravity.CENTER);
            tvConfirm.setPadding(0, paddingV, 0, paddingV);
            llConfirm.addView(tvConfirm, params);
        }

        /**
         * The null check covers panels built without initView; call this only after the app-name
         * constructor has created the buttons.
         */
        public void setCancelListener(View.OnClickListener listener) {
            if(tvCancel != null) {
                tvCancel.setOnClickListener(listener);
            }
        }

        public void setConfirmListener(View.OnClickListener listener) {
            if(tvConfirm != null) {
                tvConfirm.setOnClickListener(listener);
            }
        }
    }
}
