package com.vivo.mobilead.unified.reward;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ResponseBean;

public abstract class ThirdRewardVideoAdWrap extends BaseRewardVideoAdWrap {
    public boolean isBidding = false;
    public long adReadyTime;
    public IExtendCallback extendCallback;
    private boolean cached;

    public ThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    public abstract void handleBidResponse(ADItemData adItemData, long timeOut);

    public void notifyAdReady() {
        adReadyTime = System.currentTimeMillis();
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdReady();
        }
    }

    public void notifyExtend(ResponseBean responseBean) {
        if (extendCallback != null) {
            extendCallback.onAdLoad(responseBean);
        }
    }

    /**
     * 视频缓存完成；已经选中并回调就绪时才通知媒体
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
