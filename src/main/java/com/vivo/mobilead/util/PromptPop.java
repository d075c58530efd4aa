/*
 * Shows a small bottom-anchored popup over an Activity with two centred lines of text. Tapping it
 * starts the given app through its launch intent. It dismisses itself after DEFAULT_SHOW_TIME
 * milliseconds. The constructor builds the views and the PopupWindow once. Each show call sets the
 * package and text, shows the window and schedules a delayed Handler message whose callback
 * dismisses it. cancel dismisses the window and drops the handler, so it should be the last call
 * made on an instance.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import obfuscator.runtime.strings.decode.impl.StringDecoder;
import obfuscator.runtime.strings.decode.impl.StringDecoder2;

public class PromptPop {
    private LinearLayout mLlPop;
    private TextView mTvPopPrompt;
    private TextView mTvPopOpen;
    private Activity mContext;
    private PopupWindow popupWindow;
    /**
     * Posts the auto-dismiss message. It is set to null by cancel, after which show can no longer
     * schedule anything.
     */
    private Handler handler;
    /**
     * Written by show and read only when the popup is tapped, so a tap always launches the package
     * from the most recent show call.
     */
    private String mAppPkg;

    public PromptPop(Activity context) {
        // Handler(Callback) binds to the Looper of the thread running this constructor, so the
        // constructor must run on a thread with a Looper; the UI thread fits, since views are
        // built here too. Returning false passes the message on to Handler's own handleMessage,
        // which does nothing.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                popupWindow.dismiss();
                return false;
            }
        });

        mContext = context;
        mLlPop = new LinearLayout(context);
        mLlPop.setBackgroundColor(Color.parseColor(POP_BG_COLOR));
        mLlPop.setOrientation(LinearLayout.VERTICAL);
        mLlPop.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dip2px(mContext,POP_PADDING);
        mLlPop.setPadding(padding, padding, padding, padding);
        mTvPopPrompt = new TextView(context);
        mTvPopPrompt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTvPopPrompt.setGravity(Gravity.CENTER);
        mTvPopPrompt.setTextColor(Color.parseColor(POP_PROMPT_TEXT_COLOR));
        mTvPopPrompt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, POP_PROMPT_TEXT_SIZE);
        mTvPopOpen = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTvPopOpen.setTop(DensityUtils.dip2px(context, POP_TOP));
        mTvPopOpen.setTextColor(Color.parseColor(POP_OPEN_TEXT_COLOR));
        mTvPopOpen.setTextSize(TypedValue.COMPLEX_UNIT_DIP, POP_OPEN_TEXT_SIZE);
        mTvPopOpen.setGravity(Gravity.CENTER);
        mTvPopOpen.setLayoutParams(layoutParams);
        mLlPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(mAppPkg);
            }
        });

        mLlPop.addView(mTvPopPrompt);
        mLlPop.addView(mTvPopOpen);
        // The window is the screen width less POP_MARGIN on each side; for example, on a 1080 px
        // screen where dip2px turns 16 into 48, the width is 1080 - 96 = 984 px.
        int width = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(context, POP_MARGIN) * 2;
        popupWindow = new PopupWindow(mLlPop, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Because the window is neither focusable nor outside-touchable, the Activity keeps its
        // input focus and touches outside do not close the popup; only the timer, a tap or cancel
        // do.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);

    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry; then nothing is started, but the popup is still cancelled.
     */
    private void startActivity(String appPkg) {
        Intent LaunchIntent = mContext.getPackageManager()
                .getLaunchIntentForPackage(appPkg);
        if (LaunchIntent != null) {
            mContext.startActivity(LaunchIntent);
        }
        cancel();
    }


    /**
     * Removing all callbacks and messages stops a pending auto-dismiss from firing on a window
     * that is already closed.
     */
    public void cancel() {
        popupWindow.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void show(String appPkg, String adName) {
        mAppPkg = appPkg;

        // Clearing pending messages first means a second show restarts the full timeout instead of
        // being cut short by the earlier one.
        handler.removeCallbacksAndMessages(null);


        mTvPopPrompt.setText(PROMPT_TEXT + adName + PROMPT_TEXT_2);
        mTvPopOpen.setText(PROMPT_OPEN);

        // The y offset raises the popup POP_MARGIN_BOTTOM dip above the bottom edge, centred
        // horizontally.
        popupWindow.showAtLocation(mLlPop, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dip2px(mContext, POP_MARGIN_BOTTOM));

        handler.sendEmptyMessageDelayed(0, DEFAULT_SHOW_TIME);
    }

    /**
     * Display duration in milliseconds, used as the delay of the dismiss message.
     */
    private static final int DEFAULT_SHOW_TIME = 3000;
    private static final String POP_PROMPT_TEXT_COLOR = StringDecoder2.timer(new byte[] {}, 69);
    private static final String POP_OPEN_TEXT_COLOR = StringDecoder.client(new byte[] {}, 201);
    private static final String POP_BG_COLOR = StringDecoder2.timer(new byte[] {}, 112);
    private static final String PROMPT_TEXT = StringDecoder2.timer(new byte[] {}, 60);
    private static final String PROMPT_TEXT_2 = StringDecoder2.timer(new byte[] {}, 255);
    private static final String PROMPT_OPEN = StringDecoder2.timer(new byte[] {}, 146);
    /**
     * These sizes are in dip; the margins and padding are converted with DensityUtils.dip2px, and
     * the text sizes are passed with COMPLEX_UNIT_DIP.
     */
    private static final int POP_MARGIN_BOTTOM = 45;
    private static final int POP_PROMPT_TEXT_SIZE = 14;
    private static final int POP_OPEN_TEXT_SIZE = 14;
    private static final int POP_MARGIN = 16;
    private static final int POP_PADDING = 10;
    private static final int POP_TOP = 4;
}
