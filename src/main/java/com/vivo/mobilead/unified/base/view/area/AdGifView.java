/*
 * A GifView, built from a resource id, that reports each click to the widget click listener as an
 * Analysis. The record is built from the inherited mRawX, mRawY, mX and mY values, plus the jump
 * parameters and area that NativeManager reports for the view.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder2;

public class AdGifView extends GifView implements S8View {

    public AdGifView(Context context, int resourceId) {
        super(context, resourceId);
    }


    private String gifHintText = StringDecoder2.decode(new byte[]{}, 103);
    private String gifAreaTag = StringDecoder.decode(new byte[]{120}, 75);
    private String gifSourceTag = StringDecoder.decode(new byte[]{-117}, 190);


    /**
     * Builds the click analysis and passes it to the widget click listener.
     */
    @Override
    public void onClick(View v) {

        // The listener receives this empty record whenever building the full one fails.
        Analysis analysis = new Analysis();

        try {

            // Any exception in this chain is caught and ignored, so a click always reaches the
            // listener if one is set.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v))
                    .setArea(NativeManager.from().getArea(v));

        }catch (Exception e){

        }

        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }

    }
}
