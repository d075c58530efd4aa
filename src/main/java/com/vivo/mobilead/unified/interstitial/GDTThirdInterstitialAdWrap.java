/*
 * Adapts the UnifiedInterstitialAD SDK to the ThirdInterstitialAdWrap contract. It loads either a
 * plain interstitial or a full-screen video ad and forwards the SDK's events. Loads come in
 * through loadAd(int) or handleBidResponse, and both reach loadAdWithBid, which reports the
 * request, records materialType and picks the video or interstitial path. Each load path destroys
 * the held SDK instance before building a new one bound to the shared interstitialADListener, so
 * only one instance is held at a time. That listener turns SDK callbacks into ResponseBean results
 * via notifyExtend, calls on interstitialListener and mediaListener, and ReportUtil reports.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import stringguard.runtime.core.text.decode.StringDecoder;
import stringguard.runtime.core.text.decode.StringDecoder3;

public class GDTThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {


    /**
     * The one held SDK instance; it is replaced on every load and set to null by destroy(), which
     * also turns showAd and showVideoAd into no-ops.
     */
    private UnifiedInterstitialAD unifiedInterstitialAD;
    /**
     * Last material type passed to loadAdWithBid, read by the listener callbacks when they report
     * a response.
     */
    private int materialType;

    public GDTThirdInterstitialAdWrap(Activity activity, AdParams AdParams) {
        super(activity, AdParams);
    }

    @Override
    public void showAd() {
        // Does nothing before any load or after destroy(), and skips showing into a finishing
        // activity; it uses the wrap's own activity field, unlike showVideoAd.
        if (unifiedInterstitialAD != null) {
            if(!activity.isFinishing()) {
                unifiedInterstitialAD.show(activity);
            }
        }
    }

    @Override
    public void showVideoAd(Activity activity) {
        // Shows into the caller's activity rather than the stored one, and the finishing check is
        // made on that argument.
        if (unifiedInterstitialAD != null) {
            if (!activity.isFinishing()) {
                unifiedInterstitialAD.showFullScreenAD(activity);
            }
        }
    }

    public void loadAd(String trackInfo) {
        // Releases any earlier instance first, so a repeated load does not leave an old ad and its
        // callbacks alive.
        destroy();

        // A null or empty token builds an ordinary request; a non-empty one uses the five-argument
        // constructor with null in the fourth slot and the token last.
        if (TextUtils.isEmpty(trackInfo)) {
            unifiedInterstitialAD =
                    new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener);
        } else {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener, null, trackInfo);
        }
        unifiedInterstitialAD.setVideoOption(getVideoOption());
        unifiedInterstitialAD.loadAD();

    }

    @Override
    public void loadVideoAd() {
        // Goes straight to the video path with no token and skips loadAdWithBid, so no request
        // report is sent and materialType keeps its old value.
        loadVideoAd(null);
    }

    @Override
    public void handleBidResponse(int materialType, ADItemData itemData, long reqTime) {
        // Missing item data and missing bidding info both end in the same failure, code 402116,
        // sent through notifyExtend instead of a load.
        if (itemData != null && itemData.getIntegrationBiddingInfo() != null) {
            try {
                // Set before loading so the request report in loadAdWithBid and every later report
                // mark this as a bidding load.
                isBidding = true;
                loadAdWithBid(materialType, itemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setError(StringDecoder.decode(new byte[]{}, 132)).setCode(402116).setSuccess(false));
            }

        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setError(StringDecoder.decode(new byte[]{}, 162)).setCode(402116).setSuccess(false));
        }

    }

    @Override
    public void loadAd(int materialType) {
        // Non-bidding entry: the null token makes the load paths use the constructor without a
        // token.
        loadAdWithBid(materialType, null);
    }

    public void loadAdWithBid(int materialType, String token) {
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, StringDecoder3.decode(new byte[]{}, 117), 1, 1, 1, ParserField.MediaSource.GDT.intValue(), materialType, isBidding);
        // Stored before the branch so listener reports carry the type of this load; any value
        // other than 2, such as 1, takes the interstitial path.
        this.materialType = materialType;
        // material type 2 loads a full-screen video ad
        if (materialType == 2) {
            loadVideoAd(token);
        } else {
            loadAd(token);
        }
    }

    /**
     * One listener instance is shared by every SDK object this wrap creates, so its callbacks
     * always act on the current unifiedInterstitialAD field.
     */
    private UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {

        @Override
        public void onADReceive() {
            // The media listener is attached only when an instance is held, yet success is
            // notified and reported either way.
            if (unifiedInterstitialAD != null) {
                // Forwards start, pause, completion and error video events to mediaListener when
                // one is set; the remaining callbacks are left empty.
                unifiedInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady(long l) {

                    }

                    @Override
                    public void onVideoStart() {
                        if (mediaListener != null) {
                            mediaListener.onVideoStart();
                        }
                        ReportUtil.reportThirdVideoStart(StringDecoder.decode(new byte[]{}, 225), String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, 1, isBidding);
                    }

                    @Override
                    public void onVideoPause() {
                        if (mediaListener != null) {
                            mediaListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (mediaListener != null) {
                            mediaListener.onVideoCompletion();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        if (mediaListener != null) {
                            // The SDK error code is mapped with Error.gdtCodeConvert, while the
                            // message is passed on unchanged.
                            mediaListener.onVideoError(new VivoAdError(Error.gdtCodeConvert(adError.getErrorCode()), adError.getErrorMsg()));
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {

                    }

                    @Override
                    public void onVideoPageClose() {

                    }
                });
            }
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setSuccess(true));
            // Success is reported with result 1, code -10000 and an empty message, whereas onNoAD
            // reports result 2 with the raw SDK code and message.
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder3.decode(new byte[]{}, 41), token, 1, materialType, 1, -10000, "", ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onVideoCached() {
            dealCache();
        }

        @Override
        public void onNoAD(AdError adError) {
            // The failure result carries the converted code, while the report on the next line
            // keeps the raw SDK code.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setError(adError.getErrorMsg()).setCode(Error.gdtCodeConvert(adError.getErrorCode())).setSuccess(false));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 152), token, 1, materialType, 2, adError.getErrorCode(), adError.getErrorMsg(), ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onADOpened() {

        }

        @Override
        public void onADExposure() {
            if (interstitialListener != null) {
                interstitialListener.onAdShow();
            }
            // Milliseconds from adReadyTime to exposure; for example, ready at 1000 and exposed at
            // 3500 gives 2500.
            long diff = System.currentTimeMillis() - adReadyTime;
            ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{}, 229), String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, diff, 1, isBidding);
        }

        @Override
        public void onADClicked() {
            if (interstitialListener != null) {
                interstitialListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(StringDecoder.decode(new byte[]{}, 239), String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            if (interstitialListener != null) {
                interstitialListener.onAdClose();
            }
            // Destroy comes first, then callbacks and context references are dropped; since
            // unifiedInterstitialAD is now null, a later showAd returns before touching the nulled
            // activity.
            destroy();
            interstitialListener = null;
            mediaListener = null;
            activity = null;
            context = null;
        }

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {
            // Render failure uses its own code, 402126, distinct from the bid-setup code 402116.
            notifyExtend(new ResponseBean().setError(StringDecoder.decode(new byte[]{}, 214)).setCode(402126).setSuccess(false).setMediaSource(ParserField.MediaSource.GDT));
        }
    };

    @Override
    public void destroy() {
        // A second call finds the field null and does nothing; close() is called before destroy()
        // on the same instance.
        if(unifiedInterstitialAD != null) {
            unifiedInterstitialAD.close();
            unifiedInterstitialAD.destroy();
            unifiedInterstitialAD = null;
        }
    }


    public void loadVideoAd(String token){
        destroy();
        if(TextUtils.isEmpty(token)){
            unifiedInterstitialAD =
                    new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener);
        }else{
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener, null, token);
        }
        // Unlike the interstitial path, this path sets play policy 2 and unmuted full-screen
        // options, then loads with loadFullScreenAD, which pairs with showFullScreenAD in
        // showVideoAd.
        unifiedInterstitialAD.setVideoPlayPolicy(2);
        unifiedInterstitialAD.setVideoOption(getFullVideoOption());
        unifiedInterstitialAD.loadFullScreenAD();
    }

    private VideoOption getVideoOption(){
        // Muted autoplay with user controls and autoplay policy 0, used for the plain
        // interstitial.
        return new VideoOption.Builder().setAutoPlayMuted(true).setEnableUserControl(true).setAutoPlayPolicy(0).build();
    }

    private VideoOption getFullVideoOption(){
        // Same as getVideoOption except sound is on and the autoplay policy is 2, matching the
        // play policy set in loadVideoAd.
        return new VideoOption.Builder().setAutoPlayMuted(false).setEnableUserControl(true).setAutoPlayPolicy(2).build();
    }
}
