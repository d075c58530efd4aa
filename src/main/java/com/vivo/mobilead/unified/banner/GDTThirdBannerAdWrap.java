/*
 * Wraps a GDT UnifiedBannerView behind the ThirdBannerAdWrap base class. A load builds a new SDK
 * view, with or without a bidding load parameter, sets its refresh interval and starts loading.
 * The SDK then answers through the single listener below, which turns each callback into a
 * ResponseBean passed to notifyExtend, calls the host banner listener, and sends a ReportUtil
 * report. The fields gdtBannerView, refreshSeconds and isBidding, and the inherited bannerView,
 * reqId, token and adReadyTime, are shared between the load path and these callbacks.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

public class GDTThirdBannerAdWrap extends ThirdBannerAdWrap {
    /**
     * Taken from the ad params. A value of zero or less is replaced at load time by the global
     * banner setting.
     */
    private int refreshSeconds;
    private UnifiedBannerView gdtBannerView;

    public GDTThirdBannerAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.refreshSeconds = adParams.getRefreshIntervalSeconds();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (this.gdtBannerView != null) {
            this.gdtBannerView.destroy();
        }
        // The inherited container is cleared even when no SDK view was ever created.
        bannerView.removeAllViews();
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long loss) {
        // Without bidding info nothing is loaded, and a failure with code 402116 is reported
        // instead.
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setError(StringDecoder.client(new byte[]{}, 151)).setCode(402116).setSuccess(false));
            return;
        }
        // Set before loading so that the request report and every later callback report mark this
        // as a bidding load.
        this.isBidding = true;
        try {
            loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
        } catch (Exception e) {
            // Any exception thrown while building or loading the view is reported as the same
            // 402116 failure.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setError(StringDecoder.client(new byte[]{}, 125)).setCode(402116).setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // A null parameter sends loadAdWithBid down its non-bidding constructor path.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String loadParam) {
        // isEmpty treats both null and "" as having no bid parameter.
        if (TextUtils.isEmpty(loadParam)) {
            this.gdtBannerView = new UnifiedBannerView(activity, this.adParams.getPositionId(), unifiedBannerADListener);
        } else {
            this.gdtBannerView = new UnifiedBannerView(activity, this.adParams.getPositionId(), unifiedBannerADListener, null, loadParam);
        }
        // For example, if the params gave 0 and the global setting gives 30, the view refreshes
        // every 30 seconds. The result is stored back, so later loads reuse it.
        this.refreshSeconds = this.refreshSeconds <= 0 ? FPSetting.getInstance().getBannerRefreshSeconds() : this.refreshSeconds;
        this.gdtBannerView.setRefresh(this.refreshSeconds);
        // The request is reported before loadAD starts the SDK request whose callbacks produce the
        // response reports.
        ReportUtil.reportThirdAdRequest(this.adParams.getPositionId(), this.reqId, StringDecoder2.timer(new byte[]{}, 121), 1, 1, 1, ParserField.MediaSource.GDT.intValue(), 1, this.isBidding);
        this.gdtBannerView.loadAD();
    }

    /**
     * Created along with the wrapper instance, so every view built in loadAdWithBid shares this
     * one listener.
     */
    private final UnifiedBannerADListener unifiedBannerADListener = new UnifiedBannerADListener() {
        @Override
        public void onNoAD(AdError error) {
            int code;
            String msg;
            // A null error falls back to code 402116. Otherwise the SDK's own code is mapped by
            // gdtCodeConvert, and its message is kept unchanged.
            if (error != null) {
                msg = error.getErrorMsg();
                code = com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(error.getErrorCode());
            } else {
                code = 402116;
                msg = StringDecoder2.timer(new byte[]{}, 201);
            }
            notifyExtend(new ResponseBean().setError(msg).setCode(code).setSuccess(false).setMediaSource(ParserField.MediaSource.GDT));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder2.timer(new byte[]{}, 164), token, 1, 1, 2, code, msg, ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onADReceive() {
            if (gdtBannerView != null) {
                // Clearing first means a second receive cannot leave two views in the container.
                bannerView.removeAllViews();
                bannerView.addView(gdtBannerView);
            }
            notifyExtend(new ResponseBean().setSuccess(true).setMediaSource(ParserField.MediaSource.GDT));
            // On success the report carries -10000 and an empty message in the places where the
            // failure report carries the error code and text.
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.client(new byte[]{}, 239), token, 1, 1, 1, -10000, "", ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onADExposure() {
            if (bannerAdListener != null) {
                bannerAdListener.onAdShow();
            }
            // Milliseconds since adReadyTime. For example, ready at 1000 and exposed at 1600 gives
            // 600.
            long start = System.currentTimeMillis() - adReadyTime;
            ReportUtil.reportThirdAdShow(StringDecoder.client(new byte[]{}, 237), String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, start, 1, isBidding);
        }

        @Override
        public void onADClosed() {
            if (bannerAdListener != null) {
                bannerAdListener.onAdClose();
            }
            // Closing also destroys the SDK view and empties the container.
            destroy();
        }

        @Override
        public void onADClicked() {
            if (bannerAdListener != null) {
                bannerAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(StringDecoder2.timer(new byte[]{}, 216), String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, 1, false, isBidding);
        }

        // These SDK events are accepted and ignored.
        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADOpenOverlay() {
        }

        @Override
        public void onADCloseOverlay() {
        }
    };
}
