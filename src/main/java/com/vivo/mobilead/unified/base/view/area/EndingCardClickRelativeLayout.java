/*
 * Relative layout for the end-card area. Its click builds an Analysis from the touch coordinates
 * held by ClickRelativeLayout, tags it with the clicked view through setNative, and hands it to
 * the widget click listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickRelativeLayout;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

/**
 * Dedicated view class for end-card card area
 * Specifically for: click on callback information
 */
public class EndingCardClickRelativeLayout extends ClickRelativeLayout implements S3View {

    /**
     * Set where they are declared, so the single constructor does not need to assign them.
     */
    private String thirdText = StringDecoder2.decode(new byte[]{}, 161);
    private String fourthText = StringDecoder.decode(new byte[]{80}, 100);
    private String fifthText = StringDecoder2.decode(new byte[]{}, 162);


    public EndingCardClickRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The record is built before the listener check, so it is created even when nobody
        // receives it.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK).setNative(view);
        // Reading the field once into a local means the null check and the call use the same
        // reference, even if the field is replaced between them.
        OnADWidgetItemClickListener mOnADWidgetClickListener = this.mOnADWidgetClickListener;
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
