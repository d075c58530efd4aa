package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.List;

public class KsThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {
    private KsRewardVideoAd ksRewardVideoAd;

    public KsThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long timeOut) {
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null) {
            isBidding = true;
            loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
        } else {
            notifyNoAd();
        }
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    private void notifyNoAd() {
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130)
                .setError(Error.ClientAdErrorMsg.KS_NO_AD).setSuccess(false));
    }

    public void loadAdWithBid(String loadParam) {
        if (!KSAdManagerHolder.isInit()) {
            notifyNoAd();
            return;
        }
        try {
            ReportUtil.reportThirdAdRequest(vivoPosID, reqId, getReportAdType(), 1, 1, 1,
                    ParserField.MediaSource.KS.intValue(), 2, 1, isBidding);
            KsScene scene = new KsScene.Builder(Long.parseLong(vivoPosID)).setBidResponseV2(loadParam).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS)
                            .setCode(Error.kwaiCodeConvert(code)).setError(msg).setSuccess(false));
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                    if (ads == null || ads.isEmpty()) {
                        notifyNoAd();
                        return;
                    }
                    ksRewardVideoAd = ads.get(0);
                    ksRewardVideoAd.setRewardAdInteractionListener(interactionListener);
                    notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setSuccess(true));
                }
            });
        } catch (Exception e) {
            notifyNoAd();
        }
    }

    private final KsRewardVideoAd.RewardAdInteractionListener interactionListener =
            new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClick();
                    }
                }

                @Override
                public void onPageDismiss() {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClose();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdShow();
                    }
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (mediaListener != null) {
                        mediaListener.onVideoCompletion();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(Error.kwaiCodeConvert(code), Error.ClientAdErrorMsg.KS_VIDEO_ERROR));
                    }
                }

                @Override
                public void onRewardVerify() {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onRewardVerify();
                    }
                }
            };

    @Override
    public void showAd(Activity activity) {
        if (ksRewardVideoAd != null && activity != null && !activity.isFinishing() && !RequestLimit.from().isPlaying()) {
            RequestLimit.from().setPlaying(true);
            ksRewardVideoAd.showRewardVideoAd(activity);
        }
    }
}
