// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: only the members that the ad SDK's
// third-party wraps call. The ad service is not rebuilt: every load answers that no ad is available.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onRewardVerify();
    }
}
