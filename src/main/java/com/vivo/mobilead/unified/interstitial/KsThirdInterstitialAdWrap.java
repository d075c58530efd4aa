package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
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

public class KsThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {
    private KsFullScreenVideoAd ksFullScreenVideoAd;

    public KsThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(int materialType, ADItemData adItemData, long expireTime) {
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null) {
            isBidding = true;
            loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130)
                    .setError(Error.ClientAdErrorMsg.KS_NO_AD).setSuccess(false));
        }
    }

    @Override
    public void loadAd(int materialType) {
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String loadParam) {
        if (!KSAdManagerHolder.isInit() || activity == null || activity.isFinishing()) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130)
                    .setError(Error.ClientAdErrorMsg.KS_NO_AD).setSuccess(false));
            return;
        }
        try {
            ReportUtil.reportThirdAdRequest(vivoPosID, reqId, getReportAdType(), 1, 1, 1,
                    ParserField.MediaSource.KS.intValue(), 2, 1, isBidding);
            KsScene scene = new KsScene.Builder(Long.parseLong(vivoPosID)).setBidResponseV2(loadParam).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS)
                            .setCode(Error.kwaiCodeConvert(code)).setError(msg).setSuccess(false));
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                    if (ads == null || ads.isEmpty()) {
                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130)
                                .setError(Error.ClientAdErrorMsg.KS_NO_AD).setSuccess(false));
                        return;
                    }
                    ksFullScreenVideoAd = ads.get(0);
                    ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                    dealCache();
                    notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setSuccess(true));
                }
            });
        } catch (Exception e) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130)
                    .setError(Error.ClientAdErrorMsg.KS_NO_AD).setSuccess(false));
        }
    }

    private final KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener =
            new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interstitialListener != null) {
                        interstitialListener.onAdClick();
                    }
                }

                @Override
                public void onPageDismiss() {
                    if (interstitialListener != null) {
                        interstitialListener.onAdClose();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    if (interstitialListener != null) {
                        interstitialListener.onAdShow();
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
            };

    @Override
    public void showAd() {
        showVideoAd(activity);
    }

    @Override
    public void showVideoAd(Activity activity) {
        if (ksFullScreenVideoAd != null && activity != null && !activity.isFinishing()) {
            ksFullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }
}
