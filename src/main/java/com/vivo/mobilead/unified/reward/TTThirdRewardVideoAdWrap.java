/*
 * Wraps one third-party reward video SDK slot (TTAdNative) behind the ThirdRewardVideoAdWrap
 * contract that the union loader drives. The constructor prepares an AdSlot builder sized to the
 * screen. Both loadAd and handleBidResponse end in loadAdWithBid, which reports the request and
 * registers a load listener that sends success or failure to notifyExtend. A loaded ad is kept in
 * ttRewardVideoAd, and showAd plays it only when the shared RequestLimit playing flag is clear.
 * The interaction listener then relays show, click, completion, error and reward events to the
 * caller's listeners, and drops the stored ad on close or video error.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import strings.strings.strings.decode.decode.StringDecoder;
import strings.strings.strings.decode.decode.StringDecoder2;

/**
 * 穿山甲激励视频Wrap
 */
public class TTThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {
    private static final String TAG = null;
    /**
     * Loaded ad, set only by the load callback and cleared on close or video error; showAd does
     * nothing while it is null.
     */
    private TTRewardVideoAd ttRewardVideoAd;
    /**
     * Created once in the constructor and reused by every load of this wrap; loadAdWithBid only
     * adds the bid parameter before calling build.
     */
    private AdSlot.Builder builder;

    public TTThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
        // The full screen pixel size is passed as the accepted image size, e.g. a 1080x2340
        // display asks for 1080x2340 creatives.
        int sWidth = context.getResources().getDisplayMetrics().widthPixels;
        int sHeight = context.getResources().getDisplayMetrics().heightPixels;

