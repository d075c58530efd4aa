/*
 * ADButton subclass implementing S6View that reports clicks as button clicks without NativeManager
 * data. Each of its three constructors forwards to the matching ADButton constructor, then sets
 * the string fields. onClick does nothing unless the inherited widget-click listener is set.
 * Otherwise it builds a button CLICK Analysis from the inherited touch coordinates, attaches the
 * clicked view with setNative and passes it on.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.ADButton;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S6View;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3;

public class DialogADButton extends ADButton implements S6View {
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;

    public DialogADButton(Context context) {
        super(context);
        primaryText = StringDecoder.decode(new byte[]{58}, 11);
        secondaryText = StringDecoder.decode(new byte[]{40}, 28);
        tertiaryText = StringDecoder3.decode(new byte[]{}, 224);
    }

    public DialogADButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryText = StringDecoder3.decode(new byte[]{}, 147);
        secondaryText = StringDecoder.decode(new byte[]{-102}, 174);
        tertiaryText = StringDecoder3.decode(new byte[]{}, 190);
    }

    public DialogADButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        primaryText = StringDecoder.decode(new byte[]{-43}, 228);
        secondaryText = StringDecoder.decode(new byte[]{54}, 2);
        tertiaryText = StringDecoder3.decode(new byte[]{}, 6);
    }

    @Override
    public void onClick(View view) {
        if (mOnADWidgetClickListener != null) {
            // There is no try here and no fallback Analysis: the record comes straight from
            // defaultInit and setNative. No speed, angle, area or jump parameters are set.
            Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK).setNative(view);
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
