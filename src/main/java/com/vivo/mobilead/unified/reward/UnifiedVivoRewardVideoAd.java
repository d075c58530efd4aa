package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.MediaListenerImpl;
import com.vivo.mobilead.unified.base.config.Error;

public class UnifiedVivoRewardVideoAd {
    private final Context mContext;
    private final AdParams mAdParams;
    private final UnifiedVivoRewardVideoAdListener mAdListener;
    private final MediaListenerImpl mMediaListener = new MediaListenerImpl();
    private BaseRewardVideoAdWrap mAdWrap;

    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        mContext = context;
        mAdParams = adParams;
        mAdListener = new SafeUnifiedVivoRewardVideoAdListener(listener);
    }

    public void setMediaListener(MediaListener mediaListener) {
        mMediaListener.mediaListener = mediaListener;
    }

    /**
     * 上下文为空或sdk未初始化时，直接onAdFailed
     */
    public void loadAd() {
        if (mContext == null || mAdParams == null) {
            mAdListener.onAdFailed(new VivoAdError(Error.ClientAdErrorCode.INIT_ERROR, Error.ClientAdErrorMsg.INIT_ERROR));
            return;
        }
        if (!VivoAdHelper.from().isInit()) {
            mAdListener.onAdFailed(new VivoAdError(Error.ClientAdErrorCode.SDK_NOT_INIT, Error.ClientAdErrorMsg.SDK_NOT_INIT));
            return;
        }
        mAdWrap = new UnionRewardVideoAdWrap(mContext, mAdParams, mAdListener);
        mAdWrap.setMediaListener(mMediaListener);
        mAdWrap.loadAd();
    }

    public void showAd(Activity activity) {
        if (mAdWrap != null && activity != null) {
            mAdWrap.showAd(activity);
        }
    }
}
