/*
 * A banner GIF view that, on click, builds an Analysis record from inherited touch coordinates.
 * NativeManager adds the store (jump) parameters and area for the clicked view. The record goes to
 * the inherited widget click listener. It has a single constructor, which forwards its int
 * argument to GifView.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class BannerGifView extends GifView implements S1View {
    public BannerGifView(Context context, int i) {
        // The int argument is passed to GifView unchanged.
        super(context, i);
    }

    @Override
    public void onClick(View v) {
        // Kept as the record if building the full one throws.
        Analysis analysis = new Analysis();
        try {
            // Non-button click; catching Throwable means even errors from NativeManager leave the
            // empty record.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
        } catch (Throwable t) {
        }
        // Nothing is reported while no listener is set.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    private String primaryText = StringDecoder3.decode(new byte[]{}, 158);
    private String secondaryText = StringDecoder.decode(new byte[]{35}, 17);
    private String labelText = StringDecoder3.decode(new byte[]{}, 162);
}
