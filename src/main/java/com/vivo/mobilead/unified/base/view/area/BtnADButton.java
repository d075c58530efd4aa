/*
 * Button for a native ad that reports its clicks as button clicks. onClick runs only when a
 * widget-click listener is set. It builds an Analysis from the touch coordinates held by the
 * ADButton superclass and marks it as a button CLICK with speed and angle set to -1.0. It then
 * adds the jump parameters and area that NativeManager derives from the clicked view.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.ADButton;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3;

public class BtnADButton extends ADButton implements S9View {
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;

    public BtnADButton(Context context) {
        super(context);
        primaryText = StringDecoder.decode(new byte[]{61}, 15);
        secondaryText = StringDecoder.decode(new byte[]{25}, 45);
        tertiaryText = StringDecoder3.decode(new byte[]{}, 59);
    }

    public BtnADButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryText = StringDecoder3.decode(new byte[]{}, 117);
        secondaryText = StringDecoder.decode(new byte[]{13}, 57);
        tertiaryText = StringDecoder3.decode(new byte[]{}, 189);
    }

    public BtnADButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryText = StringDecoder3.decode(new byte[]{}, 47);
        secondaryText = StringDecoder3.decode(new byte[]{}, 210);
        tertiaryText = StringDecoder.decode(new byte[]{-25}, 210);
    }

    @Override
    public void onClick(View view) {
        // Without a listener nothing is built, so NativeManager is not consulted.
        if (mOnADWidgetClickListener != null) {
            // This stays the result when building the full record throws. Throwable is caught, so
            // the listener is called even after an Error from NativeManager.
            Analysis analysis = new Analysis();
            try {
                analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                        .setSpeed(-1.0)
                        .setAngle(-1.0)
                        .setStoreParam(NativeManager.from().handlerJump(view))
                        .setArea(NativeManager.from().getArea(view));
            } catch (Throwable e) {
            }
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
