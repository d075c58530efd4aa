package com.vivo.ad.interstitial;

import android.graphics.Bitmap;

/**
 * 插屏弹窗展示用的广告摘要
 */
public class SimpleAdInfo {
    private boolean appAd;
    private boolean rpkAd;
    private boolean appointmentAd;
    private int adStyle;
    private String adTag;
    private String adLogo;
    private String adText;
    private boolean deeplink;
    private boolean rpkDeeplink;
    private int materialType;
    private boolean hasFeedback;
    private Bitmap appIconBitmap;
    private String appIconUrl;
    private Bitmap adBitmap;
    private String appTitle;
    private String appDesc;

    public boolean isAppAd() {
        return appAd;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    public void setRpkAd(boolean rpkAd) {
        this.rpkAd = rpkAd;
    }

    public void setAppointmentAd(boolean appointmentAd) {
        this.appointmentAd = appointmentAd;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public String getAdText() {
        return adText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public void setDeeplink(boolean deeplink) {
        this.deeplink = deeplink;
    }

    public void setRpkDeeplink(boolean rpkDeeplink) {
        this.rpkDeeplink = rpkDeeplink;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public boolean isHasFeedback() {
        return hasFeedback;
    }

    public void setHasFeedback(boolean hasFeedback) {
        this.hasFeedback = hasFeedback;
    }

    public Bitmap getAppIconBitmap() {
        return appIconBitmap;
    }

    public void setAppIconBitmap(Bitmap appIconBitmap) {
        this.appIconBitmap = appIconBitmap;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public Bitmap getAdBitmap() {
        return adBitmap;
    }

    public void setAdBitmap(Bitmap adBitmap) {
        this.adBitmap = adBitmap;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }
}
