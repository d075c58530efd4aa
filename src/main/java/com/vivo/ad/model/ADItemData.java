package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADItemData implements Serializable {
    private String adId;
    private String token;
    private String positionId;
    private int adType;
    private int adStyle;
    private int subCode;
    private int materialType;
    private int renderStyle;
    private String adReportType;
    private String linkUrl;
    private String noticeUrl;
    private String dealId;
    private int dspId;
    private int bidMode;
    private int price;
    private int biddingPrice;
    private int showTime;
    private int[] showPriority;
    private String adLogo;
    private String adText;
    private String tag;
    private String sourceAvatar;
    private String renderHtml;
    private List<String> feedbacks;
    private List<AdMonitorUrl> monitorUrls;
    private boolean imageLoaderSwitch;
    private boolean appointment;
    private boolean integrationBidding;
    private ADMarkInfo adMarkInfo;
    private AdConfig adConfig;
    private AdMaterial adMaterial;
    private Video video;
    private NormalAppInfo normalAppInfo;
    private AppAdInfo rpkAppInfo;
    private NormalDeeplink normalDeeplink;
    private RpkDeeplink rpkDeeplink;
    private StyleData styleData;
    private ActiveButton activeButton;
    private InteractInfo interactInfo;
    private IntegrationBiddingInfo integrationBiddingInfo;
    private DeployClickBtnInfo.DeployBtnInfo deployClickBtn;
    private DeployClickBtnInfo.DeployBtnInfo deployCloseBtnInfo;
    private long loadTimestamp;
    private long adReadyTime;
    private long adExposureTime;
    private long materialSize;
    private boolean fromCache;
    private boolean newActiveButton;
    private String appStoreStatusCallbackId;

    public ADItemData(JSONObject object) {
        adId = JsonParserUtil.getString("adId", object);
        token = JsonParserUtil.getString("token", object);
        positionId = JsonParserUtil.getString("positionId", object);
        adType = JsonParserUtil.getInt("adType", object);
        adStyle = JsonParserUtil.getInt("adStyle", object);
        subCode = JsonParserUtil.getInt("subCode", object);
        materialType = JsonParserUtil.getInt("materialType", object);
        renderStyle = JsonParserUtil.getInt("renderStyle", object);
        adReportType = JsonParserUtil.getString("adReportType", object);
        linkUrl = JsonParserUtil.getString("linkUrl", object);
        noticeUrl = JsonParserUtil.getString("noticeUrl", object);
        dealId = JsonParserUtil.getString("dealId", object);
        dspId = JsonParserUtil.getInt("dspId", object);
        bidMode = JsonParserUtil.getInt("bidMode", object);
        price = JsonParserUtil.getInt("price", object);
        biddingPrice = JsonParserUtil.getInt("biddingPrice", object);
        showTime = JsonParserUtil.getInt("showTime", object);
        adLogo = JsonParserUtil.getString("adLogo", object);
        adText = JsonParserUtil.getString("adText", object);
        tag = JsonParserUtil.getString("tag", object);
        sourceAvatar = JsonParserUtil.getString("sourceAvatar", object);
        renderHtml = JsonParserUtil.getString("renderHtml", object);
        feedbacks = JsonParserUtil.getStringArray("feedbacks", object);
        imageLoaderSwitch = JsonParserUtil.getInt("imageLoaderSwitch", object) == 1;
        appointment = JsonParserUtil.getInt("appointment", object) == 1;
        integrationBidding = JsonParserUtil.getInt("integrationBidding", object) == 1;
        JSONArray monitors = JsonParserUtil.getJSONArray("monitorUrls", object);
        if (monitors != null) {
            monitorUrls = new ArrayList<>();
            for (int i = 0; i < monitors.length(); i++) {
                monitorUrls.add(new AdMonitorUrl(monitors.optJSONObject(i)));
            }
            Collections.sort(monitorUrls);
        }
        JSONArray priorities = JsonParserUtil.getJSONArray("showPriority", object);
        if (priorities != null) {
            showPriority = new int[priorities.length()];
            for (int i = 0; i < priorities.length(); i++) {
                showPriority[i] = priorities.optInt(i);
            }
        }
        adMarkInfo = new ADMarkInfo(JsonParserUtil.getObject("adMark", object));
        JSONObject child = JsonParserUtil.getObject("adConfig", object);
        if (child != null) {
            adConfig = new AdConfig(child);
        }
        child = JsonParserUtil.getObject("materials", object);
        if (child != null) {
            adMaterial = new AdMaterial(child);
        }
        child = JsonParserUtil.getObject("video", object);
        if (child != null) {
            video = new Video(child);
        }
        child = JsonParserUtil.getObject("appInfo", object);
        if (child != null) {
            normalAppInfo = new NormalAppInfo(child);
        }
        child = JsonParserUtil.getObject("rpkAppInfo", object);
        if (child != null) {
            rpkAppInfo = new AppAdInfo(child);
        }
        child = JsonParserUtil.getObject("deeplink", object);
        if (child != null) {
            normalDeeplink = new NormalDeeplink(child);
        }
        child = JsonParserUtil.getObject("rpkDeeplink", object);
        if (child != null) {
            rpkDeeplink = new RpkDeeplink(child);
        }
        child = JsonParserUtil.getObject("style", object);
        if (child != null) {
            styleData = new StyleData(child);
        }
        child = JsonParserUtil.getObject("activeButton", object);
        if (child != null) {
            activeButton = new ActiveButton(child);
        }
        child = JsonParserUtil.getObject("interact", object);
        if (child != null) {
            interactInfo = new InteractInfo(child);
        }
        child = JsonParserUtil.getObject("integrationBiddingInfo", object);
        if (child != null) {
            integrationBiddingInfo = new IntegrationBiddingInfo(child);
        }
        child = JsonParserUtil.getObject("deployClickBtn", object);
        if (child != null) {
            deployClickBtn = new DeployClickBtnInfo.DeployBtnInfo(child);
        }
        child = JsonParserUtil.getObject("deployCloseBtn", object);
        if (child != null) {
            deployCloseBtnInfo = new DeployClickBtnInfo.DeployBtnInfo(child);
        }
        loadTimestamp = System.currentTimeMillis();
    }

    public ADMarkInfo getADMarkInfo() {
        return adMarkInfo;
    }

    public ActiveButton getActiveButton() {
        return activeButton;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public long getAdExposureTime() {
        return adExposureTime;
    }

    public void setAdExposureTime(long adExposureTime) {
        this.adExposureTime = adExposureTime;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }

    public long getAdReadyTime() {
        return adReadyTime;
    }

    public void setAdReadyTime(long adReadyTime) {
        this.adReadyTime = adReadyTime;
    }

    public String getAdReportType() {
        return adReportType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getAdText() {
        return adText;
    }

    public int getAdType() {
        return adType;
    }

    public String getAppStoreStatusCallbackId() {
        return appStoreStatusCallbackId;
    }

    public void setAppStoreStatusCallbackId(String appStoreStatusCallbackId) {
        this.appStoreStatusCallbackId = appStoreStatusCallbackId;
    }

    public int getBidMode() {
        return bidMode;
    }

    public int getBiddingPrice() {
        return biddingPrice;
    }

    public String getDealId() {
        return dealId;
    }

    public DeployClickBtnInfo.DeployBtnInfo getDeployClickBtn() {
        return deployClickBtn;
    }

    public DeployClickBtnInfo.DeployBtnInfo getDeployCloseBtnInfo() {
        return deployCloseBtnInfo;
    }

    public int getDspId() {
        return dspId;
    }

    public List<String> getFeedbacks() {
        return feedbacks;
    }

    public boolean getImageLoaderSwitch() {
        return imageLoaderSwitch;
    }

    public IntegrationBiddingInfo getIntegrationBiddingInfo() {
        return integrationBiddingInfo;
    }

    public InteractInfo getInteractInfo() {
        return interactInfo;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public long getLoadTimestamp() {
        return loadTimestamp;
    }

    public long getMaterialSize() {
        return materialSize;
    }

    public void setMaterialSize(long materialSize) {
        this.materialSize = materialSize;
    }

    public int getMaterialType() {
        return materialType;
    }

    public NormalAppInfo getNormalAppInfo() {
        return normalAppInfo;
    }

    public NormalDeeplink getNormalDeeplink() {
        return normalDeeplink;
    }

    public List<AdMonitorUrl> getMonitorUrls() {
        return monitorUrls;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPrice() {
        return price;
    }

    public String getRenderHtml() {
        return renderHtml;
    }

    public int getRenderStyle() {
        return renderStyle;
    }

    public String getRequestID() {
        return adMarkInfo.getRequestID();
    }

    public AppAdInfo getRpkAppInfo() {
        return rpkAppInfo;
    }

    public RpkDeeplink getRpkDeeplink() {
        return rpkDeeplink;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    public int getShowTime() {
        return showTime;
    }

    public String getSourceAvatar() {
        return sourceAvatar;
    }

    public StyleData getStyleData() {
        return styleData;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getTag() {
        return tag;
    }

    public String getToken() {
        return token;
    }

    public Video getVideo() {
        return video;
    }

    public boolean isAppAd() {
        return adStyle == 2 || adStyle == 5 || adStyle == 6;
    }

    public boolean isAppointmentAd() {
        return appointment;
    }

    public boolean isDeeplink() {
        return normalDeeplink != null && normalDeeplink.getStatus() == 1;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isH5Style() {
        return !TextUtils.isEmpty(renderHtml);
    }

    public boolean isIntegrationBiddingAd() {
        return integrationBidding;
    }

    public boolean isNewActiveButton() {
        return newActiveButton;
    }

    public void setNewActiveButton(boolean newActiveButton) {
        this.newActiveButton = newActiveButton;
    }

    public boolean isNoImage() {
        return adMaterial == null || adMaterial.getImageUrls() == null || adMaterial.getImageUrls().isEmpty();
    }

    public boolean isRpkAd() {
        return adStyle == 8;
    }

    public boolean isWeChatProgram() {
        return adStyle == 9;
    }

    public boolean isWebAd() {
        return adStyle == 1;
    }
}
