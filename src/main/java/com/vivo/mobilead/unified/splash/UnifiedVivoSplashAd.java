package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class UnifiedVivoSplashAd {
    private static final String TAG = "UnifiedVivoSplashAd";

    private final Activity mActivity;
    private final AdParams mAdParams;
    private final UnifiedVivoSplashAdListener mAdListener;
    private UnionSplashAdWrap mAdWrap;
    private volatile boolean mFinished;

    /**
     * 超过拉取时长还没有就绪（也没有失败）时按超时失败，之后到达的就绪不再回调
     */
    private final Runnable mTimeoutRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            finish(new VivoAdError(Error.ClientAdErrorCode.REQUEST_TIMEOUT, Error.ClientAdErrorMsg.REQUEST_TIMEOUT));
        }
    };

    private final UnifiedVivoSplashAdListener mGuardListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdReady(View adView) {
            if (mFinished) {
                return;
            }
            mFinished = true;
            MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(mTimeoutRunnable);
            try {
                mAdListener.onAdReady(adView);
            } catch (Throwable t) {
                VOpenLog.w(TAG, t.getMessage() + "");
            }
        }

        @Override
        public void onAdShow() {
            try {
                mAdListener.onAdShow();
            } catch (Throwable t) {
                VOpenLog.w(TAG, t.getMessage() + "");
            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            finish(error);
        }

        @Override
        public void onAdClick() {
            try {
                mAdListener.onAdClick();
            } catch (Throwable t) {
                VOpenLog.w(TAG, t.getMessage() + "");
            }
        }

        @Override
        public void onAdSkip() {
            try {
                mAdListener.onAdSkip();
            } catch (Throwable t) {
                VOpenLog.w(TAG, t.getMessage() + "");
            }
        }

        @Override
        public void onAdTimeOver() {
            try {
                mAdListener.onAdTimeOver();
            } catch (Throwable t) {
                VOpenLog.w(TAG, t.getMessage() + "");
            }
        }
    };

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        mActivity = activity;
        mAdListener = listener;
        mAdParams = adParams;
    }

    private void finish(VivoAdError error) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(mTimeoutRunnable);
        if (mAdWrap != null) {
            mAdWrap.destroy();
        }
        try {
            mAdListener.onAdFailed(error);
        } catch (Throwable t) {
            VOpenLog.w(TAG, t.getMessage() + "");
        }
    }

    /**
     * 上下文为空或sdk未初始化时，直接onAdFailed
     */
    public void loadAd() {
        if (mActivity == null || mAdParams == null) {
            finish(new VivoAdError(Error.ClientAdErrorCode.INIT_ERROR, Error.ClientAdErrorMsg.INIT_ERROR));
            return;
        }
        if (!VivoAdHelper.from().isInit()) {
            finish(new VivoAdError(Error.ClientAdErrorCode.SDK_NOT_INIT, Error.ClientAdErrorMsg.SDK_NOT_INIT));
            return;
        }
        long timeout = mAdParams.getFetchTimeout() > 0 ? mAdParams.getFetchTimeout() : PositionHelper.getTimeout(2);
        MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(mTimeoutRunnable, timeout);
        mAdWrap = new UnionSplashAdWrap(mActivity, mAdParams, mGuardListener);
        mAdWrap.loadAd();
    }
}
