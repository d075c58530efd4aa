/*
 * Text view used as an ad button that reports clicks as button clicks. onClick fills a fresh
 * Analysis field by field with the touch coordinates held by AdTextView, the button flag and the
 * CLICK trigger. It attaches the clicked view through setNative and passes the record to the
 * widget-click listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.AdTextView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3;

public class BtnAdTextView extends AdTextView implements S9View {
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;

    public BtnAdTextView(Context context) {
        super(context);
        primaryText = StringDecoder.decode(new byte[]{-62}, 240);
        secondaryText = StringDecoder3.decode(new byte[]{}, 236);
        tertiaryText = StringDecoder.decode(new byte[]{-126}, 183);
    }

    public BtnAdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryText = StringDecoder3.decode(new byte[]{}, 146);
        secondaryText = StringDecoder3.decode(new byte[]{}, 219);
        tertiaryText = StringDecoder.decode(new byte[]{81}, 100);
    }

    public BtnAdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryText = StringDecoder3.decode(new byte[]{}, 6);
        secondaryText = StringDecoder.decode(new byte[]{-86}, 158);
        tertiaryText = StringDecoder3.decode(new byte[]{}, 27);
    }

    @Override
    public void onClick(View view) {
        // The record is built before the listener check, so it is created even when no listener is
        // set.
        Analysis analysis = new Analysis().setRawX(mRawX)
                .setRawY(mRawY)
                .setX(mX)
                .setY(mY)
                .setBtnClick(true)
                .setTriggerAction(Constants.TriggerAction.CLICK)
                .setNative(view);
        // The field read here is spelled mOnAdWidgetClickListener, with lowercase Ad. Reading it
        // once into a local keeps the null check and the call on the same reference.
        OnADWidgetItemClickListener mOnAdWidgetClickListener = this.mOnAdWidgetClickListener;
        if (mOnAdWidgetClickListener != null) {
            mOnAdWidgetClickListener.onClick(view, analysis);
        }
    }
}
