/*
 * Wraps a splash ad so it can be used wherever a TTSplashAd is expected, while bidding calls go
 * through the StringDecoder3 base. The constructor installs one SplashInteractionWrapper on the
 * wrapped ad, so the SDK's interaction callbacks first pass through that wrapper, which reports
 * clicks and exposures before forwarding them. Setting an interaction listener on this object only
 * changes where the wrapper forwards; the wrapper installed on the ad stays in place. The other
 * TTSplashAd methods delegate straight to the wrapped ad.
 */
package app.ads.mediation.adapter.bidding.splash.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vivo.mobilead.util.ReportUtil;

import java.util.Map;

public class CacheResult extends StringDecoder3<TTSplashAd> implements TTSplashAd {


    /**
     * The field initializer runs after super() returns, so showDialog and apkName already hold the
     * constructor's id and timeOut when they are passed here.
     */
    public final SplashInteractionWrapper bindDownloadProgress = new SplashInteractionWrapper(showDialog, apkName);

    public CacheResult(TTSplashAd downloader, String id, int timeOut) {
        super(downloader, id, timeOut);
        // This is the only listener the wrapped ad is given. Listeners the app sets later reach
        // the wrapper, not the ad.
        downloader.setSplashInteractionListener(bindDownloadProgress);
    }

    @Override
    public int getInteractionType() {
        return downloader.getInteractionType();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return downloader.getMediaExtraInfo();
    }

    @Override
    public int[] getSplashClickEyeSizeToDp() {
        return downloader.getSplashClickEyeSizeToDp();
    }

    @Override
    public View getSplashView() {
        return downloader.getSplashView();
    }

    @Override
    public void renderExpressAd(TTNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener) {
        downloader.renderExpressAd(expressAdInteractionListener);
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener ttAppDownloadListener) {
        downloader.setDownloadListener(ttAppDownloadListener);
    }

    @Override
    public void setNotAllowSdkCountdown() {
        downloader.setNotAllowSdkCountdown();
    }

    @Override
    public void setSplashClickEyeListener(ISplashClickEyeListener iSplashClickEyeListener) {
        downloader.setSplashClickEyeListener(iSplashClickEyeListener);
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener adInteractionListener) {
        // The wrapped ad is not touched; it keeps calling the wrapper installed in the
        // constructor, which forwards to this listener. Passing null stops forwarding, but clicks
        // and exposures are still reported.
        bindDownloadProgress.setListener(adInteractionListener);
    }

    @Override
    public void splashClickEyeAnimationFinish() {
        downloader.splashClickEyeAnimationFinish();
    }

    @Override
    public void startClickEye() {
        downloader.startClickEye();
    }

    // Reports clicks and exposures, then forwards each callback to the listener set by the app.
    public static class SplashInteractionWrapper extends ListenerWrapper<AdInteractionListener> implements TTSplashAd.AdInteractionListener {

        public SplashInteractionWrapper(String id, int timeOut) {
            super(id, timeOut);
        }

        @Override
        public void onAdClicked(View view, int i) {
            // The report runs before the null check, so a click is reported even when no app
            // listener is set.
            ReportUtil.reportTTAdClick(downloader, showDialog);
            if (apkName != null) {
                apkName.onAdClicked(view, i);
            }
        }

        @Override
        public void onAdShow(View view, int i) {
            // Exposure is reported unconditionally, in the same way as a click.
            ReportUtil.reportTTAdExposure(downloader, showDialog);
            if (apkName != null) {
                apkName.onAdShow(view, i);
            }
        }

        @Override
        public void onAdSkip() {
            // Skip and time-over are only forwarded; nothing is reported for them.
            if (apkName != null) {
                apkName.onAdSkip();
            }
        }

        @Override
        public void onAdTimeOver() {
            if (apkName != null) {
                apkName.onAdTimeOver();
            }
        }
    }
}
