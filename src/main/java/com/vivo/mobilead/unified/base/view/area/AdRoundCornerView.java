/*
 * A rounded-corner view that remembers where a touch was released and, when clicked, turns that
 * position into an Analysis click record. The record also gets the view's area and jump parameters
 * from NativeManager, and it is handed to the registered widget click listener. onTouchEvent
 * writes the coordinate fields before the superclass handles the event, so the click that follows
 * reads the position of that release. Only the single-argument constructor registers this view as
 * its own click listener.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class AdRoundCornerView extends RoundCornerView implements View.OnClickListener, S8View {

    /**
     * View-relative (mX, mY) and screen (mRawX, mRawY) coordinates of the last ACTION_UP; they
     * stay 0 until the first release.
     */
    private int mX = 0;
    private int mY = 0;
    private int mRawX = 0;
    private int mRawY = 0;
    /**
     * Receives the built record; while null, clicks still build a record but report nothing.
     */
    private OnADWidgetItemClickListener mOnADWidgetClickListener;

    public AdRoundCornerView(Context context) {
        super(context);
        primaryText = StringDecoder.decode(new byte[]{-60}, 245);
        hintText = StringDecoder3.decode(new byte[]{}, 171);
        actionText = StringDecoder3.decode(new byte[]{}, 37);
        // Only this constructor sets the view as its own OnClickListener.
        setOnClickListener(this);
    }

    public AdRoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryText = StringDecoder.decode(new byte[]{19}, 34);
        hintText = StringDecoder3.decode(new byte[]{}, 125);
        actionText = StringDecoder3.decode(new byte[]{}, 203);
    }

    public AdRoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryText = StringDecoder.decode(new byte[]{110}, 95);
        hintText = StringDecoder.decode(new byte[]{-98}, 173);
        actionText = StringDecoder3.decode(new byte[]{}, 172);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only the release is recorded, so down and move events never overwrite it; the float
        // positions are cut to int, e.g. 120.7 becomes 120.
        if (action == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        // The superclass keeps normal press and click handling, and it runs after the fields are
        // updated.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(OnADWidgetItemClickListener onADWidgetClickListener) {
        // Replaces any earlier listener; passing null stops click reporting.
        mOnADWidgetClickListener = onADWidgetClickListener;
    }

    @Override
    public void onClick(View v) {
        // Fallback record, so the listener still gets a non-null Analysis if building the full one
        // throws.
        Analysis analysis = new Analysis();
        try {
            // Builds a non-button click from the stored coordinates, then adds area and store
            // parameters that NativeManager computes for the clicked view; any exception discards
            // the whole chain and keeps the fallback.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setArea(NativeManager.from().getArea(v)).setStoreParam(NativeManager.from().handlerJump(v));
        } catch (Exception ignored) {
        }
        // The listener is checked only after the record is built.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    private String primaryText;
    private String hintText;
    private String actionText;
}
