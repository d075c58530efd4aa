package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3;

public class ReportUtil {


    /**
     * 视频素材广告点击上报集合
     */
    public static void reportVideoAdClick(ADItemData adItemData, int clickType, Analysis analysis, String hasClick, boolean replaceSuccess, String sourceAppend, int playDuration, Map<String, String> params) {
        reportVideoAdClick(adItemData, clickType, analysis, hasClick, replaceSuccess, sourceAppend, playDuration, params, Integer.MAX_VALUE);
    }
    public static void reportVideoAdClick(ADItemData adItemData, int clickType, Analysis analysis, String hasClick, boolean replaceSuccess, String sourceAppend, int playDuration, Map<String, String> params, int muteStatus) {
        if (adItemData == null) return;
        Map<String, String> stringStringMap = new HashMap<>();
        if (params != null) {
            stringStringMap.putAll(params);
        }
        stringStringMap.put(StringDecoder.decode(new byte[]{}, 107), StringDecoder3.decode(new byte[]{}, 245));
        stringStringMap.put(StringDecoder.decode(new byte[]{}, 100), adItemData.getAdId());
        if (muteStatus >= 0 && muteStatus != Integer.MAX_VALUE) {
            stringStringMap.put(StringDecoder3.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 203));
        }
        if (playDuration != -1) {
            stringStringMap.put(StringDecoder.decode(new byte[]{}, 44), String.valueOf(playDuration));
        }
        if (adItemData.getVideo() != null) {
            stringStringMap.put(StringDecoder3.decode(new byte[]{}, 80), adItemData.getVideo().getVideoId());
        }
        stringStringMap.put(StringDecoder.decode(new byte[]{}, 11), adItemData.getToken());
        stringStringMap.put(StringDecoder3.decode(new byte[]{}, 114), String.valueOf(adItemData.getDspId()));
        if (analysis != null) {
            stringStringMap.put(StringDecoder.decode(new byte[]{}, 223), analysis.adType);
            stringStringMap.put(StringDecoder3.decode(new byte[]{}, 1), analysis.interfaceVersion + "");
            stringStringMap.put(StringDecoder.decode(new byte[]{}, 157), String.valueOf(analysis.rawX));
            stringStringMap.put(StringDecoder3.decode(new byte[]{}, 36), String.valueOf(analysis.rawY));
            stringStringMap.put(StringDecoder.decode(new byte[]{}, 1), String.valueOf(analysis.x));
            stringStringMap.put(StringDecoder.decode(new byte[]{}, 26), String.valueOf(analysis.y));
            stringStringMap.put(StringDecoder3.decode(new byte[]{}, 49), String.valueOf(analysis.scene));
            stringStringMap.put(StringDecoder.decode(new byte[]{}, 222), String.valueOf(analysis.btnClickArea));
            stringStringMap.put(StringDecoder3.decode(new byte[]{}, 135), String.valueOf(analysis.area));
            stringStringMap.put(StringDecoder3.decode(new byte[]{}, 70), String.valueOf(analysis.clickResponse));
            int scene = analysis.scene;
            if (scene == 1 || scene == 4) {
                stringStringMap.put(StringDecoder.decode(new byte[]{}, 218), String.valueOf(clickType));
            }
        }
        if (adItemData.getNormalAppInfo() != null) {
            stringStringMap.put(StringDecoder.decode(new byte[]{}, 56), adItemData.getNormalAppInfo().getEncryptParam());
        }
        stringStringMap.put(StringDecoder.decode(new byte[]{}, 247), hasClick);
        if (adItemData.getAdType() == 9) {
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null && styleData.isLoadSuccess()) {
                if (styleData.isDirectionMatch()) {
                    stringStringMap.put(StringDecoder3.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 65));
                } else {
                    stringStringMap.put(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 95));
                }
            }
        }
        if (adItemData.getNormalAppInfo() != null) {
            String pkg = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(pkg)) {
                stringStringMap.put(StringDecoder.decode(new byte[]{}, 43), String.valueOf(AdDownloadManager.from().getDownloadStatus(pkg)));
            }
        }
        int renderType = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderType = adItemData.getADMarkInfo().getRenderType();
        }
        stringStringMap.put(StringDecoder.decode(new byte[]{}, 99), String.valueOf(renderType));
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            stringStringMap.put(StringDecoder3.decode(new byte[]{}, 71), replaceSuccess ? String.valueOf(1) : String.valueOf(0));
        }
        if (adItemData.getAdType() == 9) {
            stringStringMap.put(StringDecoder3.decode(new byte[]{}, 124), String.valueOf(adItemData.getMaterialType()));
        }
        if (!TextUtils.isEmpty(sourceAppend)) {
            stringStringMap.put(StringDecoder3.decode(new byte[]{}, 203), sourceAppend);
        }
        if (adItemData.isNewActiveButton()){
            ActiveButton activeButton = adItemData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                stringStringMap.put(StringDecoder.decode(new byte[]{}, 177), Base64.encodeToString(activeButton.getUrl().getBytes(), 2));
            }
        }
        // 上报按钮动画类型
        int buttonAnimType = 1;
        if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            int anim = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
            if (anim == 1 || anim == 2) {
                buttonAnimType = anim + 1;
            }
        }
        stringStringMap.put(StringDecoder3.decode(new byte[]{}, 64), String.valueOf(buttonAnimType));
        stringStringMap.put(StringDecoder.decode(new byte[]{}, 98), String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));
        ADECommerceMarkUtils.putReportECommercel(adItemData, stringStringMap);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), "", null, stringStringMap);
    }


    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType adEvent,

                                               int mClickType, int mSwipeStartRawX, int mSwipeStartRawY, int mSwipeEndRawX,

                                               ShakeData shakeData, int mAnalysisJump, int mClickResponse, int mBtnClickArea,

                                               int mArea, String mAdType, int mInterfaceVersion, String mX,

                                               String mY, String mH5Type, String mClickAdInfo, Constants.TriggerAction mTriggerAction) {
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, adEvent, mClickType, mSwipeStartRawX, mSwipeStartRawY, mSwipeEndRawX, shakeData, mAnalysisJump, mClickResponse, mBtnClickArea, mArea, mAdType, mInterfaceVersion, mX, mY, mH5Type, mClickAdInfo, mTriggerAction);
    }


    /**
     * @param sourceAppend 上报附加来源
     * @param errResult    上报详情，可为空
     */
    private static void reportEvent(String requestId, String positionId, String sourceAppend, JSONObject errResult, Map<String, String> params) {
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder3.decode(new byte[]{}, 115), params), StringDecoder.decode(new byte[]{}, 52));
        reportData.setReqID(requestId);
        reportData.setSourceAppend(sourceAppend);
        reportData.setPosID(positionId);
        if (errResult != null) {
            reportData.setResultDetails(errResult.toString());
        }
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * 广告页面素材请求
     */
    public static void reportMaterialRequest(String traceId, List<ExitFloatItemInfo> list, int exitCardWidthMargin) {
        JSONArray jsonArray = new JSONArray();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (ExitFloatItemInfo info : list) {
            if (info == null) continue;
            ADItemData adItemData = info.getAdItemData();
            if (adItemData == null) continue;
            JSONObject ad = new JSONObject();
            if (!TextUtils.isEmpty(adItemData.getAdId()))
                JsonUtil.put(ad, StringDecoder.decode(new byte[]{}, 200), adItemData.getAdId());
            AdMaterial material = adItemData.getAdMaterial();
            if (material != null && !TextUtils.isEmpty(material.getTitle()))
                JsonUtil.put(ad, StringDecoder.decode(new byte[]{}, 23), material.getTitle());
            if (!TextUtils.isEmpty(adItemData.getToken()))
                JsonUtil.put(ad, StringDecoder3.decode(new byte[]{}, 86), adItemData.getToken());
            JsonUtil.put(ad, StringDecoder3.decode(new byte[]{}, 38), String.valueOf(exitCardWidthMargin));
            if (ad.length() > 0) {
                jsonArray.put(ad);
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder3.decode(new byte[]{}, 52), StringDecoder3.decode(new byte[]{}, 69));
        map.put(StringDecoder3.decode(new byte[]{}, 163), traceId);
        map.put(StringDecoder3.decode(new byte[]{}, 80), jsonArray.toString());
        ReportData reportData = new ReportData(
                ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 117), map),
                StringDecoder3.decode(new byte[]{}, 92));
        reportEvent(reportData);
    }


    public static void reportAdClosed(ADItemData adItemData, String hasClick, String sourceAppend, int muteStatus, int deeplinkStatus, int playDuration) {
        reportAdClosed(adItemData, hasClick, sourceAppend, muteStatus, deeplinkStatus, playDuration, "");
    }

}
