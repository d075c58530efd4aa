package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ResponseBean;

public abstract class ThirdInterstitialAdWrap extends BaseInterstitialAdWrap {
    public boolean isBidding = false;
    public long adReadyTime;
    public IExtendCallback extendCallback;
    private boolean cached;

    public ThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    public abstract void handleBidResponse(int materialType, ADItemData adItemData, long expireTime);

    public void notifyAdReady() {
        adReadyTime = System.currentTimeMillis();
        if (interstitialListener != null) {
            interstitialListener.onAdReady();
        }
    }

    public void notifyExtend(ResponseBean responseBean) {
        if (extendCallback != null) {
            extendCallback.onAdLoad(responseBean);
        }
    }

    /**
     * 第三方视频缓存完成；已经选中并回调就绪时才通知媒体
     */
    public void dealCache() {
        cached = true;
        if (adReadyTime > 0) {
            notifyCahce();
        }
    }

    public void notifyCahce() {
        if (cached && mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    public void setExtendCallback(IExtendCallback extendCallback) {
        this.extendCallback = extendCallback;
    }
}
