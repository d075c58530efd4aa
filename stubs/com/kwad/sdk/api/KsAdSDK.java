// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: only the members that the ad SDK's
// third-party wraps call. The ad service is not rebuilt: every load answers that no ad is available.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final int NO_AD = 40003;

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            listener.onError(NO_AD, "no ad");
        }

        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
            listener.onError(NO_AD, "no ad");
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            listener.onError(NO_AD, "no ad");
        }

        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            listener.onError(NO_AD, "no ad");
        }
    };

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
