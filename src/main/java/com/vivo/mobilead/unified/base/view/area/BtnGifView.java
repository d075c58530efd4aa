/*
 * GifView subclass for an ad that reports taps as clicks not flagged as button clicks. onClick
 * builds an Analysis from the touch coordinates held by GifView. It adds the jump parameters and
 * area that NativeManager gives for the view, then passes the record to the listener if one is
 * set.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3;

public class BtnGifView extends GifView implements S9View {

    private String primaryText = StringDecoder3.decode(new byte[]{}, 137);
    private String secondaryText = StringDecoder3.decode(new byte[]{}, 72);
    private String tertiaryText = StringDecoder3.decode(new byte[]{}, 91);

    public BtnGifView(Context context, int gifId) {
        // gifId is passed straight to GifView, and this class does not use it otherwise.
        super(context, gifId);
    }

    @Override
    public void onClick(View view) {
        Analysis analysis = new Analysis();
        try {
            // On any Exception, the listener gets the empty Analysis created above.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK).setStoreParam(NativeManager.from().handlerJump(view)).setArea(NativeManager.from().getArea(view));
        } catch (Exception e) {
        }
        OnADWidgetItemClickListener mOnADWidgetClickListener = this.mOnADWidgetClickListener;
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
