/*
 * Rounded image view for the video card area. The corner shape comes either from a single radius
 * or from a radii array passed to RoundImageView, or from XML attributes. On click it builds an
 * Analysis from the stored touch coordinates, tags it with the clicked view, and forwards it to
 * the widget click listener if one is set. Each constructor also assigns the three string fields.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

/**
 * Dedicated view class for video card area
 */
public class VideoRoundImageView extends RoundImageView implements S7View {

    /**
     * Each constructor sets all three fields; the radius and XML constructors use the same decode
     * arguments for fourthText.
     */
    private String firstText, fourthText, fifthText;

    /**
     * Gives every corner the same radius, as handled by RoundImageView.
     */
    public VideoRoundImageView(Context context, int radius) {
        super(context, radius);
        firstText = StringDecoder.decode(new byte[]{-40}, 233);
        fourthText = StringDecoder.decode(new byte[]{-126}, 182);
        fifthText = StringDecoder2.decode(new byte[]{}, 1);
    }

    @Override
    public void onClick(View view) {
        // No try/catch here, so an exception from building the record skips the listener call
        // entirely.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK).setNative(view);
        // A local copy keeps the null check and the call on one listener reference.
        OnADWidgetItemClickListener mOnADWidgetClickListener = this.mOnADWidgetClickListener;
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

    /**
     * Takes a per-corner radii array, which is handed to RoundImageView unchanged.
     */
    public VideoRoundImageView(Context context, float[] radii) {
        super(context, radii);
        firstText = StringDecoder2.decode(new byte[]{}, 60);
        fourthText = StringDecoder2.decode(new byte[]{}, 104);
        fifthText = StringDecoder2.decode(new byte[]{}, 163);
    }

    /**
     * Constructor used for XML inflation, with attrs forwarded to the parent.
     */
    public VideoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = StringDecoder2.decode(new byte[]{}, 250);
        fourthText = StringDecoder.decode(new byte[]{-126}, 182);
        fifthText = StringDecoder2.decode(new byte[]{}, 175);
    }
}
