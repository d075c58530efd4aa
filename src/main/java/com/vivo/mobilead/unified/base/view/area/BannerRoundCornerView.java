/*
 * Rounded-corner banner container that records where a touch ended and reports clicks on itself
 * with that position. onTouchEvent stores the raw and view-local coordinates on ACTION_UP. The
 * constructor registers this view as its own click listener, so the click that follows the release
 * reaches onClick. onClick builds an Analysis from those coordinates plus the area and jump
 * parameters that NativeManager gives for the view, then hands it to the listener set through
 * setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3;

public class BannerRoundCornerView extends RoundCornerView implements View.OnClickListener, S1View {

    private OnADWidgetItemClickListener mOnADWidgetClickListener;
    /**
     * These hold the coordinates of the last ACTION_UP. They stay 0 until the first touch ends, so
     * a click performed without a touch reports 0,0.
     */
    private int mX = 0;
    private int mY = 0;
    private int mRawX = 0;
    private int mRawY = 0;
    private String primaryText = StringDecoder.decode(new byte[]{-58}, 247);
    private String secondaryText = StringDecoder.decode(new byte[]{89}, 107);
    private String tertiaryText = StringDecoder3.decode(new byte[]{}, 240);

    public BannerRoundCornerView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This is the fallback record: if any step of the chain below throws, the listener still
        // receives this empty Analysis.
        Analysis analysis = new Analysis();
        try {
            Constants.TriggerAction triggerAction = Constants.TriggerAction.CLICK;
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, triggerAction)
                    .setArea(NativeManager.from().getArea(view))
                    .setStoreParam(NativeManager.from().handlerJump(view));
        } catch (Exception e) {
        }
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release position is kept. It is stored before super.onTouchEvent, where the
        // platform triggers the click for this gesture, so onClick sees the coordinates of the
        // same gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        mOnADWidgetClickListener = listener;
    }
}
