package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框内容：标题、消息和按钮行
 */
public class ViewBuilder extends LinearLayout {
    public enum Mode {
        TIP
    }

    public final TextView titleView;
    public final TextView messageView;
    public final TextView positiveButton;
    public final TextView negativeButton;

    public ViewBuilder(Context context, Mode mode) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = text(context, 18, Color.BLACK);
        messageView = text(context, 15, Color.DKGRAY);
        addView(titleView);
        addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negativeButton = text(context, 16, Color.GRAY);
        positiveButton = text(context, 16, Color.rgb(0x41, 0x5F, 0xFF));
        negativeButton.setPadding(padding, padding, padding, 0);
        positiveButton.setPadding(padding, padding, 0, 0);
        negativeButton.setVisibility(GONE);
        positiveButton.setVisibility(GONE);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        addView(buttons);
    }

    private static TextView text(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
