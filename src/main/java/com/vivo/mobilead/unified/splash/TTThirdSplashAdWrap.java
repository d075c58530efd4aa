/*
 * Loads a splash ad through the com.bytedance.sdk.openadsdk library and passes its callbacks on to
 * this module's listeners and reporting. Both loadAd and handleBidResponse end in loadAdWithBid;
 * handleBidResponse first sets isBidding and passes the bid's load parameter. mSplashListener
 * receives the load result: on success the ad's view goes into the inherited splashView and a
 * successful ResponseBean goes through notifyExtend. On failure the ResponseBean carries 402114,
 * 402117 or a converted SDK code. adInteractionListener forwards show, click, skip and time-over
 * events to splashAdListener, and it measures show delay from showTime, which notifyAdReady sets.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import strings.strings.strings.decoder.decoder.StringDecoder;
import strings.strings.strings.decoder.decoder.StringDecoder2;

public class TTThirdSplashAdWrap extends ThirdSplashAdWrap {

    public TTThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void loadAd() {
        // A plain load passes a null bid string to AdSlot.Builder.withBid.
        loadAdWithBid(null);
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long l) {
        // Missing bidding info fails with 402114 before any request is made, and isBidding is left
        // unchanged.
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402114)
                    .setError(StringDecoder2.decode(new byte[]{},83)).setSuccess(false));
            return;
        }
        try {
            // This is set before loading so that the request report and every later response, show
            // and click report carry the bidding flag.
            isBidding = true;
            this.loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
        } catch (Exception e) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402114)
                    .setError(StringDecoder.decode(new byte[]{},168)).setSuccess(false));
        }
    }

    public void loadAdWithBid(String bidBean) {
        // The SDK must already be initialised; otherwise this fails through notifyExtend and sends
        // no request report.
        if (!TTAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean()
                    .setError(StringDecoder.decode(new byte[]{},87))
                    .setCode(402114).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            return;
        }
        try {
            // Any reporting exception is swallowed so it cannot stop the ad request.
            ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{},218), 1, 1, 1,
                    ParserField.MediaSource.TT.intValue(), 1,  FPSetting.getInstance().getInt(StringDecoder.decode(new byte[]{},225), 1), isBidding);
        } catch (Exception ignore) {}
        // Splash orientation 1 maps to 1; any other value, for example 0, maps to 2.
        int orientation = adParams.getSplashOrientation() == 1 ? 1 : 2;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight())
                .setOrientation(orientation)
                .withBid(bidBean)
                .build();
        // A new loader bound to the activity is created for each load.
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        adNative.loadSplashAd(adSlot, mSplashListener);
    }




    /**
     * Every branch both notifies the extend callback and reports the response, with status 1 for
     * success and 2 for failure.
     */
    private TTAdNative.SplashAdListener mSplashListener = new TTAdNative.SplashAdListener() {
        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            if (ad == null) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402114)
                        .setError(StringDecoder2.decode(new byte[]{},216)).setSuccess(false));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{},53),token, 1, 1, 2,
                        402114, StringDecoder.decode(new byte[]{},228), ParserField.MediaSource.TT , isBidding);
            } else {
                // Clicks, shows, skips and time-overs from this ad go to adInteractionListener
                // below.
                ad.setSplashInteractionListener(adInteractionListener);
                // If splashView is null, the load is still reported as a success, but the ad view
                // is placed nowhere.
                if (splashView != null) {
                    splashView.addView(ad.getSplashView());
                }
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
                // A success sends -10000 and an empty message in the code and message slots.
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder2.decode(new byte[]{},219),token, 1, 1, 1, -10000, "", ParserField.MediaSource.TT, isBidding);
            }
        }

        @Override
        public void onError(int code, String message) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT)
                    .setError(message).setCode(Error.ttCodeConvert(code)).setSuccess(false));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{},76),token, 1, 1, 2, code,message, ParserField.MediaSource.TT, isBidding);
        }

        @Override
        public void onTimeout() {
            // A timeout has its own code, 402117, separate from the generic 402114.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT)
                    .setCode(402117)
                    .setError(StringDecoder2.decode(new byte[]{},46)).setSuccess(false));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{},196),token, 1, 1, 2,
                    402117, StringDecoder.decode(new byte[]{},15), ParserField.MediaSource.TT , isBidding);
        }
    };

    /**
     * Events reach splashAdListener only when one is set; clicks and shows are reported either
     * way.
     */
    private TTSplashAd.AdInteractionListener adInteractionListener = new TTSplashAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int i) {
            if (splashAdListener!=null){
                splashAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(StringDecoder2.decode(new byte[]{},178),String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid,1,false,isBidding);
        }

        @Override
        public void onAdShow(View view, int i) {
            if (splashAdListener!=null){
                splashAdListener.onAdShow();
            }
            // Milliseconds from notifyAdReady to the SDK's show event; for example, ready at 1000
            // and shown at 1350 gives 350.
            long adShowTime = System.currentTimeMillis() - showTime;
            ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{},111),String.valueOf(ParserField.MediaSource.TT), token,reqId, puuid, adShowTime,1,isBidding);
        }

        @Override
        public void onAdSkip() {
            if (splashAdListener!=null){
                splashAdListener.onAdSkip();
            }
        }

        @Override
        public void onAdTimeOver() {
            if (splashAdListener!=null){
                splashAdListener.onAdTimeOver();
            }
        }
    };

}
