package ad.interstitial.vivo.cache;

import ads.video.view.overlay.AdContainer;
import app.asset.loader.LogHelper;

/**
 * 模板广告位收到的视频事件
 */
public class NativeAdVideoListener implements AdContainer.VideoAdListener {
    private static final String TAG = "NativeAdVideoListener";
    public final NativeAdCallback callback;

    public NativeAdVideoListener(NativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onVideoAdStartPlay() {
        LogHelper.logInfo(TAG, "start " + callback.blockedList.getId());
    }

    @Override
    public void onVideoAdError(int errorCode, String errorMessage) {
        LogHelper.logInfo(TAG, "error " + errorCode + " " + errorMessage);
    }

    @Override
    public void onVideoLoad() {
        LogHelper.logInfo(TAG, "load " + callback.blockedList.getId());
    }

    @Override
    public void onVideoAdComplete() {
        LogHelper.logInfo(TAG, "complete " + callback.blockedList.getId());
    }

    @Override
    public void onVideoAdContinuePlay() {
        LogHelper.logInfo(TAG, "play " + callback.blockedList.getId());
    }

    @Override
    public void onVideoAdPaused() {
        LogHelper.logInfo(TAG, "pause " + callback.blockedList.getId());
    }
}
