/*
 * Base for third-party banner wrappers. It holds the host activity, a FrameLayout created in the
 * constructor that subclasses fill with the rendered ad, an optional extend callback and a ready
 * timestamp. Subclasses report load results through notifyExtend, and handleBidResponse starts a
 * bid-driven load.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.ResponseBean;

import FeeInfo.FeeInfo.FeeInfo.strings.decoder.StringDecoder3;

public abstract class ThirdBannerAdWrap extends BaseBannerAdWrap {
    /**
     * Subclasses set this to true on the bidding path, and nothing here resets it.
     */
    public boolean isBidding = false;
    public Activity activity;
    public IExtendCallback extendCallback;
    public FrameLayout bannerView;
    /**
     * Epoch milliseconds stamped by notifyAdReady, and zero until then. Subclasses subtract it
     * from the show time.
     */
    public long adReadyTime;

    public ThirdBannerAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
        this.bannerView = new FrameLayout(activity);
    }

    public abstract void handleBidResponse(ADItemData adItemData, long expireTime);

    public void notifyAdReady(){
        // The time is stamped even when no banner listener is set.
        this.adReadyTime = System.currentTimeMillis();
        if (bannerAdListener != null) {
            if (bannerView != null) {
                bannerAdListener.onAdReady(bannerView);
            } else {
                bannerAdListener.onAdFailed(new VivoAdError(40218, StringDecoder3.timer(new byte[]{},67)));
            }
        }
    }

    /**
     * Results are dropped silently until setExtendCallback supplies a callback.
     */
    public void notifyExtend(ResponseBean responseBean){
        if(extendCallback != null)
            extendCallback.onAdLoad(responseBean);
    }

    @Override
    public void setExtendCallback(IExtendCallback extendCallback) {
        this.extendCallback = extendCallback;
    }
}
