// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: only the members that the
// ad SDK's third-party wraps call. The ad service is not rebuilt: every load answers that no ad is available.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private static final int NO_AD = 20001;

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                listener.onError(NO_AD, "no ad");
            }

            @Override
            public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                listener.onError(NO_AD, "no ad");
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                listener.onError(NO_AD, "no ad");
            }

            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
                listener.onError(NO_AD, "no ad");
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                listener.onError(NO_AD, "no ad");
            }
        };
    }
}
