package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;

/**
 * 摇一摇触发：未被拦截且交互控件可见时按摇一摇点击回调
 */
public class ShakeListenerImpl implements ShakeManager.OnShakeListener {
    private final ShakeManager shakeManager;
    private final View view;
    private final InteractionListener interactionListener;
    private boolean intercept;

    public ShakeListenerImpl(Context context, ShakeManager shakeManager, View view,
                             InteractionListener interactionListener, ADItemData adItemData, String sourceAppend,
                             boolean intercept) {
        this.shakeManager = shakeManager;
        this.view = view;
        this.interactionListener = interactionListener;
        this.intercept = intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public void onShake(double speed, double angle) {
        if (intercept || interactionListener == null || view == null || !view.isShown()) {
            return;
        }
        shakeManager.stop();
        interactionListener.onShake(new Analysis().setSpeed(speed).setAngle(angle).setBtnClick(true)
                .setTriggerAction(Constants.TriggerAction.SHAKE).setNative(view));
    }
}
