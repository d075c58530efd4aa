/*
 * Gif view for the end-card area, with corners set by the radius passed to GifView. On click it
 * builds an Analysis from the stored touch coordinates, adds jump parameters and area from
 * NativeManager, and passes it to the widget click listener when one is set. If that lookup
 * throws, the listener still gets a blank Analysis.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

/**
 * Dedicated view class for end-card card area
 * Used for: declare which gif area it is, supporting callback information.
 */
public class EndingCardGifView extends GifView implements S3View{

    /**
     * Initialised at declaration, so they hold the same values whichever constructor runs.
     */
    private String thirdText = StringDecoder.decode(new byte[]{-39}, 234);
    private String fourthText = StringDecoder2.decode(new byte[]{}, 252);
    private String fifthText = StringDecoder2.decode(new byte[]{}, 5);

    public EndingCardGifView(Context context, int radius) {
        super(context, radius);
    }

    @Override
    public void onClick(View view) {
        Analysis analysis = new Analysis();
        try {
            // Unlike the layout and video views, this uses NativeManager lookups rather than
            // setNative. A throw anywhere in the chain leaves the blank Analysis from the line
            // above in place.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK).setStoreParam(NativeManager.from().handlerJump(view)).setArea(NativeManager.from().getArea(view));
        } catch (Throwable t) {
        }
        OnADWidgetItemClickListener mOnADWidgetClickListener = this.mOnADWidgetClickListener;
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
