package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.unified.base.callback.SplashClickListener;
import com.vivo.mobilead.unified.base.view.SplashAdView;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;

/**
 * 开屏广告：素材就绪后渲染 SplashAdView，把它的点击、跳过和倒计时结束回调给媒体
 */
public abstract class BaseSplashAdWrap extends BaseAdWrap {
    public Activity activity;
    public UnifiedVivoSplashAdListener splashAdListener;
    public SplashAdView splashAdView;
    public long showTime;

    public BaseSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public String getReportAdType() {
        return String.valueOf(getAdType());
    }

    @Override
    public void loadAd() {
        loadAd(1, 1);
    }

    @Override
    public void callbackBidPriceError() {
        if (splashAdListener != null) {
            splashAdListener.onAdFailed(new com.vivo.mobilead.unified.base.VivoAdError(
                    Error.ClientAdErrorCode.BIDDING_PRICE_INVALID, Error.ClientAdErrorMsg.BIDDING_PRICE_INVALID));
        }
    }

    @Override
    public void onMaterialSuccess(@NonNull final ADItemData data) {
        super.onMaterialSuccess(data);
        SplashAdView view = new SplashAdView(activity, adParams);
        view.setSplashClickListener(new SplashClickListener() {
            @Override
            public void onAdShow() {
                ReportUtil.reportAdShow(data, 0, 0, splashAdView.getWidth(), splashAdView.getHeight(),
                        getReportAdType(), adParams.getSourceAppend(), 0);
                ReportUtil.reportAdThirdPartyEvent(data, Constants.AdEventType.SHOW, adParams.getSourceAppend());
                if (splashAdListener != null) {
                    splashAdListener.onAdShow();
                }
            }

            @Override
            public void btnClick(ADItemData adItemData, Analysis analysis) {
                onAdClick(adItemData, analysis.setBtnClick(true));
            }

            @Override
            public void fiveClick(ADItemData adItemData, Analysis analysis, boolean isFiveElement) {
                onAdClick(adItemData, analysis);
            }

            @Override
            public void onWipeClick(ADItemData adItemData, Analysis analysis) {
                onAdClick(adItemData, analysis);
            }

            @Override
            public void onShake(Analysis analysis) {
                onAdClick(data, analysis.setTriggerAction(Constants.TriggerAction.SHAKE));
            }

            @Override
            public void onSlide(View v, Analysis analysis) {
                onAdClick(data, analysis);
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                if (splashAdListener != null) {
                    splashAdListener.onAdFailed(new com.vivo.mobilead.unified.base.VivoAdError(error.getCode(), error.getMsg()));
                }
            }

            @Override
            public void skipAd() {
                ReportUtil.reportAdSkip(data, System.currentTimeMillis() - showTime, 0, getReportAdType(),
                        adParams.getSourceAppend());
                splashAdView.reportSplashOver(true);
                if (splashAdListener != null) {
                    splashAdListener.onAdSkip();
                }
            }

            @Override
            public void timeOver() {
                splashAdView.reportSplashOver(false);
                if (splashAdListener != null) {
                    splashAdListener.onAdTimeOver();
                }
            }
        });
        view.render(data, adParams.getSourceAppend());
        splashAdView = view;
        notifySuccess();
    }

    private void onAdClick(ADItemData data, Analysis analysis) {
        analysis.setSourceAppend(adParams.getSourceAppend()).setAdType(getReportAdType()).setRenderType(renderType);
        analysis.setClickResponse(JumpUtil.dealClick(context, data, analysis));
        ReportUtil.reportAdClick(data, analysis);
        if (splashAdListener != null) {
            splashAdListener.onAdClick();
        }
    }

    public void notifySuccess() {
        setAdReadyTime(System.currentTimeMillis());
    }

    @Override
    public void onMaterialFailed(@NonNull AdError error) {
        super.onMaterialFailed(error);
        onFailed(error);
    }

    @Override
    public void destroy() {
        if (splashAdView != null) {
            splashAdView.destory();
        }
    }
}
