package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.SafeNativeAdListener;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.config.Error;

public class VivoNativeAd {
    private final Activity mActivity;
    private final NativeAdParams mAdParams;
    private final NativeAdListener mAdListener;

    public VivoNativeAd(Activity activity, NativeAdParams adParams, NativeAdListener listener) {
        mActivity = activity;
        mAdParams = adParams;
        mAdListener = new SafeNativeAdListener(listener);
    }

    /**
     * 上下文为空或sdk未初始化时，直接onNoAD
     */
    public void loadAd() {
        if (mActivity == null || mAdParams == null) {
            mAdListener.onNoAD(new AdError(Error.ClientAdErrorCode.INIT_ERROR, Error.ClientAdErrorMsg.INIT_ERROR, null, null));
            return;
        }
        if (!VivoAdHelper.from().isInit()) {
            mAdListener.onNoAD(new AdError(Error.ClientAdErrorCode.SDK_NOT_INIT, Error.ClientAdErrorMsg.SDK_NOT_INIT, null, null));
            return;
        }
        new UnionNativeAdWrap(mActivity, mAdParams, mAdListener).loadAd();
    }
}
