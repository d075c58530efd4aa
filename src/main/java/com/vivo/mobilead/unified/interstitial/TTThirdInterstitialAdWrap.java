/*
 * Loads and shows a full-screen video ad through the TTAdNative SDK for the interstitial wrapper,
 * and reports each request, response, show and click. A load normally starts at loadAdWithBid,
 * which records the request, stores the material type and picks either the video slot or the other
 * slot configuration; handleBidResponse takes the same path after first setting the bidding flag.
 * Either load path, on success, keeps the returned ad in a shared field and attaches the
 * interaction listener, so showAd and showVideoAd do nothing until a load has succeeded. Load
 * results go to notifyExtend, and SDK events are forwarded to interstitialListener and
 * mediaListener, which destroy clears.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import strings.decode.runtime.codec.impl.StringDecoder;
import strings.decode.runtime.codec.impl.StringDecoder3;

public class TTThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {

    private TTFullScreenVideoAd ttFullScreenVideoAd;
    private TTAdNative vExpandAdHelper;
    /**
     * Material type of the latest load, stored by loadAdWithBid and passed into every response
     * report; 2 selects the video path.
     */
    private int materialType;

    public TTThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    /**
     * Bridges interaction events of the held ad to the wrapper's listeners and reports; it is
     * called right after each successful load and returns without effect while no ad is held.
     */
    private void setFullScreenVideoAdInteractionListener() {
        if (ttFullScreenVideoAd == null) {
            return;
        }
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                if (interstitialListener != null) {
                    interstitialListener.onAdShow();
                }
                // Milliseconds from adReadyTime to display, sent with the show report; for
                // example, ready at 1000 and shown at 3500 gives 2500.
                long curTime = System.currentTimeMillis() - adReadyTime;
                ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{}, 152), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, curTime, 1, isBidding);
                // A show is also counted as the video start, so both reports are sent together.
                ReportUtil.reportThirdVideoStart(StringDecoder.decode(new byte[]{}, 154), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, isBidding);
            }

            @Override
            public void onAdVideoBarClick() {
                if (interstitialListener != null) {
                    interstitialListener.onAdClick();
                }
                ReportUtil.reportThirdAdClick(StringDecoder3.decode(new byte[]{}, 166), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, 1, false, isBidding);
            }

            @Override
            public void onAdClose() {
                // Close is only forwarded; no report is sent for it.
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                // Video completion goes to mediaListener, not interstitialListener.
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    @Override
    public void loadAd(int materialType) {
        // Passes no bid, so the request is still reported and the slot is chosen by material type.
        loadAdWithBid(materialType, null);
    }

    @Override
    public void loadVideoAd() {
        loadVideoAd(null);
    }

    @Override
    public void showAd() {
        // Nothing is shown before a successful load has stored the ad, or once the wrapper's
        // activity is finishing.
        if (ttFullScreenVideoAd == null || activity.isFinishing()) {
            return;
        }
        ttFullScreenVideoAd.showFullScreenVideoAd(activity,
                TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

    }

    @Override
    public void showVideoAd(Activity activity) {
        // Unlike showAd, this uses the caller's activity and does not check whether it is
        // finishing.
        if (activity == null) {
            return;
        }
        if (ttFullScreenVideoAd != null) {
            ttFullScreenVideoAd.showFullScreenVideoAd(activity,
                    TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }

    }

    @Override
    public void loadAd() {
        // Goes straight to the non-video slot without the request report and without storing
        // materialType, unlike loadAd(int).
        loadAd(null);
    }


    public void loadVideoAd(String bid) {
        // Precondition: the SDK must be initialised and the activity alive; otherwise failure code
        // 402114 is sent and no request is made.
        if (!TTAdManagerHolder.isInit() || activity == null || activity.isFinishing()) {
            notifyExtend(new ResponseBean().setError(StringDecoder.decode(new byte[]{}, 22)).setCode(402114).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            return;
        }
        // Kept in a field, unlike the local native object used in loadAd(String).
        vExpandAdHelper = TTAdManagerHolder.get().createAdNative(activity);
        // landscape (2) maps to horizontal (2), everything else to vertical (1)
        int orientation = DensityUtils.getOrientation(activity) == 2 ? 2 : 1;
        // The bid is null when not bidding; this slot carries only the position, deep link support
        // and orientation.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .withBid(bid)
                .build();
        vExpandAdHelper.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK error code is converted for the listener, while the report below keeps
                // the raw code and message with result 2.
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(message).setCode(Error.ttCodeConvert(code)).setSuccess(false));

                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder3.decode(new byte[]{}, 216), token, 1, materialType, 2, code, message, ParserField.MediaSource.TT, isBidding);

            }

            // 缓存回调
            @Override
            public void onFullScreenVideoCached() {

            }

            // 缓存回调
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Only the cached variant that receives the ad triggers dealCache; the no-argument
                // variant is left empty.
                dealCache();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                // Stored before the listener is attached, because
                // setFullScreenVideoAdInteractionListener reads this field and returns early when
                // it is null.
                ttFullScreenVideoAd = fullScreenVideoAd;
                setFullScreenVideoAdInteractionListener();
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
                // Success is reported with result 1, code -10000 and an empty message.
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 4), token, 1, materialType, 1, -10000, "", ParserField.MediaSource.TT, isBidding);

            }
        });
    }

    public void loadAd(String bid) {

        // Same precondition as loadVideoAd, but the failure code is 402118.
        if (!TTAdManagerHolder.isInit() || activity == null || activity.isFinishing()) {
            notifyExtend(new ResponseBean().setError(StringDecoder.decode(new byte[]{}, 100)).setCode(402118).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            return;
        }

        AdSlot adSlot = null;

        // Requests one ad, with an express width of 260 and height of 0 and images of 750 by 750,
        // and sets no orientation.
        adSlot = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(260, 0)
                .setImageAcceptedSize(750, 750)
                .withBid(bid)
                .build();
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(s).setCode(Error.ttCodeConvert(i)).setSuccess(false));

                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 121), token, 1, materialType, 2, i, s, ParserField.MediaSource.TT, isBidding);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // As in loadVideoAd, the ad must be stored before the interaction listener is
                // attached.
                ttFullScreenVideoAd = ad;
                setFullScreenVideoAdInteractionListener();
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));

                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder3.decode(new byte[]{}, 138), token, 1, materialType, 1, -10000, "", ParserField.MediaSource.TT, isBidding);

            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                dealCache();
            }
        });

    }

    public void loadAdWithBid(int materialType, String bid) {
        // The request is reported before dispatching, so it is counted even when the chosen path
        // then fails its precondition.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, StringDecoder3.decode(new byte[]{}, 96), 1, 1, 1, ParserField.MediaSource.TT.intValue(), materialType, isBidding);

        this.materialType = materialType;
        // For example, materialType 2 loads through loadVideoAd(bid); 1 or any other value loads
        // through loadAd(bid).
        if (materialType == 2) {
            loadVideoAd(bid);
        } else {
            loadAd(bid);
        }
    }

    @Override
    public void handleBidResponse(int materialType, ADItemData itemData, long parseTime) {
        if (itemData != null && itemData.getIntegrationBiddingInfo() != null) {
            // 竞价结果回传
            try {
                // Set before loading so that the request and response reports from this load carry
                // the bidding flag.
                isBidding = true;

                // The bidding load parameter becomes the AdSlot bid.
                loadAdWithBid(materialType, itemData.getIntegrationBiddingInfo().getLoadParam());

            } catch (Exception e) {
                // Any exception from the bidding path is turned into a failure with code 402114.
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(StringDecoder.decode(new byte[]{}, 6)).setCode(402114).setSuccess(false));
            }
        } else {
            // Without bidding info nothing is loaded, and failure code 402114 is sent.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(StringDecoder3.decode(new byte[]{}, 41)).setCode(402114).setSuccess(false));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // With the listeners cleared, SDK callbacks that arrive after destroy are dropped by the
        // null checks in the interaction listener.
        interstitialListener = null;
        mediaListener = null;
        activity = null;
        context = null;

    }

}
