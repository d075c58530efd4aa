package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class BaseDialog extends Dialog {
    public final Context context;
    public View contentView;
    public boolean clicked;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        initWindowParams();
    }

    public void initWindowParams() {
        ViewBuilder builder = new ViewBuilder(context, ViewBuilder.Mode.TIP);
        setContentView(builder, builder.createLayoutParams());
        contentView = builder;
    }

    private ViewBuilder builder() {
        return (ViewBuilder) contentView;
    }

    public Context getHostContext() {
        return context;
    }

    public void setTitleText(String title) {
        builder().titleView.setText(title);
    }

    public void setMessageText(String message) {
        builder().messageView.setText(message);
    }

    public View getMessageView() {
        return builder().messageView;
    }

    public View setPositiveButton(String text) {
        builder().positiveButton.setText(text);
        builder().positiveButton.setVisibility(View.VISIBLE);
        return builder().positiveButton;
    }

    public View setNegativeButton(String text) {
        builder().negativeButton.setText(text);
        builder().negativeButton.setVisibility(View.VISIBLE);
        return builder().negativeButton;
    }

    public void release() {
        if (isShowing()) {
            dismiss();
        }
    }
}
