package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import protect.protect.protect.codec.codec.StringDecoder;
import protect.protect.protect.codec.codec.StringDecoder2;

/*
 * 点展上报工具类
 */
public class ReportUtil {

    public static void reportAdClosed(ADItemData adItemData, String sourceAppend, String reqId,
                                      int status, int progress, int maxTime, String progressType, int sourceType, List<Long> videoskipList) {

        if (adItemData == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        //跳过时间
        long totalTime = 0;
        if (videoskipList != null && videoskipList.size() > 0) {
            for (Long skipTime : videoskipList) {
                totalTime += skipTime;
            }
            params.put(StringDecoder.decode(new byte[]{}, 114), String.valueOf(totalTime));
            params.put(StringDecoder2.decode(new byte[]{}, 154), String.valueOf(videoskipList.size()));
        }

        String source = StringDecoder2.decode(new byte[]{}, 105);
        params.put(StringDecoder.decode(new byte[]{}, 108), source);


        if (adItemData.getAdType() == 9 &&
                adItemData.getVideo() != null && !TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
            String originUrl = adItemData.getVideo().getVideoUrl();
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(originUrl);
            if (sourceInfo != null) {
                int optFlag = FPSetting.getInstance().getVideoOptFlag()
                        && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(originUrl)) ? 1 : 0;
                params.put(StringDecoder2.decode(new byte[]{}, 12), String.valueOf(optFlag));
                params.put(StringDecoder2.decode(new byte[]{}, 129), String.valueOf(sourceInfo.time));
                params.put(StringDecoder.decode(new byte[]{}, 132), String.valueOf(sourceInfo.length));
                params.put(StringDecoder2.decode(new byte[]{}, 107), String.valueOf(sourceInfo.mime));
            }
        }


        params.put(StringDecoder.decode(new byte[]{}, 73), reqId);
        params.put(StringDecoder.decode(new byte[]{}, 41), adItemData.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 155), adItemData.getToken());

        int renderType = adItemData.getADMarkInfo() == null ? -1 :
                adItemData.getADMarkInfo().getRenderType();
        params.put(StringDecoder.decode(new byte[]{}, 212), String.valueOf(renderType));
        params.put(StringDecoder.decode(new byte[]{}, 22), String.valueOf(sourceType));
        params.put(StringDecoder.decode(new byte[]{}, 164), String.valueOf(adItemData.getMaterialType()));
        params.put(StringDecoder2.decode(new byte[]{}, 63), String.valueOf(adItemData.getRenderStyle()));
        if (adItemData.getVideo() != null) {
            if (TextUtils.isEmpty(progressType)) {
                if (status == 1) {

                    params.put(StringDecoder2.decode(new byte[]{}, 199), String.valueOf(progress));
                    params.put(StringDecoder2.decode(new byte[]{}, 39), StringDecoder2.decode(new byte[]{}, 47));
                } else {
                    params.put(StringDecoder2.decode(new byte[]{}, 243), StringDecoder2.decode(new byte[]{}, 171));
                }
            } else {
                if (StringDecoder.decode(new byte[]{}, 139).equals(progressType)) {
                    params.put(StringDecoder2.decode(new byte[]{}, 107), String.valueOf(progress));
                    params.put(StringDecoder2.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 158));
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 2));
                }
            }
            params.put(StringDecoder.decode(new byte[]{}, 240), String.valueOf(status));
            params.put(StringDecoder.decode(new byte[]{}, 213), adItemData.getVideo().getVideoId());
        } else {
            if (adItemData.getAdMaterial() != null) {
                params.put(StringDecoder2.decode(new byte[]{}, 154), adItemData.getAdMaterial().getUuid());
            }
        }

        params.put(StringDecoder2.decode(new byte[]{}, 116), String.valueOf(adItemData.getDspId()));
        params.put(StringDecoder2.decode(new byte[]{}, 61), String.valueOf(maxTime));

        params.put(StringDecoder.decode(new byte[]{}, 85), String.valueOf(System.currentTimeMillis() - adItemData.getAdExposureTime()));
        params.put(StringDecoder.decode(new byte[]{}, 62), String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));

        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, params);

    }

    /**
     * 播放上报
     */
    public static void reportVideoPlay(ADItemData itemData, int length, int time, int playType, String sourceStr, String eventTime) {
        if (itemData == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 181));
        map.put(StringDecoder2.decode(new byte[]{}, 247), eventTime);
        map.put(StringDecoder2.decode(new byte[]{}, 60), itemData.getAdId());
        map.put(StringDecoder.decode(new byte[]{}, 235), itemData.getToken());
        map.put(StringDecoder.decode(new byte[]{}, 221), itemData.getVideo().getVideoId());
        map.put(StringDecoder2.decode(new byte[]{}, 233), String.valueOf(itemData.getDspId()));
        map.put(StringDecoder.decode(new byte[]{}, 83), String.valueOf(length));
        if (time > 0) {
            map.put(StringDecoder2.decode(new byte[]{}, 153), String.valueOf(time));
        }

        int sourceType = itemData.getADMarkInfo() == null ? -1 :
                itemData.getADMarkInfo().getRenderType();
        map.put(StringDecoder2.decode(new byte[]{}, 156), String.valueOf(sourceType));
        map.put(StringDecoder2.decode(new byte[]{}, 40), String.valueOf(playType));

        ReportData data = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 87), map), StringDecoder2.decode(new byte[]{}, 214));
        data.setPosID(itemData.getPositionId());
        data.setReqID(itemData.getRequestID());
        data.setSourceAppend(sourceStr);
        reportEvent(data);
    }

    public static void reportAdClick(ADItemData itemData, Analysis analysis, boolean canLp) {
        reportAdClick(itemData, analysis, canLp, false);
    }

    public static void reportAdClick(ADItemData itemData, Analysis analysis, boolean canLp, boolean isLpClose) {
        reportAdClick(itemData, analysis, null, canLp, isLpClose, "", -1);
    }

    public static void reportAdClick(ADItemData itemData, Analysis analysis, ShakeData data, boolean canLp) {
        reportAdClick(itemData, analysis, null, canLp, false, "", -1);
    }

    /**
     * 广告当前共曝光上报
     */
    public static void reportAdShow(String url, String eventTime, int total, int posIDTotal, int adIDTotal, int registerType, long registerTime) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 96));
        params.put(StringDecoder2.decode(new byte[]{}, 5), eventTime);
        params.put(StringDecoder2.decode(new byte[]{}, 249), String.valueOf(total));
        params.put(StringDecoder2.decode(new byte[]{}, 115), String.valueOf(posIDTotal));
        params.put(StringDecoder.decode(new byte[]{}, 171), String.valueOf(adIDTotal));
        params.put(StringDecoder2.decode(new byte[]{}, 80), String.valueOf(registerType));
        params.put(StringDecoder2.decode(new byte[]{}, 77), url);
        params.put(StringDecoder2.decode(new byte[]{}, 33), String.valueOf(registerTime));

        String upUrl = ReportData.buildUrl(StringDecoder2.decode(new byte[]{}, 112), params);
        //上报数据
        reportEvent(new ReportData(upUrl, StringDecoder.decode(new byte[]{}, 108)));
    }

}
