/*
 * A clickable relative layout that turns each click into an Analysis record and forwards it to the
 * widget click listener. The record combines the inherited mRawX, mRawY, mX and mY values with the
 * jump parameters and the area that NativeManager reports for the clicked view.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickRelativeLayout;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder2;

public class AdClickRelativeLayout extends ClickRelativeLayout implements S8View {

    public AdClickRelativeLayout(Context context) {
        super(context);
    }

    private String clickHintText = StringDecoder2.decode(new byte[]{}, 9);
    private String clickAreaTag = StringDecoder2.decode(new byte[]{}, 119);
    private String clickSourceTag = StringDecoder2.decode(new byte[]{}, 52);


    /**
     * Builds the click analysis and passes it to the widget click listener.
     */
    @Override
    public void onClick(View v) {

        // This empty Analysis is what the listener receives if building the full record throws.
        Analysis analysis = new Analysis();

        try {

            // Any exception from defaultInit, handlerJump or getArea is swallowed, so the listener
            // is still called once per click.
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
