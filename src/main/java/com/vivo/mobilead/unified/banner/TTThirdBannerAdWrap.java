/*
 * Loads one banner through the TT express ad SDK and hosts its rendered view in the inherited
 * bannerView frame. Both loadAd and handleBidResponse go through loadAdWithBid. That method checks
 * the SDK is initialised, builds an AdSlot sized from the shorter screen side, reports the request
 * and starts an asynchronous load. The load callback keeps the first ad, sets its carousel
 * interval and listeners, and calls render. The render callbacks then place the view and report
 * the outcome through notifyExtend and ReportUtil.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import java.util.List;

import FeeInfo.FeeInfo.FeeInfo.strings.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.decoder.StringDecoder3;

public class TTThirdBannerAdWrap extends ThirdBannerAdWrap {

    private TTNativeExpressAd bannerAd;
    /**
     * Carousel interval in seconds from adParams. When it is zero or less, the load callback
     * replaces it with the FPSetting default, and that value is then kept for later loads.
     */
    private int refreshSeconds;

    public TTThirdBannerAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        refreshSeconds = adParams.getRefreshIntervalSeconds();
    }

    @Override
    public void destroy() {
        super.destroy();
        // bannerAd is null until a load succeeds, so destroy can run safely before any load. The
        // dislike handler also calls this method.
        if (bannerAd != null)
            bannerAd.destroy();

        // Clearing the frame detaches the rendered express view from whatever layout the host put
        // bannerView into.
        bannerView.removeAllViews();
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    /**
     * biddingData is null for a normal load and carries the bid load param on the bidding path. If
     * the SDK is not initialised, the method returns with code 402114 and no request is reported.
     */
    public void loadAdWithBid(String biddingData){
        if(!TTAdManagerHolder.isInit()){
            notifyExtend(new ResponseBean()
                    .setError(StringDecoder.client(new byte[]{},113)).setCode(402114)
                    .setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            return;
        }
        // The shorter side keeps the width within the screen in either orientation. The height
        // keeps a 108:17 ratio, so a 1080 px side gives round(17*1080/108) = 170 px.
        float adWidth = Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight());
        int adHeight = Math.round(17.0f * adWidth / 108.0f);
        // The express size is given in dp by dividing pixels by density. At density 3.0, 1080x170
        // px becomes 360x57 dp (170/3 = 56.67, rounded up).
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Math.round(adWidth / DeviceInfo.getDeviceDensity()),
                        Math.round(adHeight / DeviceInfo.getDeviceDensity()))
                .setImageAcceptedSize(640, 100)
                .withBid(biddingData)
                .build();

        // The request is reported before the load starts, with isBidding as set by the caller.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, StringDecoder.client(new byte[]{},113),
                1, 1, 1, ParserField.MediaSource.TT.intValue(), 1, isBidding);

        //创建广告请求接口对象
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(context);
        // The outcome arrives later through this listener and the express interaction listener.
        // Nothing is returned to the caller.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // Load errors pass the SDK code and message through unchanged. onRenderFail
                // instead converts the code with ttCodeConvert.
                notifyExtend(new ResponseBean().setError(message)
                        .setCode(code)
                        .setSuccess(false)
                        .setMediaSource(ParserField.MediaSource.TT));

                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,
                        StringDecoder.client(new byte[]{},204), token,
                        1, 1, 2, code, message, ParserField.MediaSource.TT, isBidding);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list counts as a failure and gets code 402114.
                if(list == null || list.size() == 0){
                    notifyExtend(new ResponseBean().setCode(402114)
                            .setError(StringDecoder.client(new byte[]{},103))
                            .setSuccess(false)
                            .setMediaSource(ParserField.MediaSource.TT));

                    ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,
                            StringDecoder.client(new byte[]{},229), token, 1, 1, 2,
                            402114, StringDecoder3.timer(new byte[]{},252),
                            ParserField.MediaSource.TT, isBidding);
                    return;
                }
                // Only the first ad is used, matching setAdCount(1).
                bannerAd = list.get(0);

                // Example: with refreshSeconds 0 and an FPSetting value of 30, the slide interval
                // becomes 30000 ms.
                refreshSeconds = refreshSeconds > 0 ? refreshSeconds : FPSetting.getInstance().getBannerRefreshSeconds();

                bannerAd.setSlideIntervalTime(refreshSeconds * 1000);
                bannerAd.setDislikeCallback(activity, dislikeInteractionCallback);
                bannerAd.setExpressInteractionListener(expressAdInteractionListener);
                // Load success is not reported here; it waits for onRenderSuccess or onRenderFail.
                bannerAd.render();
            }
        });
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long expireTime) {
        // The bidding path needs integration bidding info. isBidding is set before loading so that
        // every later report from this wrapper carries it. Any exception from reading the load
        // param or starting the load becomes a 402114 failure.
        if(adItemData != null && adItemData.getIntegrationBiddingInfo() != null){
            try{
                isBidding = true;
                loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
            }catch (Exception e){
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(StringDecoder3.timer(new byte[]{},133))
                        .setCode(402114).setSuccess(false));
            }
        }else{
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(StringDecoder3.timer(new byte[]{},125))
                    .setCode(402114).setSuccess(false));
        }
    }

    private TTNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

        @Override
        public void onAdClicked(View view, int type) {

            if (bannerAdListener != null) {
                bannerAdListener.onAdClick();
            }

            // The host listener is told first, then the click is reported with the shared token,
            // reqId and puuid.
            ReportUtil.reportThirdAdClick(StringDecoder.client(new byte[]{},78), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onAdShow(View view, int type) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdShow();
            }

            long showStartTime = System.currentTimeMillis();
            // Milliseconds between notifyAdReady stamping adReadyTime and the SDK reporting the
            // show.
            long showReadyTime = showStartTime - adReadyTime;
            ReportUtil.reportThirdAdShow(StringDecoder3.timer(new byte[]{},112), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, showReadyTime, 1, isBidding);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            notifyExtend(new ResponseBean().setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(code))
                    .setError(msg)
                    .setSuccess(false)
                    .setMediaSource(ParserField.MediaSource.TT));

            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.client(new byte[]{},144), token,
                    1, 1, 2, code, msg, ParserField.MediaSource.TT, isBidding);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            if(view != null){
                // Removing old children first means a re-render replaces the previous view instead
                // of stacking on it.
                bannerView.removeAllViews();
                bannerView.addView(view);
                //响应成功
                notifyExtend(new ResponseBean().setSuccess(true).setMediaSource(ParserField.MediaSource.TT));

                // A success report uses status 1 where failure reports use 2.
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.client(new byte[]{},209), token,
                        1, 1, 1, -10000, "", ParserField.MediaSource.TT, isBidding);
            }else{
                // A render success with no view is treated as a failure with code 402114.
                notifyExtend(new ResponseBean().setCode(402114)
                        .setError(StringDecoder3.timer(new byte[]{},54))
                        .setSuccess(false)
                        .setMediaSource(ParserField.MediaSource.TT));

                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.client(new byte[]{},60), token,
                        1, 1, 2, 402114, StringDecoder3.timer(new byte[]{},189),
                        ParserField.MediaSource.TT, isBidding);
            }
        }
    };

    /**
     * Picking a dislike reason closes the banner, and destroy frees bannerAd and empties
     * bannerView. Cancel and show are ignored.
     */
    private TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {

        @Override
        public void onSelected(int i, String s, boolean b) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdClose();
            }
            destroy();
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onShow() {

        }
    };
}
