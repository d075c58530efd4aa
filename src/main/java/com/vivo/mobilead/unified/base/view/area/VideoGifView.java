/*
 * Gif view for the video card area, with corners set by the radius passed to GifView. On click it
 * builds an Analysis from the touch coordinates stored by the parent, tags it with the clicked
 * view through setNative, and forwards it to the widget click listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

/**
 * Dedicated view class for video card area
 * Used for: declare which gif area it is, supporting callback information.
 */
public class VideoGifView extends GifView implements S7View{

    /**
     * Set at declaration, since the only constructor just forwards context and radius.
     */
    private String firstText = StringDecoder.decode(new byte[]{-25}, 214);
    private String fourthText = StringDecoder.decode(new byte[]{-84}, 152);
    private String fifthText = StringDecoder2.decode(new byte[]{}, 164);

    public VideoGifView(Context context, int radius) {
        super(context, radius);
    }

    @Override
    public void onClick(View view) {
        // Unlike the end-card gif view, this has no try/catch and no NativeManager lookup. Any
        // exception from defaultInit or setNative leaves onClick before the listener is reached.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK).setNative(view);
        // A local copy keeps the null check and the call on the same listener reference.
        OnADWidgetItemClickListener mOnADWidgetClickListener = this.mOnADWidgetClickListener;
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
