package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error;

public class UnifiedVivoBannerAd {
    private final Activity mActivity;
    private final AdParams mAdParams;
    private final UnifiedVivoBannerAdListener mAdListener;
    private BaseBannerAdWrap mAdWrap;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        mActivity = activity;
        mAdParams = adParams;
        mAdListener = new SafeUnifiedVivoBannerAdListener(listener);
    }

    /**
     * 上下文为空或sdk未初始化时，直接onAdFailed
     */
    public void loadAd() {
        if (mActivity == null || mAdParams == null) {
            mAdListener.onAdFailed(new VivoAdError(Error.ClientAdErrorCode.INIT_ERROR, Error.ClientAdErrorMsg.INIT_ERROR));
            return;
        }
        if (!VivoAdHelper.from().isInit()) {
            mAdListener.onAdFailed(new VivoAdError(Error.ClientAdErrorCode.SDK_NOT_INIT, Error.ClientAdErrorMsg.SDK_NOT_INIT));
            return;
        }
        mAdWrap = new UnionBannerAdWrap(mActivity, mAdParams, mAdListener);
        mAdWrap.loadAd();
    }

    public void destroy() {
        if (mAdWrap != null) {
            mAdWrap.destroy();
        }
    }
}
