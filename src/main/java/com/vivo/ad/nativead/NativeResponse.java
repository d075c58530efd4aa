package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * 一条自渲染广告的素材；媒体用自己的布局展示后调用 registerView 交给 SDK 统计展示和点击
 */
public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getAppName();

    String getIconUrl();

    List<String> getImgUrl();

    int getAPPStatus();

    int getMaterialMode();

    String getAdMarkUrl();

    void registerView(VivoNativeAdContainer container, View clickView);

    void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView);
}
