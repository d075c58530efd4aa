package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import codec.codec.codec.text.text.StringDecoder;
import codec.codec.codec.text.text.StringDecoder2;

public class ReportUtil {

    public static void reportAdClosed(List<ADItemData> closedADs, String sourceAppend, int type, int count, int interactionType) {
        if (closedADs != null && closedADs.size() != 0) {
            JSONArray jsonArray = new JSONArray();
            for (ADItemData closedAD : closedADs) {
                if (closedAD != null) {
                    JSONObject jsonObject = new JSONObject();
                    if (!TextUtils.isEmpty(closedAD.getToken())) {
                        JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 25), closedAD.getToken());
                    }
                    if (!TextUtils.isEmpty(closedAD.getAdId())) {
                        JsonUtil.put(jsonObject, StringDecoder2.decode(new byte[]{}, 93), closedAD.getAdId());
                    }
                    if (!TextUtils.isEmpty(closedAD.getDspId() + "")) {
                        JsonUtil.put(jsonObject, StringDecoder2.decode(new byte[]{}, 100), closedAD.getDspId() + "");
                    }
                    AdMaterial adMaterial = closedAD.getAdMaterial();
                    String uuid = adMaterial != null ? adMaterial.getUuid() : "";
                    if (!TextUtils.isEmpty(uuid)) {
                        JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 200), uuid);
                    }
                    if (jsonObject.length() > 0) {
                        jsonArray.put(jsonObject);
                    }
                }
            }
            Map<String, String> paramsMap = new HashMap();
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 24));
            paramsMap.put(StringDecoder.decode(new byte[]{}, 62), sourceAppend);
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 30), String.valueOf(count));
            paramsMap.put(StringDecoder.decode(new byte[]{}, 213), String.valueOf(interactionType));
            paramsMap.put(StringDecoder.decode(new byte[]{}, 134), String.valueOf(type));
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 24), jsonArray.toString());
            reportEvent("", "", "", null, paramsMap);
        }
    }

    /**
     * 上报广告点击数据
     *
     * @param adItemData 广告数据
     * @param analysis   广告点击区域数据
     */
    public static void reportAdClick(ADItemData adItemData, Analysis analysis, String sourceAppend) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 67));
        String area = "";
        if (analysis != null) {
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 41), analysis.interfaceVersion + "");
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 98), analysis.adType);
            paramsMap.put(StringDecoder.decode(new byte[]{}, 57), String.valueOf(analysis.rawX));
            paramsMap.put(StringDecoder.decode(new byte[]{}, 43), String.valueOf(analysis.rawY));
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 29), String.valueOf(analysis.x));
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 43), String.valueOf(analysis.y));
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 171), String.valueOf(analysis.isBtnClick ? 2 : 1));
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 98), String.valueOf(analysis.clickResponse));
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 187), String.valueOf(analysis.area));
            area = analysis.sourceAppend;
        }
        if (adItemData.getNormalAppInfo() != null) {
            paramsMap.put(StringDecoder.decode(new byte[]{}, 174), adItemData.getNormalAppInfo().getEncryptParam());
        }
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 155), adItemData.getAdId());
        if (adItemData.getVideo() != null) {
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 38), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            paramsMap.put(StringDecoder.decode(new byte[]{}, 132), adItemData.getAdMaterial().getUuid());
        }
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 88), adItemData.getToken());
        paramsMap.put(StringDecoder.decode(new byte[]{}, 97), sourceAppend);
        int materialType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 249), String.valueOf(materialType));
        paramsMap.put(StringDecoder.decode(new byte[]{}, 204), String.valueOf(adItemData.getDspId()));
        if (adItemData.getNormalAppInfo() != null) {
            String pkg = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(pkg)) {
                paramsMap.put(StringDecoder.decode(new byte[]{}, 193), String.valueOf(AdDownloadManager.from().getDownloadStatus(pkg)));
            }
        }
        long currTime = System.currentTimeMillis();
        long reqTime = splitReqTime(adItemData.getRequestID());
        paramsMap.put(StringDecoder.decode(new byte[]{}, 194), String.valueOf(currTime - reqTime));
        ADECommerceMarkUtils.putReportECommercel(adItemData, paramsMap);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), area, null, paramsMap);
    }

    public static void reportAdShow(ADItemData adItemData, AdParams adParams, int adStyle, int clickArea, String posId, long validTime, String failReason, int showType) {
        if (adParams == null) return;
        reportAdShow(adItemData, adStyle, clickArea, adParams.getSourceAppend(), posId, adParams.getSplashOrientation(), validTime, failReason, showType);
    }

    public static void reportAdShow(ADItemData adItemData, int adStyle, int clickArea, String sourceAppend, String posId, int splashOrientation, long validTime, String failReason, int showType) {
        if (adItemData == null) {
            return;
        }
        adItemData.setAdExposureTime(System.currentTimeMillis());
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 197));
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 58), String.valueOf(posId));
        paramsMap.put(StringDecoder.decode(new byte[]{}, 178), adItemData.getAdId());
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 219), adItemData.getToken());
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 239), String.valueOf(validTime));
        paramsMap.put(StringDecoder.decode(new byte[]{}, 213), "" + showType);
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 152), failReason);
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 171), "" + splashOrientation);
        paramsMap.put(StringDecoder.decode(new byte[]{}, 182), String.valueOf(adItemData.getADMarkInfo().getRenderType()));
        if (adItemData.getVideo() != null) {
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 220), String.valueOf(1));
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 215), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 222), adItemData.getAdMaterial().getUuid());
        }
        if (adItemData.getAdType() == 2) {
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 184), String.valueOf(adStyle));
            if (adStyle == 2) {
                paramsMap.put(StringDecoder.decode(new byte[]{}, 201), String.valueOf(clickArea));
            }
            paramsMap.put(StringDecoder.decode(new byte[]{}, 26), adItemData.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
        }
        if (adItemData.isNewActiveButton()) {
            ActiveButton activeButton = adItemData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                paramsMap.put(StringDecoder.decode(new byte[]{}, 85), Base64.encodeToString(activeButton.getUrl().getBytes(), 2));
            }
        }

        paramsMap.put(StringDecoder2.decode(new byte[]{}, 85), String.valueOf(adItemData.getDspId()));
        int materialType = getCompatibleType(adItemData);

        paramsMap.put(StringDecoder2.decode(new byte[]{}, 248), String.valueOf(materialType));
        long currTime = System.currentTimeMillis();
        long reqTime = splitReqTime(adItemData.getRequestID());
        paramsMap.put(StringDecoder.decode(new byte[]{}, 218), String.valueOf(currTime - reqTime));
        paramsMap.put(StringDecoder.decode(new byte[]{}, 89), String.valueOf(currTime - adItemData.getAdReadyTime()));

        ADECommerceMarkUtils.putReportECommercel(adItemData, paramsMap);

        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder2.decode(new byte[]{}, 25), paramsMap), StringDecoder.decode(new byte[]{}, 158));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);
    }

}
