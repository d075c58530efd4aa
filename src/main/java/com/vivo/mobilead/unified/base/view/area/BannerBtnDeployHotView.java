/*
 * A banner deploy-hot view that, when clicked, builds an Analysis record flagged true with the
 * CLICK trigger from inherited touch coordinates. NativeManager adds the view's jump parameters
 * and area. The record goes to the inherited widget click listener. Each constructor forwards to
 * the matching DeployHotView constructor.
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
import com.vivo.mobilead.nnative.viewcallback.S2View;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class BannerBtnDeployHotView extends DeployHotView implements S2View {

    public BannerBtnDeployHotView(Context context) {
        // Every constructor calls the DeployHotView constructor with the same parameters before
        // anything else runs.
        super(context);
        primaryText = StringDecoder.decode(new byte[]{77}, 124);
        labelText = StringDecoder3.decode(new byte[]{}, 119);
        actionText = StringDecoder3.decode(new byte[]{}, 222);
    }

    public BannerBtnDeployHotView(Context context, @Nullable AttributeSet attrs) {
        // Two-argument form used when inflated from XML.
        super(context, attrs);
        primaryText = StringDecoder3.decode(new byte[]{}, 111);
        labelText = StringDecoder3.decode(new byte[]{}, 7);
        actionText = StringDecoder.decode(new byte[]{-15}, 196);
    }

    public BannerBtnDeployHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is passed through for default styling; 0 means none.
        super(context, attrs, defStyleAttr);
        primaryText = StringDecoder.decode(new byte[]{88}, 105);
        labelText = StringDecoder.decode(new byte[]{-10}, 194);
        actionText = StringDecoder3.decode(new byte[]{}, 168);
    }

    @Override
    public void onClick(View v) {
        // Fallback, so the listener still gets a record if building throws.
        Analysis analysis = new Analysis();
        try {
            // Flag true as in BannerBtnAdInstallView, but with no button-area or speed values;
            // store parameter first, then area; an Exception keeps the fallback.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
        } catch (Exception ignored) {
        }
        // A null listener makes the click silent.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    private String primaryText;
    private String labelText;
    private String actionText;
}
