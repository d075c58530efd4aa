/*
 * A relative root view that reports clicks to the widget click listener. Each click builds an
 * Analysis from the inherited mRawX, mRawY, mX and mY values and attaches the clicked view with
 * setNative. The listener call is skipped when no listener is set.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RelativeRootView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder2;

public class AdRelativeRootView extends RelativeRootView implements S8View {


    public AdRelativeRootView(Context context) {
        super(context);
    }

    private String rootHintText = StringDecoder.decode(new byte[]{-71}, 136);
    private String rootAreaTag = StringDecoder2.decode(new byte[]{}, 39);
    private String rootSourceTag = StringDecoder2.decode(new byte[]{}, 231);


    /**
     * Builds the click analysis and passes it to the widget click listener.
     */
    @Override
    public void onClick(View v) {

        // No try block surrounds this call, so an exception here propagates and the listener is
        // not notified for that click.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                .setNative(v);

        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }

    }
}
