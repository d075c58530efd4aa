package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error;

public class UnifiedVivoFloatIconAd {
    private final Activity mActivity;
    private final AdParams mAdParams;
    private final UnifiedVivoFloatIconAdListener mAdListener;
    private BaseFloatIconAdWrap mAdWrap;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        mActivity = activity;
        mAdParams = adParams;
        mAdListener = new SafeUnifiedVivoFloatIconAdListener(listener);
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
        mAdWrap = new BaseFloatIconAdWrap(mActivity, mAdParams, mAdListener);
        mAdWrap.loadAd();
    }

    public void showAd(Activity activity, int x, int y) {
        if (mAdWrap != null) {
            mAdWrap.showAd(activity, x, y);
        }
    }

    public void destroy() {
        if (mAdWrap != null) {
            mAdWrap.destroy();
        }
    }
}
