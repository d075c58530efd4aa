/*
 * Root layout for a banner ad that turns a click on itself into an Analysis record and passes it
 * to the widget-click listener. The touch coordinates and the listener come from the
 * RelativeRootView superclass. onClick only reads them, tags the click as a CLICK that is not a
 * button click, and attaches the clicked view through setNative.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RelativeRootView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3;

public class BannerRelativeRootView extends RelativeRootView implements S1View {

    private String primaryText = StringDecoder3.decode(new byte[]{}, 119);
    private String secondaryText = StringDecoder.decode(new byte[]{-82}, 156);
    private String tertiaryText = StringDecoder.decode(new byte[]{48}, 4);

    public BannerRelativeRootView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The false argument marks this as a non-button click. The four coordinates are whatever
        // the superclass last stored.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                .setNative(view);
        // The field is copied to a local so that the null check and the call use the same
        // reference.
        OnADWidgetItemClickListener mOnADWidgetClickListener = this.mOnADWidgetClickListener;
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
