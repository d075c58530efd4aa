package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.ReportData;

import java.util.HashMap;
import java.util.Map;

import sdk.support.strings.text.codec.StringDecoder;
import sdk.support.strings.text.codec.StringDecoder3;

public class ReportUtil {

  public static void reportStartInstall(ADItemData adItemData) {
    if (adItemData == null) {
      return;
    }
    Map<String, String> map = new HashMap<>();
    map.put(StringDecoder.decode(new byte[]{}, 30),
        StringDecoder3.decode(new byte[]{}, 75));
    map.put(StringDecoder3.decode(new byte[]{}, 148),
        adItemData.getAdReportType());

    map.put(StringDecoder3.decode(new byte[]{}, 107),
        adItemData.getToken());
    map.put(StringDecoder3.decode(new byte[]{}, 141), adItemData.getAdId());
    map.put(StringDecoder3.decode(new byte[]{}, 250),
        String.valueOf(adItemData.getDspId()));
    AdMaterial adMaterial = adItemData.getAdMaterial();
    Video video = adItemData.getVideo();
    String materialId = "";
    if (video != null) {
      materialId = video.getVideoId();
    } else if (adMaterial != null) {
      materialId = adMaterial.getUuid();
    }
    map.put(StringDecoder3.decode(new byte[]{}, 82), materialId);
    AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
    if (appAdInfo != null) {  //应用
      if (!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
        map.put(StringDecoder.decode(new byte[]{}, 224),
            appAdInfo.getAppPackage());
      }
      map.put(StringDecoder.decode(new byte[]{}, 152),
          String.valueOf(appAdInfo.getId()));
    }
    reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, map);
  }

  public static void reportStyleDownload(String posId, ADItemData adItemData,
                                         int module,
                                         int downloadResult, String failedMsg) {
    if (adItemData != null) {
      Map<String, String> params = new HashMap<>();
      // 通用参数
      params.put(StringDecoder.decode(new byte[]{}, 74),
          StringDecoder3.decode(new byte[]{}, 199));
      params.put(StringDecoder.decode(new byte[]{}, 0),
          posId);
      params.put(StringDecoder.decode(new byte[]{}, 94),
          adItemData.getToken());
      params.put(StringDecoder3.decode(new byte[]{}, 159),
          adItemData.getAdId());
      params.put(StringDecoder3.decode(new byte[]{}, 107),
          String.valueOf(module));
      if (module == 0) {
        params.put(StringDecoder.decode(new byte[]{}, 109), failedMsg);
        params.put(StringDecoder.decode(new byte[]{}, 109), String.valueOf(downloadResult));
      }
      // 动态化专有参数
      StyleData styleData = adItemData.getStyleData();
      if (styleData != null) {
        params.put(StringDecoder.decode(new byte[]{}, 41),
            styleData.getStyleId()); // 动态化样式Id
        params.put(StringDecoder.decode(new byte[]{}, 76),
            styleData.getTemplateId()); // 动态化模板Id
        params.put(StringDecoder3.decode(new byte[]{}, 84),
            styleData.getStyleDirection() + ""); // 动态化方向
      }
      ReportData data = new ReportData(
          ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 171), params),
          StringDecoder.decode(new byte[]{}, 160));

      data.setPosID(adItemData.getPositionId());
      data.setReqID(adItemData.getRequestID());
      reportEvent(data);

    }
  }

  public static void reportStyleLoad(String posId, ADItemData adItemData,
      int module,
      int loadResult, String failedMsg) {
    if (adItemData != null) {
      Map<String, String> params = new HashMap<>();
      // 通用参数
      params.put(StringDecoder.decode(new byte[]{}, 18),
          StringDecoder.decode(new byte[]{}, 122));
      params.put(StringDecoder.decode(new byte[]{}, 227),
          posId);
      params.put(StringDecoder.decode(new byte[]{}, 255),
          adItemData.getToken());
      params.put(StringDecoder.decode(new byte[]{}, 140),
          adItemData.getAdId());
      params.put(StringDecoder.decode(new byte[]{}, 201),
          String.valueOf(module));
      if (module == 0) {
        params.put(StringDecoder3.decode(new byte[]{}, 142), failedMsg);
        params.put(StringDecoder.decode(new byte[]{}, 238),
            String.valueOf(loadResult));
      }
      // 动态化专有参数
      StyleData styleData = adItemData.getStyleData();
      if (styleData != null) {
        params.put(StringDecoder3.decode(new byte[]{}, 52), styleData.getStyleId()); // 动态化样式Id
        params.put(StringDecoder3.decode(new byte[]{}, 15),
            styleData.getTemplateId()); // 动态化模板Id
        params.put(StringDecoder3.decode(new byte[]{}, 180),
            styleData.getStyleDirection() + ""); // 动态化方向
      }
      ReportData data = new ReportData(
          ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 106), params),
          StringDecoder.decode(new byte[]{}, 139));

      data.setPosID(adItemData.getPositionId());
      data.setReqID(adItemData.getRequestID());
      reportEvent(data);

    }
  }

  public static void reportTTAdClick(String id, int posType) {
    reportThirdSdkAdClick(id, posType, 1);
  }

  public static void reportTTAdExposure(String id, int posType) {
    reportThirdSdkAdExposure(id, posType, 1);
  }

  public static void reportTTAdRequest(String id, int posType) {
    reportThirdSdkAdRequest(id, posType, 1);
  }

  public static void reportTTAdResponse(String id, int posType) {
    reportThirdSdkAdResponse(id, posType, 1);
  }

  /**
   * 上报第三方广告点击情况
   */
  public static void reportThirdAdClick(String posId, String uuId, String adId, String reqId,
      String reqTime, int clickType,
      boolean isSkip, boolean isLand) {
    Map<String, String> params = new HashMap<>();
    params.put(StringDecoder3.decode(new byte[]{}, 195),
        StringDecoder.decode(new byte[]{}, 155));
    params.put(StringDecoder.decode(new byte[]{}, 184), posId);
    params.put(StringDecoder.decode(new byte[]{}, 250), adId);
    params.put(StringDecoder3.decode(new byte[]{}, 177), clickType + "");
    if (isLand) {
      params.put(StringDecoder.decode(new byte[]{}, 45), uuId);
    } else {
      params.put(StringDecoder.decode(new byte[]{}, 147), uuId);
    }
    params.put(StringDecoder.decode(new byte[]{}, 198),
        isSkip ? StringDecoder3.decode(new byte[]{49, 119, 61, 61, 10}, 229)
            : StringDecoder3.decode(new byte[]{121, 119, 61, 61, 10}, 250));
    params.put(StringDecoder3.decode(new byte[]{}, 127),
        String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));
    reportEvent(reqId, reqTime, null, null, params);
  }

  public static void reportThirdAdRequest(final String posId, final String reqId,
      final String reportAdType,
      final int reqType, final int uiVersion, final int renderType, final int adSdk,
      final int materialType, final int orientation, final boolean isBidding) {
    WorkerThread.runExecute(new Runnable() {
      @Override
      public void run() {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder3.decode(new byte[]{}, 104),
            StringDecoder.decode(new byte[]{}, 2));
        params.put(StringDecoder3.decode(new byte[]{}, 228), reportAdType);
        params.put(StringDecoder.decode(new byte[]{}, 2), String.valueOf(reqType));
        params.put(StringDecoder3.decode(new byte[]{}, 129), String.valueOf(renderType));
        params.put(StringDecoder3.decode(new byte[]{}, 201), String.valueOf(uiVersion));
        if (isBidding) {
          params.put(StringDecoder3.decode(new byte[]{}, 190),
              String.valueOf(adSdk));
        } else {
          params.put(StringDecoder.decode(new byte[]{}, 226), String.valueOf(adSdk));
        }
        params.put(StringDecoder.decode(new byte[]{}, 192),
            String.valueOf(PrivacyHelper.from().getDefaultConfig()));
        params.put(StringDecoder.decode(new byte[]{}, 21), String.valueOf(materialType));
        if (orientation != -1) {
          params.put(StringDecoder3.decode(new byte[]{}, 237), String.valueOf(orientation));
        }
        params.put(StringDecoder3.decode(new byte[]{}, 175),
            String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));

        ReportData data = new ReportData(
            ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 171), params),
            StringDecoder.decode(new byte[]{}, 24));

        data.setPosID(posId);
        data.setReqID(reqId);
        reportEvent(data);
      }
    });
  }

  public static void reportThirdAdResponse(String posId, String reqId, String reportAdType, String token,
      int state,
      int failCode, int adCode, int chooseCode, String failMsg, int localAdRequestNum,
      boolean isLand) {
    Map<String, String> params = new HashMap<>();
    params.put(StringDecoder.decode(new byte[]{}, 143),
        StringDecoder.decode(new byte[]{}, 33));
    params.put(StringDecoder3.decode(new byte[]{}, 171), reportAdType);
    params.put(StringDecoder3.decode(new byte[]{}, 52), token);
    params.put(StringDecoder3.decode(new byte[]{}, 6), String.valueOf(state));
    params.put(StringDecoder.decode(new byte[]{}, 231), String.valueOf(failCode));
    params.put(StringDecoder.decode(new byte[]{}, 231), String.valueOf(adCode));
    params.put(StringDecoder3.decode(new byte[]{}, 32), String.valueOf(chooseCode));
    params.put(StringDecoder3.decode(new byte[]{}, 69), failMsg);
    if (isLand) {
      params.put(StringDecoder3.decode(new byte[]{}, 156),
          String.valueOf(localAdRequestNum));
    } else {
      params.put(StringDecoder.decode(new byte[]{}, 229),
          String.valueOf(localAdRequestNum));
    }
    params.put(StringDecoder.decode(new byte[]{}, 15),
        String.valueOf(System.currentTimeMillis() - splitReqTime(reqId))); //接口请求耗时
    params.put(StringDecoder.decode(new byte[]{}, 55),
        String.valueOf(getTimeoutByReportType(reportAdType)));
    ReportData data = new ReportData(
        ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 196), params),
        StringDecoder3.decode(new byte[]{}, 181));

    data.setPosID(posId);
    data.setReqID(reqId);
    reportEvent(data);
  }

  public static void reportThirdAdShow(String posId, String uuId, String token, String reqId,
      String reqTime, long showDuration, int showType, boolean isLand) {
    Map<String, String> params = new HashMap<>();
    params.put(StringDecoder.decode(new byte[]{}, 213),
        StringDecoder3.decode(new byte[]{}, 57));
    params.put(StringDecoder.decode(new byte[]{}, 216), posId);
    params.put(StringDecoder.decode(new byte[]{}, 40), token);
    params.put(StringDecoder.decode(new byte[]{}, 166),
        String.valueOf(showDuration));
    params.put(StringDecoder.decode(new byte[]{}, 66), showType + "");
    if (isLand) {
      params.put(StringDecoder3.decode(new byte[]{}, 136), uuId);
    } else {
      params.put(StringDecoder.decode(new byte[]{}, 193), uuId);
    }
    params.put(StringDecoder.decode(new byte[]{}, 180),
        String.valueOf(showDuration));
    params.put(StringDecoder.decode(new byte[]{}, 67),
        String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));
    reportEvent(reqId, reqTime, null, null, params);
  }

}
