package com.vivo.mobilead.nativead;

import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * vivo 广告数据的自渲染素材：标题、描述、图片；展示在容器进入窗口时上报，点击按广告的跳转方式处理
 */
public class VivoNativeResponse implements NativeResponse {
    private final ADItemData adItemData;
    private final BaseNativeAdWrap wrap;
    private boolean shown;

    public VivoNativeResponse(ADItemData adItemData, BaseNativeAdWrap wrap) {
        this.adItemData = adItemData;
        this.wrap = wrap;
    }

    @Override
    public String getTitle() {
        return adItemData.getAdMaterial() == null ? null : adItemData.getAdMaterial().getTitle();
    }

    @Override
    public String getDesc() {
        return adItemData.getAdMaterial() == null ? null : adItemData.getAdMaterial().getSummary();
    }

    @Override
    public String getAppName() {
        return adItemData.getNormalAppInfo() == null ? null : adItemData.getNormalAppInfo().getName();
    }

    @Override
    public String getIconUrl() {
        return adItemData.getNormalAppInfo() == null ? adItemData.getAdLogo() : adItemData.getNormalAppInfo().getIconUrl();
    }

    @Override
    public List<String> getImgUrl() {
        List<String> urls = adItemData.getAdMaterial() == null ? null : adItemData.getAdMaterial().getImageUrls();
        return urls == null ? new ArrayList<String>() : urls;
    }

    @Override
    public int getAPPStatus() {
        if (adItemData.getNormalAppInfo() == null || wrap.mActivity == null) {
            return 0;
        }
        return CommonHelper.isAppInstalled(wrap.mActivity, adItemData.getNormalAppInfo().getAppPackage()) ? 1 : 0;
    }

    @Override
    public int getMaterialMode() {
        return adItemData.getVideo() != null ? 4 : adItemData.getMaterialType();
    }

    @Override
    public String getAdMarkUrl() {
        return adItemData.getAdLogo();
    }

    @Override
    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    @Override
    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        if (videoView != null && adItemData.getVideo() != null) {
            videoView.setVideoUrl(adItemData.getVideo().getVideoUrl());
        }
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analysis analysis = new Analysis().setNative(v).setAdType(String.valueOf(adItemData.getAdType()));
                    analysis.setClickResponse(JumpUtil.dealClick(v.getContext(), adItemData, analysis));
                    ReportUtil.reportAdClick(adItemData, analysis);
                    wrap.notifyAdClick(VivoNativeResponse.this);
                }
            });
        }
        if (container == null) {
            return;
        }
        if (container.isAttachedToWindow()) {
            onShow();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void onShow() {
        if (shown) {
            return;
        }
        shown = true;
        ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, "");
        wrap.notifyAdShow(this);
    }
}
