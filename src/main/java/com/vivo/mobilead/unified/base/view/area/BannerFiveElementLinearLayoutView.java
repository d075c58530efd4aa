/*
 * A banner five-element row that, on click, builds an Analysis record from inherited touch
 * coordinates. The record is filled through setNative with the clicked view and reported to the
 * inherited widget click listener. Its only constructor forwards the context to
 * FiveElementLinearLayoutView.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class BannerFiveElementLinearLayoutView extends FiveElementLinearLayoutView implements S1View {

    public BannerFiveElementLinearLayoutView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // No try block here, so an exception from defaultInit or setNative leaves onClick and the
        // listener is never called; setNative gets the view itself instead of NativeManager
        // results.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                .setNative(view);
        // With no listener, the record is built and discarded.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

    private String primaryText = StringDecoder3.decode(new byte[]{}, 49);
    private String secondaryText = StringDecoder.decode(new byte[]{76}, 126);
    private String labelText = StringDecoder3.decode(new byte[]{}, 26);

}
