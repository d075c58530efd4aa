/*
 * An image view with a transparent background and a bitmap loaded from the app's assets, made
 * focusable in touch mode so that any touch pulls focus onto it. onTouch requests focus and
 * returns false, leaving the event to normal handling.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.util.AssetsTool;

import FeeInfo.FeeInfo.FeeInfo.strings.codec.StringDecoder;

public class CtrlVolView extends ImageView implements View.OnTouchListener {

    private Context mContext;

    public CtrlVolView(Context context) {
        this(context, null);
        mContext = context;
    }

    public CtrlVolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtrlVolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        // The asset name is decoded at runtime and passed to AssetsTool to load the bitmap.
        setImageBitmap(AssetsTool.getBitmap(getContext(), StringDecoder.client(new byte[] {}, 220)));
        setOnTouchListener(this);
        setFocusableInTouchMode(true);
        setFocusable(true);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This request can succeed while in touch mode only because initView enabled
        // focusableInTouchMode.
        requestFocus();
        return false;
    }
}
