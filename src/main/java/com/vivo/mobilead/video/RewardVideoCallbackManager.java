package com.vivo.mobilead.video;

import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 视频页按请求 id 取回媒体的回调
 */
public class RewardVideoCallbackManager {
    private static final RewardVideoCallbackManager INSTANCE = new RewardVideoCallbackManager();

    private final Map<String, UnifiedVivoInterstitialAdListener> interstitialCallbacks = new ConcurrentHashMap<>();
    private final Map<String, MediaListener> mediaListeners = new ConcurrentHashMap<>();
    private final Map<String, UnifiedVivoRewardVideoAdListener> rewardCallbacks = new ConcurrentHashMap<>();
    private final Map<String, DynamicInfo> dynamicInfos = new ConcurrentHashMap<>();

    public static RewardVideoCallbackManager from() {
        return INSTANCE;
    }

    public void putInterstitialCallBack(String reqId, UnifiedVivoInterstitialAdListener listener) {
        if (reqId != null && listener != null) {
            interstitialCallbacks.put(reqId, listener);
        }
    }

    public UnifiedVivoInterstitialAdListener getInterstitialCallBack(String reqId) {
        return reqId == null ? null : interstitialCallbacks.get(reqId);
    }

    public void putRewardVideoCallBack(String reqId, UnifiedVivoRewardVideoAdListener listener) {
        if (reqId != null && listener != null) {
            rewardCallbacks.put(reqId, listener);
        }
    }

    public UnifiedVivoRewardVideoAdListener getRewardVideoCallBack(String reqId) {
        return reqId == null ? null : rewardCallbacks.get(reqId);
    }

    public void putDynamicInfo(String reqId, DynamicInfo dynamicInfo) {
        if (reqId != null && dynamicInfo != null) {
            dynamicInfos.put(reqId, dynamicInfo);
        }
    }

    public void putMediaListener(String reqId, MediaListener listener) {
        if (reqId != null && listener != null) {
            mediaListeners.put(reqId, listener);
        }
    }

    public MediaListener getMediaListener(String reqId) {
        return reqId == null ? null : mediaListeners.get(reqId);
    }

    public void remove(String reqId) {
        if (reqId != null) {
            interstitialCallbacks.remove(reqId);
            rewardCallbacks.remove(reqId);
            dynamicInfos.remove(reqId);
            mediaListeners.remove(reqId);
        }
    }
}
