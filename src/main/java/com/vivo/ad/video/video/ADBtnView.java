/*
 * A rounded button with centered white text that remembers where the last touch ended and reports
 * each click, with those coordinates, to a registered widget listener. onTouch stores the raw
 * screen and view-local positions on ACTION_UP and returns false, so the view's own click handling
 * still runs. onClick, which the framework fires after that up event, builds an Analysis from the
 * stored values and forwards it. The coordinates read 0 until the first up event.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

import FeeInfo.FeeInfo.FeeInfo.strings.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.codec.StringDecoder3;

public class ADBtnView extends TextView implements View.OnClickListener,View.OnTouchListener, S9View {

    private String firstText;
    private String secondText;
    private String thirdText;

    private OnADWidgetItemClickListener mListener;

    public ADBtnView(Context context) {
        this(context, null);
    }

    public ADBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = StringDecoder.client(new byte[]{13}, 63);
        secondText = StringDecoder.client(new byte[]{-101}, 175);
        thirdText = StringDecoder.client(new byte[]{-86}, 159);
        setOnClickListener(this);
        setOnTouchListener(this);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        setTextColor(Color.WHITE);
        // The background is built in code so the parsed fill color and an 18dp corner radius need
        // no drawable resource.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ColorUtil.parseColor(StringDecoder3.timer(new byte[]{}, 37)));
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context,18));
        // setBackground exists only from API 16, so older releases fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(gradientDrawable);
        } else {
            setBackgroundDrawable(gradientDrawable);
        }
    }

    private int mRawX = 0;
    private int mRawY = 0;
    private int mX = 0;
    private int mY = 0;

    @Override
    public void onClick(View v) {

        // Reads the coordinates that onTouch captured on the preceding ACTION_UP, and setNative
        // attaches the clicked view.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                .setNative(v);

        if (mListener != null) {
            mListener.onClick(v, analysis);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the up event is recorded because it is where a click completes; the casts truncate,
        // so 120.7 becomes 120.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        
        // Returning false leaves the event unconsumed, which lets the click listener set in the
        // constructor still fire.
        return false;
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off, because onClick checks for
     * it.
     */
    public void setOnAWClickListener(OnADWidgetItemClickListener listener) {
        mListener = listener;
    }
}
