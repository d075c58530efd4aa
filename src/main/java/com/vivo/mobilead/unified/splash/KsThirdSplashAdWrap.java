/*
 * Loads a splash ad through the KS ad SDK and forwards its outcome and events to this wrapper's
 * base class. A request starts from loadAd without a bid, or from handleBidResponse with the bid's
 * load parameter. Both paths end in loadAdWithBid, which checks SDK setup, reports the request,
 * and asks the SDK's load manager for a splash ad. Load results come back through
 * screenAdListener: on success it attaches the ad view to splashView and notifies success, and on
 * failure it notifies an error. Every outcome is also reported through ReportUtil. Display events
 * then arrive at screenAdInteractionListener, which relays skip, show, show error, end and click
 * to splashAdListener when one is set.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import strings.codec.core.decode.impl.StringDecoder;
import strings.codec.core.decode.impl.StringDecoder2;

/**
 * Shared fields such as vivoPosID, reqId, token, puuid, showTime, splashView and splashAdListener
 * come from ThirdSplashAdWrap.
 */
public class KsThirdSplashAdWrap extends ThirdSplashAdWrap {

    public KsThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity,adParams);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long showTime) {
        // Loading starts only when both the item and its integration bidding info are non-null;
        // otherwise the failure is notified with 402130 and nothing is requested.
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null){
            try {
                // Set before loading so that the request and response reports that follow carry
                // the bidding flag.
                isBidding = true;
                loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                notifyExtend(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.KS)
                        .setCode(402130)
                        .setError(StringDecoder2.decode(new byte[]{}, 86))
                        .setSuccess(false));
            }
        }else{
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.KS)
                    .setCode(402130)
                    .setError(StringDecoder.decode(new byte[]{}, 177))
                    .setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // Non-bidding path: a null load parameter is passed into the scene, and isBidding is left
        // as it is.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String loadParam) {


        // The SDK must be set up before any request; otherwise this returns early, and no request
        // report is made.
        if (!KSAdManagerHolder.isInit()){
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.KS)
                    .setCode(402130)
                    .setError(StringDecoder.decode(new byte[]{}, 197))
                    .setSuccess(false));
            return;
        }

        try {
            // The request is reported before loading, so a load that later fails still has a
            // matching request record.
            ReportUtil.reportThirdAdRequest(vivoPosID, reqId, StringDecoder2.decode(new byte[]{}, 160), 1, 1, 1, ParserField.MediaSource.KS.intValue(), 1, FPSetting.getInstance().getInt(StringDecoder.decode(new byte[]{}, 2), 1), isBidding);
            // Long.parseLong throws if vivoPosID is not numeric, for example "abc"; the catch
            // below turns that into a 402130 failure.
            KsScene scene = new KsScene.Builder(Long.parseLong(vivoPosID)).setBidResponseV2(loadParam).build();
            // The result arrives later and asynchronously through screenAdListener.
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, screenAdListener);

        } catch (Exception e) {
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.KS)
                    .setCode(402130)
                    .setError(StringDecoder2.decode(new byte[]{}, 41))
                    .setSuccess(false));
        }

    }



    private KsLoadManager.SplashScreenAdListener screenAdListener = new KsLoadManager.SplashScreenAdListener() {
        @Override
        public void onError(int i, String s) {
            // The SDK error code is converted by kwaiCodeConvert before notifying, and the SDK
            // message s is passed through unchanged.
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.KS)
                    .setError(s)
                    .setCode(com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(i))
                    .setSuccess(false));

            // The report keeps the raw SDK code i, and uses status 2 where the success report uses
            // 1.
            ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringDecoder2.decode(new byte[]{}, 208), token, 1, 1, 2, i, s, ParserField.MediaSource.KS, isBidding);
        }

        @Override
        public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {

            // A null ad is handled like a failed load, with code 402130.
            if (splashScreenAd == null){
                notifyExtend(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.KS)
                        .setCode(402130)
                        .setError(StringDecoder.decode(new byte[]{}, 225))
                        .setSuccess(false));

                ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringDecoder.decode(new byte[]{}, 78), token, 1, 1, 2, 402130, StringDecoder.decode(new byte[]{}, 16), ParserField.MediaSource.KS, isBidding);
                return;
            }

            try {
                // Passing screenAdInteractionListener here routes this ad's show, skip and click
                // events through it.
                View view = splashScreenAd.getView(activity, screenAdInteractionListener);
                if (view == null) {
                    notifyExtend(new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.KS)
                            .setCode(402130)
                            .setError(StringDecoder.decode(new byte[]{}, 77))
                            .setSuccess(false));
                    ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringDecoder2.decode(new byte[]{}, 88), token, 1, 1, 2, 402130, StringDecoder2.decode(new byte[]{}, 135), ParserField.MediaSource.KS, isBidding);
                } else {
                    // The view is added before success is notified, so splashView already holds
                    // the ad when listeners hear of success.
                    splashView.addView(view);
                    notifyExtend(new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.KS)
                            .setSuccess(true));

                    // The success report uses status 1, code -10000 and an empty message.
                    ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringDecoder.decode(new byte[]{}, 238), token, 1, 1, 1, -10000, "", ParserField.MediaSource.KS, isBidding);
                }
            }catch (Exception e){
                // Exceptions from getView or addView end up here and are notified and reported as
                // 402130.
                notifyExtend(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.KS)
                        .setCode(402130)
                        .setError(StringDecoder.decode(new byte[]{}, 49))
                        .setSuccess(false));
                ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringDecoder.decode(new byte[]{}, 129), token, 1, 1, 2, 402130, StringDecoder.decode(new byte[]{}, 26), ParserField.MediaSource.KS, isBidding);
            }
        }

        // Left empty, so this callback has no effect.
        @Override
        public void onRequestResult(int i) {

        }
    };

    /**
     * Each relay checks splashAdListener for null, since it may not be set.
     */
    private KsSplashScreenAd.SplashScreenAdInteractionListener screenAdInteractionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
        @Override
        public void onSkippedAd() {
            if (splashAdListener != null) {
                splashAdListener.onAdSkip();
            }
        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onDownloadTipsDialogCancel() {

        }

        @Override
        public void onAdShowError(int i, String s) {
            if (splashAdListener != null) {
                // Show errors are forwarded with the raw SDK code and message; unlike load errors,
                // they are not converted through kwaiCodeConvert.
                splashAdListener.onAdFailed(new VivoAdError(i,s));
            }
        }

        @Override
        public void onAdShowStart() {
            if (splashAdListener != null) {
                splashAdListener.onAdShow();
            }
            // Milliseconds between showTime and the moment the show starts. For example, showTime
            // 1000 and a current time of 1350 give 350.
            long nowTime = System.currentTimeMillis() - showTime;
            ReportUtil.reportThirdAdShow(StringDecoder2.decode(new byte[]{}, 49), String.valueOf(ParserField.MediaSource.KS), token, reqId, puuid, nowTime, 1, isBidding);
        }

        @Override
        public void onAdShowEnd() {
            if (splashAdListener != null) {
                // The end of the show is reported to the listener as a time-over event.
                splashAdListener.onAdTimeOver();
            }
        }

        @Override
        public void onAdClicked() {
            if (splashAdListener != null) {
                splashAdListener.onAdClick();
            }

            // The click is reported after notifying the listener, with the fixed argument false.
            ReportUtil.reportThirdAdClick(StringDecoder.decode(new byte[]{}, 219), String.valueOf(ParserField.MediaSource.KS), token, reqId, puuid, 1, false, isBidding);
        }
    };




}
