package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error;

public class UnifiedVivoNativeExpressAd {
    private final Activity mActivity;
    private final AdParams mAdParams;
    private final UnifiedVivoNativeExpressAdListener mAdListener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        mActivity = activity;
        mAdParams = adParams;
        mAdListener = new SafeUnifiedVivoNativeExpressAdListener(listener);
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
        new UnionNativeExpressAdWrap(mActivity, mAdParams, mAdListener).loadAd();
    }
}
