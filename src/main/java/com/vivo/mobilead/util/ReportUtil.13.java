package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringcipher.runtime.core.decode.impl.StringDecoder;
import stringcipher.runtime.core.decode.impl.StringDecoder2;

public class ReportUtil {
    public static void reportAdShowFailed(ADItemData adItemData, int vivoKey, String reportUrl, String code, List<Long> playerTime) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (playerTime != null && playerTime.size() > 0) {
            long total = 0;
            for (Long t : playerTime) {
                total += t;
            }
            map.put(StringDecoder.decode(new byte[]{}, 29), total + "");
            map.put(StringDecoder.decode(new byte[]{}, 67), playerTime.size() + "");
        }
        if (adItemData.getAdType() == 9) {
            if (adItemData.getVideo() != null && !TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
                String videoUrl = adItemData.getVideo().getVideoUrl();
                SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
                if (sourceInfo != null) {
                    int optFlag = 0;
                    if (FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl))) {
                        optFlag = 1;
                    }
                    map.put(StringDecoder.decode(new byte[]{}, 79), optFlag + "");
                    map.put(StringDecoder2.decode(new byte[]{}, 61), sourceInfo.time + "");
                    map.put(StringDecoder2.decode(new byte[]{}, 153), sourceInfo.length + "");
                    map.put(StringDecoder.decode(new byte[]{}, 138), sourceInfo.mime + "");
                }
            }
        }
        map.put(StringDecoder2.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 234));
        map.put(StringDecoder.decode(new byte[]{}, 191), adItemData.getToken());
        map.put(StringDecoder2.decode(new byte[]{}, 228), code);
        map.put(StringDecoder2.decode(new byte[]{}, 104), adItemData.getAdId());
        if (adItemData.getVideo()!=null){
            map.put(StringDecoder2.decode(new byte[]{}, 134), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() !=null ){
            map.put(StringDecoder.decode(new byte[]{}, 114), adItemData.getAdMaterial().getUuid());
        }
        int type = (adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType());
        map.put(StringDecoder2.decode(new byte[]{}, 207), type + "");
        map.put(StringDecoder.decode(new byte[]{}, 75), String.valueOf(adItemData.getDspId()));
        map.put(StringDecoder2.decode(new byte[]{}, 222), vivoKey+"");
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), reportUrl, null, map);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType event,
                                               int x, int y, int width, int height, int echo, int realSize, int videoState, int closeWay, String clickRecord, Constants.TriggerAction way) {
        reportAdThirdPartyEvent(adItemData, event, x, y, width, height, null, echo, realSize, videoState, closeWay, clickRecord, way);
    }

    public static void reportMoreRequest(String uuid, String paramId, String reqId, String url, int loadedAdCount, boolean isCache) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 117));
        map.put(StringDecoder2.decode(new byte[]{}, 158), uuid);

        if (StringDecoder2.decode(new byte[]{}, 152).equals(uuid)) {
            map.put(StringDecoder.decode(new byte[]{}, 195),
                    Utils.getRequestOrientation() + "");
        }
        if (isCache) {
            map.put(StringDecoder2.decode(new byte[]{}, 89), paramId);
        } else {
            map.put(StringDecoder2.decode(new byte[]{}, 145), paramId);
        }
        map.put(StringDecoder2.decode(new byte[]{}, 82), System.currentTimeMillis() - splitReqTime(reqId) + "");
        map.put(StringDecoder.decode(new byte[]{}, 210), "" + VivoAdHelper.from().getConfigStatus());
        map.put(StringDecoder.decode(new byte[]{}, 163), loadedAdCount+"");
        reportEvent(reqId, url, null, null, map);
    }

    public static void reportMoreResponse(String uuid, String paramId, String code, int adCount, String err, String adData, String url, String reqId, String errDesc, int memorySize, int diskSize, boolean isCache) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 74));
        map.put(StringDecoder.decode(new byte[]{}, 139), uuid);
        if (isCache) {
            map.put(StringDecoder.decode(new byte[]{}, 80), adCount + "");
        } else {
            map.put(StringDecoder.decode(new byte[]{}, 36),
                    adCount + "");
            map.put(StringDecoder.decode(new byte[]{}, 63), code);
        }
        map.put(StringDecoder2.decode(new byte[]{}, 145), paramId);
        map.put(StringDecoder2.decode(new byte[]{}, 197), adData);
        map.put(StringDecoder.decode(new byte[]{}, 232), err);
        map.put(StringDecoder2.decode(new byte[]{}, 115), errDesc);
        if (-999 != memorySize) {
            map.put(StringDecoder.decode(new byte[]{}, 107), memorySize + "");
        }
        map.put(StringDecoder2.decode(new byte[]{}, 245), System.currentTimeMillis() - splitReqTime(reqId) + "");
        map.put(StringDecoder.decode(new byte[]{}, 245), getTimeoutByReportType(uuid) + "");
        map.put(StringDecoder2.decode(new byte[]{}, 69), diskSize + "");
        reportEvent(reqId, url, null, null, map);
    }

    public static void reportThirdAdRequest(final String posId, final String reqId, final String reportAdType,
                                            final int reqType, final int uiVersion, final int renderType,
                                            final int adSdk, final int materialType, boolean isBidding) {
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(new byte[]{}, 170), StringDecoder2.decode(new byte[]{}, 66));
                map.put(StringDecoder2.decode(new byte[]{}, 95), reportAdType);
                map.put(StringDecoder.decode(new byte[]{}, 127), reqType + "");
                map.put(StringDecoder.decode(new byte[]{}, 79), renderType + "");
                map.put(StringDecoder.decode(new byte[]{}, 67), uiVersion + "");
                if (isBidding) {
                    map.put(StringDecoder.decode(new byte[]{}, 77), adSdk + "");
                } else {
                    map.put(StringDecoder.decode(new byte[]{}, 185), adSdk + "");
                }
                map.put(StringDecoder2.decode(new byte[]{}, 241), PrivacyHelper.from().getDefaultConfig() + "");
                map.put(StringDecoder2.decode(new byte[]{}, 4), materialType + "");
                map.put(StringDecoder2.decode(new byte[]{}, 245), System.currentTimeMillis() - splitReqTime(reqId) + "");
                ReportData rd = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 250), map),
                        StringDecoder2.decode(new byte[]{}, 179));
                rd.setPosID(posId);
                rd.setReqID(reqId);
                reportEvent(rd);
            }
        });
    }

    public static void reportThirdVideoStart(String result, String adMsg, String reportAdType, String reqId, String posId, int thirdAdType, boolean isFull) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 133));
        map.put(StringDecoder2.decode(new byte[]{}, 103), result);
        map.put(StringDecoder.decode(new byte[]{}, 55), reportAdType);
        if (isFull) {
            map.put(StringDecoder2.decode(new byte[]{}, 242), adMsg);
        } else {
            map.put(StringDecoder.decode(new byte[]{}, 231), adMsg);
        }
        if (thirdAdType != -1) {
            map.put(StringDecoder.decode(new byte[]{}, 63), thirdAdType + "");
        }
        ReportData rd = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 206), map),
                StringDecoder2.decode(new byte[]{}, 241));
        rd.setReqID(reqId);
        rd.setPosID(posId);
        ReportUtil.reportEvent(rd);
    }

    public static void reportVideoAdClick(ADItemData item, int x, Analysis analysis, String clickRecord, boolean isSkip, String url, int clickTime) {
        reportVideoAdClick(item, x, analysis, clickRecord, isSkip, url, clickTime, null);
    }

    public static void reportVideoStartPlay(ADItemData item, String url, String clickRecord, String reportURL, String realVideoUrl) {
        if (item == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(realVideoUrl)) {
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(realVideoUrl);
            if (sourceInfo != null) {
                int optFlag = 0;
                if (FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(realVideoUrl))) {
                    optFlag = 1;
                }
                map.put(StringDecoder2.decode(new byte[]{}, 104), optFlag + "");
                map.put(StringDecoder2.decode(new byte[]{}, 239), sourceInfo.time + "");
                map.put(StringDecoder.decode(new byte[]{}, 101), sourceInfo.length + "");
            }
        }
        map.put(StringDecoder.decode(new byte[]{}, 94), StringDecoder2.decode(new byte[]{}, 62));
        map.put(StringDecoder2.decode(new byte[]{}, 135), clickRecord);
        map.put(StringDecoder.decode(new byte[]{}, 214), item.getAdId());
        map.put(StringDecoder2.decode(new byte[]{}, 22), item.getToken());
        map.put(StringDecoder.decode(new byte[]{}, 94),
                item.getVideo() != null ? item.getVideo().getVideoId() : "");
        map.put(StringDecoder2.decode(new byte[]{}, 108), String.valueOf(item.getDspId()));
        map.put(StringDecoder2.decode(new byte[]{}, 236),
                reportURL);
        int type = (item.getADMarkInfo() == null ? -1 : item.getADMarkInfo().getRenderType());
        map.put(StringDecoder.decode(new byte[]{}, 215), type + "");
        ReportData rd = new ReportData(ReportData.buildUrl(StringDecoder2.decode(new byte[]{}, 31), map),
                StringDecoder.decode(new byte[]{}, 165));
        rd.setPosID(item.getPositionId());
        rd.setReqID(item.getRequestID());
        rd.setSourceAppend(url);
        reportEvent(rd);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType event,
                                               int x, int y, int width, int height, ShakeData data, int echo, int realSize, int videoState, int closeWay, String clickRecord, Constants.TriggerAction way) {
        reportAdThirdPartyEvent(adItemData, event, x, y, width, height, data, echo, realSize, videoState, closeWay, clickRecord, 0, "", "", "", "", way);
    }
}
