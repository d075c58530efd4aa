/*
 * Adapts the GDT RewardVideoAD SDK to the wrapper's reward and media listeners. loadAd, or
 * handleBidResponse with a bid load parameter, builds a RewardVideoAD around one shared SDK
 * listener and starts loading. The load outcome is passed to notifyExtend as a ResponseBean and
 * reported through ReportUtil. Clicks, exposures and shows are reported with the token, reqId,
 * puuid and isBidding fields. showAd plays the ad only if it is loaded, unshown and unexpired, and
 * no other reward video is playing.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.Map;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

public class GDTThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {
    private static final String TAG = null;
    private RewardVideoAD rewardVideoAD;
    /**
     * One anonymous listener is created per wrapper and handed to every RewardVideoAD that
     * loadAdWithBid builds.
     */
    private RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {

        public void onADClick() {
            if (GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener != null) {
                GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener.onAdClick();
            }
            // The click report is sent even when no reward listener is set.
            ReportUtil.reportThirdAdClick(StringDecoder.decode(new byte[]{}, 102), String.valueOf(ParserField.MediaSource.GDT), GDTThirdRewardVideoAdWrap.this.token, GDTThirdRewardVideoAdWrap.this.reqId, GDTThirdRewardVideoAdWrap.this.puuid, 1, false, GDTThirdRewardVideoAdWrap.this.isBidding);
        }

        public void onADExpose() {
            if (GDTThirdRewardVideoAdWrap.this.mediaListener != null) {
                // An SDK exposure is forwarded to the media listener as the start of the video.
                GDTThirdRewardVideoAdWrap.this.mediaListener.onVideoStart();
            }
            ReportUtil.reportThirdVideoStart(StringDecoder2.decode(new byte[]{}, 9), String.valueOf(ParserField.MediaSource.GDT), GDTThirdRewardVideoAdWrap.this.token, GDTThirdRewardVideoAdWrap.this.reqId, GDTThirdRewardVideoAdWrap.this.puuid, GDTThirdRewardVideoAdWrap.this.isBidding);
        }

        // The reward map's contents are ignored. Only onRewardVerify is forwarded.
        public void onReward(Map<String, Object> map) {
            if (GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener != null) {
                GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener.onRewardVerify();
            }
        }

        public void onVideoComplete() {
            if (GDTThirdRewardVideoAdWrap.this.mediaListener != null) {
                GDTThirdRewardVideoAdWrap.this.mediaListener.onVideoCompletion();
            }
        }

        public void onVideoCached() {
            // Cache handling is left to dealCache from the parent wrapper.
            GDTThirdRewardVideoAdWrap.this.dealCache();
        }

        public void onADClose() {
            if (GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener != null) {
                GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener.onAdClose();
            }
        }

        public void onError(AdError adError) {
            // A null error is replaced with a default AdError, so the code and message reads below
            // do not throw.
            if (adError == null) {
                adError = new AdError();
            }
            // Codes 5002 and 5003 are treated as playback errors. Only the media listener hears of
            // them, with the code converted by gdtCodeConvert. No load result or response report
            // is sent for them.
            if (adError.getErrorCode() == 5002 || adError.getErrorCode() == 5003) {
                if (GDTThirdRewardVideoAdWrap.this.mediaListener != null) {
                    GDTThirdRewardVideoAdWrap.this.mediaListener.onVideoError(new VivoAdError(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode()), adError.getErrorMsg()));
                }
                return;
            }
            // Every other code counts as a failed load, with the converted code and the SDK's
            // message.
            GDTThirdRewardVideoAdWrap.this.notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setShowPriority(null).setSuccess(false).setCode(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode())).setError(adError.getErrorMsg()));
            ReportUtil.reportThirdAdResponse(GDTThirdRewardVideoAdWrap.this.adParams.getPositionId(), GDTThirdRewardVideoAdWrap.this.reqId, StringDecoder.decode(new byte[]{}, 89), GDTThirdRewardVideoAdWrap.this.token, 1, 2, 2, adError.getErrorCode(), adError.getErrorMsg(), ParserField.MediaSource.GDT, GDTThirdRewardVideoAdWrap.this.isBidding);
        }

        public void onADShow() {
            if (GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener != null) {
                GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener.onAdShow();
            }
            // This is the delay from ad ready to show. For example, ready at 1000 ms and shown at
            // 4500 ms reports 3500.
            long currentTimeMillis = System.currentTimeMillis() - GDTThirdRewardVideoAdWrap.this.adReadyTime;
            ReportUtil.reportThirdAdShow(StringDecoder2.decode(new byte[]{}, 33), String.valueOf(ParserField.MediaSource.GDT), GDTThirdRewardVideoAdWrap.this.token, GDTThirdRewardVideoAdWrap.this.reqId, GDTThirdRewardVideoAdWrap.this.puuid, currentTimeMillis, 1, GDTThirdRewardVideoAdWrap.this.isBidding);
        }

        public void onADLoad() {
            GDTThirdRewardVideoAdWrap.this.notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setShowPriority(null).setSuccess(true));
            // A successful load is reported with -10000 and an empty message in the error slots.
            ReportUtil.reportThirdAdResponse(GDTThirdRewardVideoAdWrap.this.adParams.getPositionId(), GDTThirdRewardVideoAdWrap.this.reqId, StringDecoder.decode(new byte[]{}, 148), GDTThirdRewardVideoAdWrap.this.token, 1, 2, 1, -10000, "", ParserField.MediaSource.GDT, GDTThirdRewardVideoAdWrap.this.isBidding);
        }
    };

    public GDTThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData aDItemData, long j) {
        // Missing ad data or bidding info fails with 402116 before any SDK object is created.
        if (aDItemData == null || aDItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(402116).setError(StringDecoder.decode(new byte[]{}, 253)).setSuccess(false));
            return;
        }
        try {
            // isBidding is set before loading, so the request and response reports carry it. It
            // stays true even if loadAdWithBid throws.
            this.isBidding = true;
            loadAdWithBid(aDItemData.getIntegrationBiddingInfo().getLoadParam());
        } catch (Exception unused) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(402116).setError(StringDecoder2.decode(new byte[]{}, 85)).setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String str) {
        // A null or empty load parameter selects the four-argument constructor. Otherwise the
        // parameter is passed as an extra argument.
        if (TextUtils.isEmpty(str)) {
            this.rewardVideoAD = new RewardVideoAD(this.context, this.adParams.getPositionId(), this.rewardVideoADListener, true);
        } else {
            this.rewardVideoAD = new RewardVideoAD(this.context, this.adParams.getPositionId(), this.rewardVideoADListener, true, str);
        }
        // The request report is sent before loadAD, so it comes before any response report.
        ReportUtil.reportThirdAdRequest(this.adParams.getPositionId(), this.reqId, StringDecoder2.decode(new byte[]{}, 247), 1, 1, 1, ParserField.MediaSource.GDT.intValue(), 2, this.isBidding);
        this.rewardVideoAD.loadAD();
    }

    @Override
    public void showAd(Activity activity) {
        RewardVideoAD rewardVideoAD = this.rewardVideoAD;
        // The call is ignored when nothing is loaded, the ad was already shown, or another reward
        // video is playing.
        if (rewardVideoAD != null && !rewardVideoAD.hasShown() && !RequestLimit.from().isPlaying()) {
            // At least 1000 ms must remain before the expiry timestamp, measured on
            // elapsedRealtime. With an expiry of 60000, a time of 58999 shows the ad and 59000
            // fails.
            if (SystemClock.elapsedRealtime() < this.rewardVideoAD.getExpireTimestamp() - 1000) {
                RequestLimit.from().setPlaying(true);
                this.rewardVideoAD.showAD(activity);
                return;
            }
            // An expired ad reports 402113 through onAdFailed. The playing flag is left unchanged.
            UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener = this.rewardVideoAdListener;
            if (unifiedVivoRewardVideoAdListener != null) {
                unifiedVivoRewardVideoAdListener.onAdFailed(new VivoAdError(402113, StringDecoder.decode(new byte[]{}, 139)));
            }
        }
    }
}
