/*
 * Builds a vertical, horizontally centred panel in code with a bold title, a description line and
 * a row of two text buttons. The panel records the coordinates of the last ACTION_UP touch that
 * passes through it. When either button is clicked, those coordinates are wrapped in a
 * CoordinateInfo and passed to the ActionClickListener with a CLICK trigger. dispatchTouchEvent
 * stores the coordinates before handing the event on, so each button handler sees where the tap
 * that fired it was released.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.ActionClickListener;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.util.DensityUtils;

import textcodec.runtime.support.strings.decode.StringDecoder;
import textcodec.runtime.support.strings.decode.StringDecoder3;

public class CloseView extends LinearLayout {
    private static final String TITLE = null;
    private static final String DESC = null;
    private static final String ACTION_LEFT = null;
    private static final String ACTION_RIGHT = null;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvLeft;
    private TextView tvRight;
    private ActionClickListener actionClickListener;
    /**
     * Position of the last ACTION_UP relative to this panel, truncated to whole pixels; stays 0
     * until the first release.
     */
    private int mX;
    private int mY;
    /**
     * Screen-absolute position of the same ACTION_UP, kept alongside the local one for
     * CoordinateInfo.
     */
    private int mRawX;
    private int mRawY;

    public CloseView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // The same 20 dp, converted to pixels, pads all four sides.
        int padding = DensityUtils.dip2px(context, 20);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setText(StringDecoder3.timer(new byte[]{}, 71));
        tvTitle.setGravity(Gravity.CENTER);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tvDesc = new TextView(context);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33f);
        tvDesc.setTextColor(Color.parseColor(StringDecoder.client(new byte[]{}, 5)));
        tvDesc.setText(StringDecoder3.timer(new byte[]{}, 78));
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 13.33f);
        addView(tvDesc, descParams);

        // The horizontal row that holds both buttons; it gets a 34.67 dp top margin when added at
        // the end of the constructor.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams buttonLayParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayParams.topMargin = DensityUtils.dip2px(context, 34.67f);
        tvLeft = new TextView(context);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        tvLeft.setTextColor(Color.parseColor(StringDecoder.client(new byte[]{}, 96)));
        tvLeft.setText(StringDecoder.client(new byte[]{}, 39));
        tvLeft.setGravity(Gravity.CENTER);
        LayoutParams act1Lay = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Both buttons use MATCH_PARENT width with equal weight 1, so the row is split into two
        // equal halves.
        act1Lay.weight = 1;
        layout.addView(tvLeft, act1Lay);
        tvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the click is ignored.
                if (actionClickListener != null) {
                    // Uses the coordinates captured by dispatchTouchEvent for the release that
                    // produced this click.
                    CoordinateInfo coordinateInfo = new CoordinateInfo(mRawX, mRawY, mX, mY);
                    actionClickListener.onLeftClick(coordinateInfo, Constants.TriggerAction.CLICK);
                }
            }
        });
        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        tvRight.setTextColor(Color.parseColor(StringDecoder.client(new byte[]{}, 117)));
        tvRight.setText(StringDecoder.client(new byte[]{}, 191));
        tvRight.setGravity(Gravity.CENTER);
        LayoutParams act2Lay = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        act2Lay.weight = 1;
        layout.addView(tvRight, act2Lay);
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionClickListener != null) {
                    CoordinateInfo coordinateInfo = new CoordinateInfo(mRawX, mRawY, mX, mY);
                    actionClickListener.onRightClick(coordinateInfo, Constants.TriggerAction.CLICK);
                }
            }
        });
        addView(layout, buttonLayParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_UP is recorded; down, move and cancel events pass through without touching
        // the fields.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                mX = (int) event.getX();
                mY = (int) event.getY();
                mRawX = (int) event.getRawX();
                mRawY = (int) event.getRawY();
                break;
        }
        // Always delegates, so the buttons still receive the event and their click listeners run.
        return super.dispatchTouchEvent(event);
    }

    /**
     * A null callback disables both button actions, because each handler checks for null.
     */
    public void setActionClickListener(ActionClickListener callBack) {
        actionClickListener = callBack;
    }
}
