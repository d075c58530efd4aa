/*
 * Rounded-corner container for the video card area. A click turns the touch coordinates kept by
 * RoundCornerView into an Analysis tagged with the clicked view, and hands it to the widget click
 * listener when one is set. Its three constructors mirror the parent's, and each assigns the three
 * string fields.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

/**
 * Dedicated view class for video card area
 */
public class VideoRoundCornerView extends RoundCornerView implements S7View {

    /**
     * Every constructor assigns all three fields, each with its own decode arguments.
     */
    private String firstText, fourthText, fifthText;

    public VideoRoundCornerView(Context context) {
        super(context);
        firstText = StringDecoder2.decode(new byte[]{}, 120);
        fourthText = StringDecoder2.decode(new byte[]{}, 246);
        fifthText = StringDecoder2.decode(new byte[]{}, 181);
    }

    @Override
    public void onClick(View view) {
        // The parent exposes its coordinates and listener without the m prefix used by the other
        // views here, so code moved between these classes must rename them. The record is built
        // before the null check, so it is made even with no listener.
        Analysis analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK).setNative(view);
        // Read once into a local so the check and the call see the same listener.
        OnADWidgetItemClickListener onADWidgetClickListener = this.onADWidgetClickListener;
        if (onADWidgetClickListener != null) {
            onADWidgetClickListener.onClick(view, analysis);
        }
    }

    /**
     * XML-inflation constructor, declared after onClick but behaving like the others: call the
     * parent, then set the fields.
     */
    public VideoRoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = StringDecoder.decode(new byte[]{-82}, 159);
        fourthText = StringDecoder2.decode(new byte[]{}, 112);
        fifthText = StringDecoder2.decode(new byte[]{}, 112);
    }

    /**
     * Adds a default style attribute; the fields are set only after the parent constructor
     * returns.
     */
    public VideoRoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = StringDecoder.decode(new byte[]{55}, 6);
        fourthText = StringDecoder.decode(new byte[]{46}, 26);
        fifthText = StringDecoder2.decode(new byte[]{}, 193);
    }
}
