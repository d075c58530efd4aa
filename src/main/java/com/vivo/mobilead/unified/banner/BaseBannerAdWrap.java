package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.view.banner.BannerAdView33;
import com.vivo.mobilead.unified.base.view.banner.BaseBannerAdView;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * banner 广告：渲染 BannerAdView33，曝光后按刷新间隔重新请求
 */
public abstract class BaseBannerAdWrap extends BaseAdWrap {
    public static final int MIN_REFRESH_SECONDS = 30;
    public static final int MAX_REFRESH_SECONDS = 120;

    public Activity activity;
    public UnifiedVivoBannerAdListener bannerAdListener;
    public BaseBannerAdView bannerAdView;
    private boolean destroyed;

    private final Runnable refreshRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (!destroyed && bannerAdView != null && bannerAdView.isShown()) {
                loadAd();
            } else if (!destroyed) {
                scheduleRefresh();
            }
        }
    };

    public BaseBannerAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
    }

    public void setBannerAdListener(UnifiedVivoBannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    public String getReportAdType() {
        return String.valueOf(getAdType());
    }

    @Override
    public void loadAd() {
        loadAd(1, 1);
    }

    /**
     * 刷新间隔：媒体设置的秒数，未设置时用下发的默认值，限定在 30 到 120 秒之间
     */
    public int getRefreshSeconds() {
        int seconds = adParams.getRefreshIntervalSeconds();
        if (seconds <= 0) {
            seconds = FPSetting.getInstance().getBannerRefreshSeconds();
        }
        return Math.max(MIN_REFRESH_SECONDS, Math.min(MAX_REFRESH_SECONDS, seconds));
    }

    private void scheduleRefresh() {
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshRunnable);
        MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(refreshRunnable, getRefreshSeconds() * 1000L);
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
        if (bannerAdView != null) {
            scheduleRefresh();
        } else {
            notifyFailed(error);
        }
    }

    @Override
    public void onMaterialFailed(@NonNull AdError error) {
        super.onMaterialFailed(error);
        onFailed(error);
    }

    @Override
    public void onMaterialSuccess(@NonNull final ADItemData data) {
        super.onMaterialSuccess(data);
        if (destroyed) {
            return;
        }
        boolean refresh = bannerAdView != null;
        if (!refresh) {
            bannerAdView = new BannerAdView33(activity);
            bannerAdView.setSourceAppend(adParams.getSourceAppend());
        }
        bannerAdView.setBannerClickListener(new BaseBannerAdView.BannerClickListener() {
            @Override
            public void onBtnClick(ADItemData adItemData, Analysis analysis) {
                onAdClick(adItemData, analysis.setBtnClick(true));
            }

            @Override
            public void onBgClick(ADItemData adItemData, Analysis analysis) {
                onAdClick(adItemData, analysis);
            }

            @Override
            public void onCloseClick() {
                ReportUtil.reportAdClosed(data, adParams.getSourceAppend(), getReportAdType(), -1, -1, 10);
                destroy();
                if (bannerAdListener != null) {
                    bannerAdListener.onAdClose();
                }
            }
        });
        bannerAdView.setExposureListener(new ExposureListener() {
            @Override
            public void onExposure() {
                ReportUtil.reportAdShow(data, 0, 0, bannerAdView.getWidth(), bannerAdView.getHeight(),
                        getReportAdType(), adParams.getSourceAppend(), 0);
                ReportUtil.reportAdThirdPartyEvent(data, Constants.AdEventType.SHOW, adParams.getSourceAppend());
                if (bannerAdListener != null) {
                    bannerAdListener.onAdShow();
                }
                scheduleRefresh();
            }
        });
        bannerAdView.render(data, 0);
        if (!refresh) {
            notifySuccess();
        }
    }

    private void onAdClick(ADItemData data, Analysis analysis) {
        analysis.setSourceAppend(adParams.getSourceAppend()).setAdType(getReportAdType()).setRenderType(renderType);
        analysis.setClickResponse(JumpUtil.dealClick(activity, data, analysis));
        ReportUtil.reportAdClick(data, analysis);
        if (bannerAdListener != null) {
            bannerAdListener.onAdClick();
        }
    }

    public void notifySuccess() {
        if (bannerAdListener != null) {
            bannerAdListener.onAdReady(bannerAdView);
        }
    }

    public void notifyFailed(@NonNull AdError error) {
        if (bannerAdListener != null) {
            bannerAdListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    @Override
    public void callbackBidPriceError() {
        if (bannerAdListener != null) {
            bannerAdListener.onAdFailed(new VivoAdError(Error.ClientAdErrorCode.BIDDING_PRICE_INVALID,
                    Error.ClientAdErrorMsg.BIDDING_PRICE_INVALID));
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshRunnable);
        if (bannerAdView != null && bannerAdView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
        }
    }
}
