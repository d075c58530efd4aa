package com.vivo.mobilead.unified.exitFloat;

import android.content.Context;

import com.vivo.mobilead.manager.VivoAdHelper;

public class UnifiedVivoExitFloadAdManager {
    private volatile boolean mHasAd = true;

    private UnifiedVivoExitFloadAdManager() {
    }

    public static UnifiedVivoExitFloadAdManager from() {
        return Holder.INSTANCE;
    }

    public void setHasAd(boolean hasAd) {
        mHasAd = hasAd;
    }

    /**
     * 退出浮层关闭后预先再请求一次，下次展示时素材已在缓存里；服务端说明没有广告时不再请求
     */
    public void loadAd() {
        Context context = VivoAdHelper.from().getContext();
        if (mHasAd && context != null) {
            new UnifiedVivoExitFloatAd(context).loadAd();
        }
    }

    private static class Holder {
        private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();
    }
}
