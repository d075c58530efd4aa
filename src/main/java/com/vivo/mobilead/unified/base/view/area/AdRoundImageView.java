/*
 * A rounded image view that, on click, builds an Analysis click record from inherited touch
 * coordinates. The record also carries the store (jump) parameters and area that NativeManager
 * computes for the view. It passes the record to the inherited widget click listener. Each
 * constructor forwards its argument to the matching RoundImageView constructor.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class AdRoundImageView extends RoundImageView implements S8View {

    public AdRoundImageView(Context context, float[] fArr) {
        super(context, fArr);
        primaryText = StringDecoder.decode(new byte[]{107}, 90);
        hintText = StringDecoder.decode(new byte[]{54}, 5);
        actionText = StringDecoder.decode(new byte[]{-13}, 198);
    }

    public AdRoundImageView(Context context, int i) {
        super(context, i);
        primaryText = StringDecoder.decode(new byte[]{-35}, 236);
        hintText = StringDecoder.decode(new byte[]{94}, 109);
        actionText = StringDecoder3.decode(new byte[]{}, 71);
    }

    public AdRoundImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        primaryText = StringDecoder.decode(new byte[]{44}, 29);
        hintText = StringDecoder3.decode(new byte[]{}, 113);
        actionText = StringDecoder3.decode(new byte[]{}, 148);
    }

    @Override
    public void onClick(View v) {
        // Kept if building the full record throws, so the listener never gets null.
        Analysis analysis = new Analysis();
        try {
            // Same flag and trigger as AdRoundCornerView, but the store parameter is set before
            // the area; an Exception anywhere in the chain leaves the empty record in place.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
        } catch (Exception ignored) {
        }
        // With no listener set, the record is built and dropped.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    private String primaryText;
    private String hintText;
    private String actionText;
}
