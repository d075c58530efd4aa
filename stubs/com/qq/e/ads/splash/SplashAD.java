// Stand-in for the GDT ad SDK (com.qq.e), which is not served: only the members that the ad SDK's third-party
// wraps call. The ad service is not rebuilt: every load answers that no ad is available.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public SplashAD(Activity activity, String posId, SplashADListener listener, String loadParam) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        listener.onNoAD(new AdError(5004, "no ad"));
    }

    public void showAd(ViewGroup container) {
    }
}
