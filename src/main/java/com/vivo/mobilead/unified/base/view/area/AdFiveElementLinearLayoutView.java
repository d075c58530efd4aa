/*
 * A five-element linear layout that reports each click to the widget click listener. It builds an
 * Analysis from the inherited mRawX, mRawY, mX and mY values and attaches the clicked view through
 * setNative. There is no exception handling here, so a failure while building the record prevents
 * the listener from being called.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder2;

public class AdFiveElementLinearLayoutView extends FiveElementLinearLayoutView implements S8View {


    private String fiveElementHintText = StringDecoder.decode(new byte[]{-95}, 144);
    private String fiveElementAreaTag = StringDecoder.decode(new byte[]{-5}, 200);
    private String fiveElementSourceTag = StringDecoder2.decode(new byte[]{}, 65);

    public AdFiveElementLinearLayoutView(Context context) {
        super(context);
    }


    /**
     * Builds the click analysis and passes it to the widget click listener.
     */
    @Override
    public void onClick(View v) {

        // Unlike the NativeManager-based click views, this one records the view itself instead of
        // jump parameters and area.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                .setNative(v);

        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }

    }
}
