package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.GDTAdManagerHolder;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

public class GDTThirdSplashAdWrap extends ThirdSplashAdWrap {
    private SplashAD splashAD;

    public GDTThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long expireTime) {
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(402116)
                    .setError(Error.ClientAdErrorMsg.GDT_NO_AD).setSuccess(false));
            return;
        }
        isBidding = true;
        loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
    }

    public void loadAdWithBid(String loadParam) {
        if (!GDTAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(402116)
                    .setError(Error.ClientAdErrorMsg.GDT_NO_AD).setSuccess(false));
            return;
        }
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, getReportAdType(), 1, 1, 1,
                ParserField.MediaSource.GDT.intValue(), 1, 1, isBidding);
        if (TextUtils.isEmpty(loadParam)) {
            splashAD = new SplashAD(activity, adParams.getPositionId(), splashADListener);
        } else {
            splashAD = new SplashAD(activity, adParams.getPositionId(), splashADListener, loadParam);
        }
        splashAD.fetchAdOnly();
    }

    @Override
    public void notifyAdReady() {
        super.notifyAdReady();
        if (splashAD != null) {
            splashAD.showAd(splashView);
        }
    }

    private final SplashADListener splashADListener = new SplashADListener() {
        @Override
        public void onADLoaded(long expireTimestamp) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setSuccess(true));
        }

        @Override
        public void onNoAD(AdError error) {
            int code = error == null ? 402116 : Error.gdtCodeConvert(error.getErrorCode());
            String msg = error == null ? Error.ClientAdErrorMsg.GDT_NO_AD : error.getErrorMsg();
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(code)
                    .setError(msg).setSuccess(false));
            if (splashAdListener != null && showTime > 0) {
                splashAdListener.onAdFailed(new VivoAdError(code, msg));
            }
        }

        @Override
        public void onADExposure() {
            if (splashAdListener != null) {
                splashAdListener.onAdShow();
            }
        }

        @Override
        public void onADClicked() {
            if (splashAdListener != null) {
                splashAdListener.onAdClick();
            }
        }

        @Override
        public void onADDismissed() {
            if (splashAdListener != null) {
                splashAdListener.onAdTimeOver();
            }
        }
    };
}