        builder = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(sWidth, sHeight)
                .setOrientation(DensityUtils.getOrientation(context));
    }

    @Override
    public void loadAd() {
        // A plain load is a bid load with no parameter, so the slot is built without withBid.
        loadAdWithBid(null);
    }

    @Override
    public void handleBidResponse(ADItemData itemData, long expectCostPrice) {
        // The bid path needs integration bidding info; without it no load starts and a 402114
        // failure goes straight to notifyExtend.
        if (itemData != null && itemData.getIntegrationBiddingInfo() != null) {
            try {
                // Set before loading so the request and response reports made during this load
                // carry isBidding as true.
                isBidding = true;
                String adContent = itemData.getIntegrationBiddingInfo().getLoadParam();
                loadAdWithBid(adContent);
            } catch (Exception e) {
                // Any exception while reading the load parameter or starting the load becomes a
                // failed 402114 response, so the extend callback still gets a result.
                ResponseBean result = new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.TT)
                        .setCode(402114)
                        .setError(StringDecoder2.decode(new byte[]{}, 111))
                        .setSuccess(false);
                notifyExtend(result);
            }
        } else {
            ResponseBean result = new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.TT)
                    .setCode(402114)
                    .setError(StringDecoder2.decode(new byte[]{}, 207))
                    .setSuccess(false);
            notifyExtend(result);
        }
    }

    public void loadAdWithBid(String loadParam) {
        // If the SDK is not initialised, nothing is requested and the failure is sent at once; the
        // early return also skips the request report.
        if (!TTAdManagerHolder.isInit()) {
            ResponseBean result = new ResponseBean()
                    .setError(StringDecoder.decode(new byte[]{}, 122))
                    .setCode(402114)
                    .setSuccess(false)
                    .setMediaSource(ParserField.MediaSource.TT);
            notifyExtend(result);
            return;
        }
        // A null or empty parameter leaves the slot as a normal, non-bid request.
        if(!TextUtils.isEmpty(loadParam)) {
            builder.withBid(loadParam);
        }

        // report req
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(),reqId,
                StringDecoder.decode(new byte[]{}, 168),1,1,1, ParserField.MediaSource.TT,2,isBidding);
        // A new TTAdNative is created from the stored context for each load; results come back
        // through the anonymous listener below.
        TTAdManagerHolder.get().createAdNative(context).loadRewardVideoAd(builder.build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // report res code
                ResponseBean responseBean = new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.TT)
                        .setShowPriority(null)
                        .setSuccess(false)
                        .setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(code))
                        .setError(message);
                // SDK error codes are mapped by ttCodeConvert before notifyExtend, while the
                // response report keeps the raw SDK code and message.
                notifyExtend(responseBean);
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,StringDecoder.decode(new byte[]{}, 23),token,1,2,2,
                        code,message, ParserField.MediaSource.TT,isBidding);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // A null ad counts as a load failure with code 402114, so the extend callback
                // still hears back.
                if (ttRewardVideoAd == null) {
                    // report res code
                    ResponseBean responseBean = new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.TT)
                            .setShowPriority(null)
                            .setSuccess(false)
                            .setCode(402114)
                            .setError(StringDecoder2.decode(new byte[]{}, 32));
                    notifyExtend(responseBean);
                    ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,StringDecoder.decode(new byte[]{}, 220),token,1,2,2,
                            402114,StringDecoder.decode(new byte[]{}, 129), ParserField.MediaSource.TT,isBidding);
                    return;
                }
                // The interaction listener is attached before the ad is stored, so every event
                // from a later showRewardVideoAd reaches this wrap.
                ttRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
                // The qualified this is needed because the callback parameter shadows the field.
                TTThirdRewardVideoAdWrap.this.ttRewardVideoAd = ttRewardVideoAd;
                ResponseBean result = new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.TT)
                        .setShowPriority(null)
                        .setSuccess(true);
                notifyExtend(result);
                // The success report fills the error-code and message slots with -10000 and an
                // empty string.
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder2.decode(new byte[]{}, 19),token,1,2,1,
                        -10000, "", ParserField.MediaSource.TT,isBidding);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // Cache completion is handed to dealCache in the base class.
                TTThirdRewardVideoAdWrap.this.dealCache();
            }

            // Only the overload that receives the ad triggers dealCache; this no-argument variant
            // does nothing.
            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Show returns silently for a missing or finishing activity, for no loaded ad, or while
        // another reward video is marked playing; none of these cases notifies a listener.
        if (activity == null || activity.isFinishing()){
            return;
        }
        if (ttRewardVideoAd == null) {
            return;
        }
        if(RequestLimit.from().isPlaying()){
            return;
        }
        // The shared playing flag is set before the SDK show call, so a second showAd on any wrap
        // returns early until the flag is cleared.
        RequestLimit.from().setPlaying(true);
        ttRewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * Shared by every ad this wrap loads; it reads rewardVideoAdListener and mediaListener when
     * each event fires, so they can be assigned after the load.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {
            if (rewardVideoAdListener != null) rewardVideoAdListener.onAdShow();
            if (mediaListener != null) mediaListener.onVideoStart();
            // Show latency is measured from adReadyTime, e.g. ready at 1000 ms and shown at 3500
            // ms reports 2500.
            long costTime = System.currentTimeMillis() - adReadyTime;
            ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{}, 95),""+ ParserField.MediaSource.TT,token,reqId,puuid,costTime,1,isBidding);
            ReportUtil.reportThirdVideoStart(StringDecoder2.decode(new byte[]{}, 187),""+ ParserField.MediaSource.TT,token,reqId,puuid,isBidding);
        }


        @Override
        public void onAdVideoBarClick() {
            if (rewardVideoAdListener != null) rewardVideoAdListener.onAdClick();
            // report click
            ReportUtil.reportThirdAdClick(StringDecoder2.decode(new byte[]{}, 244),""+ ParserField.MediaSource.TT,token,reqId,puuid,1,false,isBidding);
        }

        @Override
        public void onAdClose() {
            if (rewardVideoAdListener != null) rewardVideoAdListener.onAdClose();
            // Dropping the reference after close means a second showAd on this wrap returns
            // without playing.
            ttRewardVideoAd = null;
        }

        /**
         * 视频播放完成回调
         */
        @Override
        public void onVideoComplete() {
            if (mediaListener != null) mediaListener.onVideoCompletion();
        }


        @Override
        public void onVideoError() {
            if (mediaListener != null) {
                mediaListener.onVideoError(
                        new VivoAdError(402119,
                                StringDecoder2.decode(new byte[]{}, 63)));
            }
            // A playback error also discards the ad, after the media listener gets code 402119.
            ttRewardVideoAd = null;
        }


        // Reward is forwarded only when the SDK verified it; amount, name and error details are
        // ignored.
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            // 视频播放完成，奖励验证回调
            if (rewardVerify && rewardVideoAdListener != null) rewardVideoAdListener.onRewardVerify();
        }

        // Skipping produces no callback and no report.
        @Override
        public void onSkippedVideo() {

        }

    };
}
