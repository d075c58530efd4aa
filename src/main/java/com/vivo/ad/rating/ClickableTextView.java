/*
 * A TextView styled as a rounded button with centred white text that acts as its own touch and
 * click listener. onTouch records where the finger was lifted, and onClick passes those
 * coordinates to the ClickListener set through setOnAWClickListener.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.color.ColorValues;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.util.DensityUtils;
import stringguard.runtime.internal.codec.impl.StringDecoder;

public class ClickableTextView extends TextView implements View.OnClickListener, View.OnTouchListener {


    /**
     * Screen coordinates of the last finger-up, taken from getRawX and getRawY.
     */
    private int rawX, rawY;

    /**
     * View-local coordinates of the same event; both pairs stay zero until a touch ends.
     */
    private int touchX, touchY;

    private ClickListener clickListener;



    @Override
    public void onClick(View view) {

        // With no listener set, clicks are ignored.
        if (this.clickListener != null) {

            this.clickListener.onClicked(view, this.rawX, this.rawY, this.touchX, this.touchY, ((ClickInfo) null).info);

        }

    }



    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Remember where the finger was lifted so the click callback can report it.
        if (motionEvent.getAction() == 1) {

            this.rawX = (int) motionEvent.getRawX();

            this.rawY = (int) motionEvent.getRawY();

            this.touchX = (int) motionEvent.getX();

            this.touchY = (int) motionEvent.getY();

        }

        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // fires onClick afterwards.
        return false;

    }



    public void setOnAWClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;

    }



    public ClickableTextView(Context context) {

        this(context, null);

    }



    public ClickableTextView(Context context, AttributeSet attributeSet) {

        this(context, attributeSet, 0);

    }



    public ClickableTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {

        super(context, attributeSet, defStyleAttr);

        setOnClickListener(this);

        setOnTouchListener(this);

        // 17 is Gravity.CENTER, centring the text both ways.
        setGravity(17);

        // Unit 1 is density-independent pixels, so the size is 16 dp.
        setTextSize(1, 16.0f);

        // -1 is 0xFFFFFFFF, opaque white.
        setTextColor(-1);

        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setColor(ColorValues.parseColor(StringDecoder.instance(new byte[]{}, 197)));

        // An 18 dp radius converted to pixels for this device's density.
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 18.0f));

        // setBackground only exists from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {

            setBackground(gradientDrawable);

        } else {

            setBackgroundDrawable(gradientDrawable);

        }

    }



    public interface ClickListener {

        void onClicked(View view, int rawX, int rawY, int x, int y, ClickInfo clickInfo);

    }

}
