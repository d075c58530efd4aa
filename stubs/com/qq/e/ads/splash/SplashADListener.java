// Stand-in for the GDT ad SDK (com.qq.e), which is not served: only the members that the ad SDK's third-party
// wraps call. The ad service is not rebuilt: every load answers that no ad is available.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onNoAD(AdError error);

    void onADExposure();

    void onADClicked();

    void onADDismissed();
}
