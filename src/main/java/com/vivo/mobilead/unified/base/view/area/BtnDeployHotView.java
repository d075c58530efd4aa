/*
 * Ad view that reports clicks as button clicks. The two shorter constructors delegate to the
 * three-argument one with null attributes and style 0. onClick builds a button CLICK Analysis from
 * the DeployHotView touch coordinates plus the NativeManager jump parameters and area for the
 * view, then passes it to the listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.ad.view.DeployHotView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder;

public class BtnDeployHotView extends DeployHotView implements S9View {

    private String primaryText = StringDecoder.decode(new byte[]{-64}, 242);
    private String secondaryText = StringDecoder.decode(new byte[]{60}, 8);
    private String tertiaryText = StringDecoder.decode(new byte[]{44}, 25);

    public BtnDeployHotView(Context context) {
        this(context, null);
    }

    public BtnDeployHotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BtnDeployHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        Analysis analysis = new Analysis();

        try{
            // If anything in this chain throws an Exception, the empty Analysis created above is
            // sent instead.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK).setStoreParam(NativeManager.from().handlerJump(view)).setArea(NativeManager.from().getArea(view));
        }catch (Exception e){
        }

        // The listener is read once so the check and the call see the same reference.
        OnADWidgetItemClickListener mOnADWidgetClickListener = this.mOnADWidgetClickListener;
        if (mOnADWidgetClickListener!=null){
            mOnADWidgetClickListener.onClick(view,analysis);
        }
    }
}
