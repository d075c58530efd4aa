package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.ReportManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

public class ReportUtil {

    public static void reportPrivacyPolicyDialogShow(ADItemData adItemData, String agreeOrDisagree) {
        if (null == adItemData) {
            return;
        }

        final Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 103));
        map.put(StringDecoder.decode(new byte[]{}, 93), adItemData.getAdReportType());
        map.put(StringDecoder.decode(new byte[]{}, 166), adItemData.getToken());
        map.put(StringDecoder2.decode(new byte[]{}, 61), adItemData.getAdId());
        map.put(StringDecoder.decode(new byte[]{}, 161), String.valueOf(adItemData.getDspId()));
        if (adItemData.getVideo() != null) {
            map.put(StringDecoder2.decode(new byte[]{}, 15), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 250), adItemData.getAdMaterial().getUuid());
        }
        map.put(StringDecoder2.decode(new byte[]{}, 113), String.valueOf(adItemData.getADMarkInfo().getRenderType()));
        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 5), map);
        ReportData data = new ReportData(url, StringDecoder.decode(new byte[]{}, 82));
        data.setReqID(adItemData.getRequestID());
        data.setSourceAppend(agreeOrDisagree);
        data.setPosID(adItemData.getPositionId());
        DBManager.getInstance().insertReportData(data);
        ReportManager.getInstance().sendRequest(data);
    }

    public static void reportResumeDownload(ADItemData adItemData, int count, String posId) {
        final Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 146));
        map.put(StringDecoder.decode(new byte[]{}, 199), adItemData.getAdReportType());
        map.put(StringDecoder2.decode(new byte[]{}, 162), adItemData.getToken());
        map.put(StringDecoder2.decode(new byte[]{}, 114), adItemData.getAdId());
        map.put(StringDecoder.decode(new byte[]{}, 76), String.valueOf(adItemData.getDspId()));
        if (adItemData.getVideo() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 75), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 226), adItemData.getAdMaterial().getUuid());
        }
        final AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
        if (null != appAdInfo) {
            map.put(StringDecoder2.decode(new byte[]{}, 62), String.valueOf(appAdInfo.getId()));
            map.put(StringDecoder.decode(new byte[]{}, 163), appAdInfo.getAppPackage());
        }
        map.put(StringDecoder2.decode(new byte[]{}, 223), String.valueOf(count));
        map.put(StringDecoder2.decode(new byte[]{}, 196), posId);
        final String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 199), map);
        final ReportData reportData =
                new ReportData(url, StringDecoder2.decode(new byte[]{}, 227));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportEvent(reportData);
    }

    public static void reportRewardBannerOrRetainPopupShow(int adType, int mode,
                                                           ADItemData adItemDataParam,
                                                           String desc, String sourceAppend,
                                                           String clickArea, int retainAdNum) {

        if (null == adItemDataParam) {
            return;
        }

        final Map<String, String> map = new HashMap<>();
        if (adType == 0) {
            map.put(StringDecoder2.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 142));
        } else if (adType == 1) {
            map.put(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 156));
            map.put(StringDecoder.decode(new byte[]{}, 95), String.valueOf(mode));
        }
        map.put(StringDecoder2.decode(new byte[]{}, 26), sourceAppend);
        map.put(StringDecoder2.decode(new byte[]{}, 150), adItemDataParam.getToken());
        map.put(StringDecoder.decode(new byte[]{}, 248), adItemDataParam.getAdId());
        map.put(StringDecoder.decode(new byte[]{}, 94), "" + retainAdNum);
        if (adItemDataParam.getVideo() != null) {
            map.put(StringDecoder2.decode(new byte[]{}, 86), adItemDataParam.getVideo().getVideoId());
        } else if (adItemDataParam.getAdMaterial() != null) {
            map.put(StringDecoder2.decode(new byte[]{}, 60), adItemDataParam.getAdMaterial().getUuid());
        }
        map.put(StringDecoder2.decode(new byte[]{}, 123), clickArea);
        map.put(StringDecoder2.decode(new byte[]{}, 94), String.valueOf(adItemDataParam.getDspId()));
        if (null != adItemDataParam && adItemDataParam.getAdConfig() != null
                && adItemDataParam.getAdConfig().getClickRewardStyleList() != null) {
            List<RetentionPopWinStyleConfig> clickRewardStyleList = adItemDataParam.getAdConfig().getClickRewardStyleList();
            if (clickRewardStyleList != null && clickRewardStyleList.size() > 0) {
                RetentionPopWinStyleConfig retentionPopWinStyleConfig = clickRewardStyleList.get(0);
                if (retentionPopWinStyleConfig != null) {
                    int triggeringBehavior = retentionPopWinStyleConfig.getTriggeringBehavior();
                    if (triggeringBehavior > 0) {
                        if (null != adItemDataParam && adItemDataParam.getAdConfig() != null
                                && adItemDataParam.getAdConfig().getClickRewardStyleType() == 1) {
                            if (adType == 0) {
                                map.put(StringDecoder2.decode(new byte[]{}, 183),
                                        String.valueOf(triggeringBehavior));
                            } else if (adType == 1) {
                                map.put(StringDecoder2.decode(new byte[]{}, 20),
                                        String.valueOf(10));
                            }
                        }
                    }
                }
            }

        }
        reportEvent(adItemDataParam.getRequestID(), adItemDataParam.getPositionId(), desc, null, map);
    }

    /**
     * rpk deeplink 上报
     */
    public static void reportRpkAdDeepLink(ADItemData adItemDataParam, int deepLinkType, String eventType,
                                           int playTime, int totalTime, String deeplinkUrl) {
        if (null == adItemDataParam) {
            return;
        }

        final Map<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 72));
        map.put(StringDecoder2.decode(new byte[]{}, 180), deeplinkUrl);
        map.put(StringDecoder.decode(new byte[]{}, 115), adItemDataParam.getAdId());
        map.put(StringDecoder2.decode(new byte[]{}, 230), adItemDataParam.getToken());
        int renderType = -1;
        if (adItemDataParam.getADMarkInfo() != null) {
            renderType = adItemDataParam.getADMarkInfo().getRenderType();
        }
        map.put(StringDecoder.decode(new byte[]{}, 86), String.valueOf(renderType));
        if (adItemDataParam.getVideo() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 35), adItemDataParam.getVideo().getVideoId());
            map.put(StringDecoder.decode(new byte[]{}, 58), String.valueOf(playTime));
            map.put(StringDecoder.decode(new byte[]{}, 253), String.valueOf(totalTime));
        } else if (adItemDataParam.getAdMaterial() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 90), adItemDataParam.getAdMaterial().getUuid());
        }
        map.put(StringDecoder.decode(new byte[]{}, 208), String.valueOf(deepLinkType));
        map.put(StringDecoder2.decode(new byte[]{}, 101), String.valueOf(adItemDataParam.getDspId()));
        reportEvent(adItemDataParam.getRequestID(), adItemDataParam.getPositionId(), eventType, null, map);
    }

    public static void reportSplashAdLink(String adReportType, String reportType, int clickAreaRegion, ADItemData adItemData) {
        final Map<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 131));
        map.put(StringDecoder.decode(new byte[]{}, 93), adReportType);
        map.put(StringDecoder.decode(new byte[]{}, 36), String.valueOf(clickAreaRegion));
        map.put(StringDecoder.decode(new byte[]{}, 167), reportType);
        if (null != adItemData) {
            map.put(StringDecoder.decode(new byte[]{}, 252), adItemData.getToken());
            map.put(StringDecoder.decode(new byte[]{}, 203), adItemData.getAdId());
            map.put(StringDecoder2.decode(new byte[]{}, 204), String.valueOf(adItemData.getDspId()));
            if (adItemData.getVideo() != null) {
                map.put(StringDecoder.decode(new byte[]{}, 20), adItemData.getVideo().getVideoId());
            } else {
                AdMaterial material = adItemData.getAdMaterial();
                if (material != null) {
                    map.put(StringDecoder.decode(new byte[]{}, 75), material.getUuid());
                }
            }
        }
        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 59), map);
        ReportData data = new ReportData(url, StringDecoder2.decode(new byte[]{}, 160));
        if (adItemData != null) {
            data.setPosID(adItemData.getPositionId());
            data.setReqID(adItemData.getRequestID());
        }
        reportEvent(data);
    }

    public static void reportSplashOrientationError(String desc) {
        final Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 22));
        map.put(StringDecoder2.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 58));
        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 205), map);
        ReportData data = new ReportData(url, StringDecoder.decode(new byte[]{}, 190));
        data.setSourceAppend(desc);
        reportEvent(data);
    }

    public static void reportStartDownload(ADItemData adItemData, int type, int retainAdNum,
                                           String sourceAppend) {

        if (null == adItemData) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 220));
        map.put(StringDecoder.decode(new byte[]{}, 225), adItemData.getAdReportType());
        map.put(StringDecoder2.decode(new byte[]{}, 210), adItemData.getToken());
        map.put(StringDecoder2.decode(new byte[]{}, 172), adItemData.getAdId());
        map.put(StringDecoder.decode(new byte[]{}, 49), String.valueOf(adItemData.getDspId()));
        AdMaterial adMaterial = adItemData.getAdMaterial();
        Video video = adItemData.getVideo();
        String mediaId = "";
        if (video != null) {
            mediaId = video.getVideoId();
        } else if (adMaterial != null) {
            mediaId = adMaterial.getUuid();
        }

        map.put(StringDecoder.decode(new byte[]{}, 108), mediaId);
        AppAdInfo appInfo = adItemData.getNormalAppInfo();
        if (appInfo != null) {
            if (!TextUtils.isEmpty(appInfo.getAppPackage())) {
                map.put(StringDecoder2.decode(new byte[]{}, 172), appInfo.getAppPackage());
            }
            map.put(StringDecoder2.decode(new byte[]{}, 205), String.valueOf(appInfo.getId()));
        }
        map.put(StringDecoder2.decode(new byte[]{}, 201), String.valueOf(type));
        map.put(StringDecoder.decode(new byte[]{}, 97), String.valueOf(retainAdNum));
        map.put(StringDecoder2.decode(new byte[]{}, 243), sourceAppend);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, map);
    }
}
