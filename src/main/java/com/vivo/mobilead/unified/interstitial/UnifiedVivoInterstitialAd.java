package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.MediaListenerImpl;
import com.vivo.mobilead.unified.base.config.Error;

public class UnifiedVivoInterstitialAd {
    private final Activity mActivity;
    private final AdParams mAdParams;
    private final UnifiedVivoInterstitialAdListener mAdListener;
    private final MediaListenerImpl mMediaListener = new MediaListenerImpl();
    private BaseInterstitialAdWrap mAdWrap;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        mActivity = activity;
        mAdParams = adParams;
        mAdListener = new SafeUnifiedVivoInterstitialAdListener(listener);
    }

    public void setMediaListener(MediaListener mediaListener) {
        mMediaListener.mediaListener = mediaListener;
    }

    public void loadAd() {
        if (prepare()) {
            mAdWrap.loadAd();
        }
    }

    public void loadVideoAd() {
        if (prepare()) {
            mAdWrap.loadVideoAd();
        }
    }

    /**
     * 上下文为空或sdk未初始化时，直接onAdFailed
     */
    private boolean prepare() {
        if (mActivity == null || mAdParams == null) {
            mAdListener.onAdFailed(new VivoAdError(Error.ClientAdErrorCode.INIT_ERROR, Error.ClientAdErrorMsg.INIT_ERROR));
            return false;
        }
        if (!VivoAdHelper.from().isInit()) {
            mAdListener.onAdFailed(new VivoAdError(Error.ClientAdErrorCode.SDK_NOT_INIT, Error.ClientAdErrorMsg.SDK_NOT_INIT));
            return false;
        }
        mAdWrap = new UnionInterstitialAdWrap(mActivity, mAdParams, mAdListener);
        mAdWrap.setMediaListener(mMediaListener);
        return true;
    }

    public void showAd() {
        if (mAdWrap != null) {
            mAdWrap.showAd();
        }
    }

    public void showVideoAd(Activity activity) {
        if (mAdWrap != null) {
            mAdWrap.showVideoAd(activity);
        }
    }
}
