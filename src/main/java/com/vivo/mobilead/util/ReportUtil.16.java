package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.encoded.runtime.decoder.impl.StringDecoder;
import strings.encoded.runtime.decoder.impl.StringDecoder3;

/**
 * 数据上报类
 */
public class ReportUtil {

    public static void reportAdClick(ADItemData data, Analysis analysis, ShakeData shakeData,
                                     boolean isShow5E, boolean isShake, String debugReportKey, int debugReportStatus) {
        if (data == null || analysis == null) {
            return;
        }
        Map<String, String> reportMap = new HashMap<String, String>();

        reportMap.put(StringDecoder3.timer(new byte[] {}, 85), StringDecoder3.timer(new byte[] {}, 54));
        reportMap.put(StringDecoder3.timer(new byte[] {}, 31), data.getAdId());
        if (data.getVideo() != null) {
            reportMap.put(StringDecoder.client(new byte[] {}, 162), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            reportMap.put(StringDecoder.client(new byte[] {}, 7), data.getAdMaterial().getUuid());
        }
        reportMap.put(StringDecoder.client(new byte[] {}, 18), analysis.adType);
        reportMap.put(StringDecoder3.timer(new byte[] {}, 205), analysis.interfaceVersion + "");
        reportMap.put(StringDecoder.client(new byte[] {}, 213), String.valueOf(analysis.rawX));
        reportMap.put(StringDecoder.client(new byte[] {}, 165), String.valueOf(analysis.rawY));
        reportMap.put(StringDecoder.client(new byte[] {}, 192), String.valueOf(analysis.x));
        reportMap.put(StringDecoder3.timer(new byte[] {}, 59), String.valueOf(analysis.y));
        reportMap.put(StringDecoder.client(new byte[] {}, 21), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
        reportMap.put(StringDecoder.client(new byte[] {}, 2), String.valueOf(analysis.area));
        reportMap.put(StringDecoder.client(new byte[] {}, 98), String.valueOf(analysis.clickResponse));

        if (data.getNormalAppInfo() != null) {
            reportMap.put(StringDecoder.client(new byte[] {}, 50), data.getNormalAppInfo().getEncryptParam());
        }

        reportMap.put(StringDecoder3.timer(new byte[] {}, 169), data.getToken());

        int materialMode = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        reportMap.put(StringDecoder.client(new byte[] {}, 203), String.valueOf(materialMode));
        reportMap.put(StringDecoder.client(new byte[] {}, 11), String.valueOf(data.getDspId()));

        if (data.getAdType() == 5) {
            reportMap.put(StringDecoder3.timer(new byte[] {}, 45), isShake ? String.valueOf(2) : String.valueOf(1));
        }

        if (data.getNormalAppInfo() != null) {
            String appPackage = data.getNormalAppInfo().getAppPackage();

            if (!TextUtils.isEmpty(appPackage)) {
                reportMap.put(StringDecoder3.timer(new byte[] {}, 184), AdDownloadManager.from().getDownloadStatus(appPackage) + "");
            }
        }
        StyleData styleData = data.getStyleData();
        if (styleData != null && styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
            if (!TextUtils.isEmpty(debugReportKey)) {
                reportMap.put(StringDecoder.client(new byte[] {}, 56), debugReportKey);
            }
            if (debugReportStatus != -1) {
                reportMap.put(StringDecoder.client(new byte[] {}, 163), debugReportStatus + "");
            }
            reportMap.put(StringDecoder3.timer(new byte[] {}, 66), styleData.getStyleId());
            reportMap.put(StringDecoder3.timer(new byte[] {}, 215), styleData.getTemplateId());
            reportMap.put(StringDecoder.client(new byte[] {}, 15), styleData.getStyleDirection() + "");
        } else{
            reportMap.put(StringDecoder.client(new byte[] {}, 95), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
        }
        reportMap.put(StringDecoder3.timer(new byte[] {}, 230), ParserField.MediaSource.VIVO + "");

        if (analysis.interfaceVersion == 0 && data.getAdType() == 2) {
            int compatibleType = getCompatibleType(data);
            reportMap.put(StringDecoder.client(new byte[] {}, 84), String.valueOf(compatibleType));
        }


        if (data.isNewActiveButton()) {
            ActiveButton activeButton = data.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                reportMap.put(StringDecoder.client(new byte[] {}, 115), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
            }
        }


        if (FiveElementCheckUtil.shouldShowElement(data)) {
            reportMap.put(StringDecoder.client(new byte[] {}, 12), isShow5E ? String.valueOf(1) : String.valueOf(0));
        }

        if(data.getAdType() == 2) {
            reportMap.put(StringDecoder.client(new byte[] {}, 191), data.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
            if (data.isNewActiveButton()) {
                ActiveButton activeButton = data.getActiveButton();
                if (activeButton != null && activeButton.isUsable()) {
                    reportMap.put(StringDecoder.client(new byte[] {}, 7), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
                }
            }

        }

        // 1 by default, 1 + btnAnim when the button animation is 1 or 2
        int countDownStatus = 1;
        if (data.getAdConfig() != null && data.getAdConfig().getButtonStyle() != null) {
            int btnAnim = data.getAdConfig().getButtonStyle().getBtnAnim();
            if (btnAnim == 1 || btnAnim == 2) {
                countDownStatus = 1 + btnAnim;
            }
        }
        reportMap.put(StringDecoder.client(new byte[] {}, 237), countDownStatus + "");

        long cacheEndTime = System.currentTimeMillis();
        reportMap.put(StringDecoder.client(new byte[] {}, 11), String.valueOf(cacheEndTime - splitReqTime(data.getRequestID())));

        ADECommerceMarkUtils.putReportECommercel(data, reportMap);
        reportEvent(data.getRequestID(), data.getPositionId(), analysis.sourceAppend, null, reportMap);
    }

    public static void reportAdRequestSuccess(List<ADItemData> canRequestList, int requestCount, int renderStyle, int adCount, String requestId, String position_id, String sourceApp, String reportId, int success, int reason, boolean isCache) {
        JSONArray jsonArray = new JSONArray();
        Map<String, String> reportMap = new HashMap<String, String>();
        String[] eCommerce = null;
        // render style of the last non-null item
        int itemRenderStyle = 0;
        for (ADItemData adItemData : canRequestList) {
            if (adItemData == null) {
                continue;
            }
            itemRenderStyle = adItemData.getRenderStyle();

            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(adItemData.getAdId())) {
                JsonUtil.put(jsonObject, StringDecoder3.timer(new byte[] {}, 194), adItemData.getAdId());
            }
            if (!TextUtils.isEmpty(adItemData.getDspId() + "")) {
                JsonUtil.put(jsonObject, StringDecoder.client(new byte[] {}, 202), adItemData.getDspId() + "");
            }

            String creativeId = "";
            AdMaterial adMaterial = adItemData.getAdMaterial();
            Video video = adItemData.getVideo();
            if (adMaterial != null) {
                creativeId = adMaterial.getUuid();
            }
            if (video != null) {
                creativeId = video.getVideoId();
            }
            if (!TextUtils.isEmpty(creativeId)) {
                JsonUtil.put(jsonObject, StringDecoder3.timer(new byte[] {}, 116), creativeId);
            }
            if (!TextUtils.isEmpty(adItemData.getToken())) {
                JsonUtil.put(jsonObject, StringDecoder.client(new byte[] {}, 32), adItemData.getToken());
            }
            JsonUtil.put(jsonObject, StringDecoder3.timer(new byte[] {}, 143), String.valueOf(NativeStreamInfoUtil.getMaterialModeByVivo(adItemData)));
            ActiveButton activeButton = adItemData.getActiveButton();
            if(activeButton != null && activeButton.isUsable()){
                JsonUtil.put(jsonObject, StringDecoder3.timer(new byte[] {}, 246), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
            }

            if (jsonObject.length() > 0) {
                jsonArray.put(jsonObject);
            }
            eCommerce = ReportUtil.getECommercel(adItemData);

        }
        reportMap.put(StringDecoder.client(new byte[] {}, 95), StringDecoder3.timer(new byte[] {}, 22));
        reportMap.put(StringDecoder3.timer(new byte[] {}, 147), renderStyle + "");
        reportMap.put(StringDecoder.client(new byte[] {}, 224), reportId);
        reportMap.put(StringDecoder3.timer(new byte[] {}, 200), String.valueOf(1));
        reportMap.put(StringDecoder.client(new byte[] {}, 73), String.valueOf(requestCount));
        reportMap.put(StringDecoder.client(new byte[] {}, 44), String.valueOf(itemRenderStyle));
        if (isCache) {
            reportMap.put(StringDecoder.client(new byte[] {}, 35), String.valueOf(adCount));
        } else {
            reportMap.put(StringDecoder.client(new byte[] {}, 74), String.valueOf(adCount));
        }
        reportMap.put(StringDecoder3.timer(new byte[] {}, 40), String.valueOf(success));
        reportMap.put(StringDecoder.client(new byte[] {}, 184), String.valueOf(reason));
        reportMap.put(StringDecoder.client(new byte[] {}, 45), jsonArray.toString());

        reportMap.put(StringDecoder3.timer(new byte[] {}, 50), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
        reportMap.put(StringDecoder.client(new byte[] {}, 203), String.valueOf(getTimeoutByReportType(reportId)));
        if(eCommerce != null){
        	reportMap.put(StringDecoder3.timer(new byte[] {}, 194), eCommerce[0]);
        	reportMap.put(StringDecoder3.timer(new byte[] {}, 179), eCommerce[1]);
        }
        ReportParam reportParam = new ReportParam();
        reportParam.setSource(StringDecoder3.timer(new byte[] {}, 148));
        reportParam.setCode(-99 + "");
        reportParam.setStatus(1 + "");
        reportParam.setReason("");
        reportEvent(requestId, position_id, sourceApp, reportParam.toJsonObject(), reportMap);
    }

    public static void reportAdShow(ADItemData adItemData, int ratio, int adCount, int positionIndex, int viewType,
                                    String sourceApp, String position_id, String reportId, int debug) {
        if (adItemData == null) {
            return;
        }
        //广告曝光
        Map<String, String> reportMap = new HashMap<String, String>();
        reportMap.put(StringDecoder3.timer(new byte[] {}, 138), StringDecoder3.timer(new byte[] {}, 159));
        reportMap.put(StringDecoder3.timer(new byte[] {}, 180), position_id);
        reportMap.put(StringDecoder3.timer(new byte[] {}, 92), adItemData.getAdId());
        reportMap.put(StringDecoder.client(new byte[] {}, 18), adItemData.getToken());
        reportMap.put(StringDecoder3.timer(new byte[] {}, 234), debug + "");
        if (adItemData.getVideo() != null) {
            reportMap.put(StringDecoder3.timer(new byte[] {}, 189), adItemData.getVideo() != null ? adItemData.getVideo().getVideoId() : "");
            reportMap.put(StringDecoder3.timer(new byte[] {}, 104), String.valueOf(1));
        } else if (adItemData.getAdMaterial() != null) {
            reportMap.put(StringDecoder.client(new byte[] {}, 160), adItemData.getAdMaterial() != null ? adItemData.getAdMaterial().getUuid() : "");
        }
        reportMap.put(StringDecoder3.timer(new byte[] {}, 111), String.valueOf(adItemData.getDspId()));
        reportMap.put(StringDecoder3.timer(new byte[] {}, 64), String.valueOf(ratio));
        reportMap.put(StringDecoder3.timer(new byte[] {}, 208), String.valueOf(adCount));
        reportMap.put(StringDecoder.client(new byte[] {}, 249), String.valueOf(positionIndex));
        reportMap.put(StringDecoder3.timer(new byte[] {}, 152), String.valueOf(viewType));
        int materialMode = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        reportMap.put(StringDecoder.client(new byte[] {}, 229), String.valueOf(materialMode));
        reportMap.put(StringDecoder.client(new byte[] {}, 9), reportId);
        ADECommerceMarkUtils.putReportECommercel(adItemData, reportMap);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceApp, null, reportMap);
    }
}
