package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import protect.strings.runtime.codec.text.StringDecoder;
import protect.strings.runtime.codec.text.StringDecoder3;

/**
 * 上报工具类
 */
public class ReportUtil {
    /**
     * 打开应用市场
     */
    public static void reportOpenAppStore(final ADItemData itemData, final int jumpType, final int clickFrom, String financeExt, String errorCode) {
        if (itemData == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 71), StringDecoder3.decode(new byte[]{}, 191));
        map.put(StringDecoder3.decode(new byte[]{}, 122), itemData.getAdReportType());
        map.put(StringDecoder3.decode(new byte[]{}, 241), itemData.getAdId());
        map.put(StringDecoder3.decode(new byte[]{}, 194), itemData.getToken());
        map.put(StringDecoder.decode(new byte[]{}, 210), String.valueOf(jumpType));
        map.put(StringDecoder3.decode(new byte[]{}, 237), String.valueOf(itemData.getADMarkInfo().getRenderType()));
        if (itemData.getVideo() != null) {
            map.put(StringDecoder3.decode(new byte[]{}, 82), itemData.getVideo().getVideoId());
        }
        else if (itemData.getAdMaterial() != null) {
            map.put(StringDecoder3.decode(new byte[]{}, 196), itemData.getAdMaterial().getUuid());
        }
        map.put(StringDecoder.decode(new byte[]{}, 117), String.valueOf(clickFrom));
        map.put(StringDecoder.decode(new byte[]{}, 223), financeExt);
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 194), map), StringDecoder3.decode(new byte[]{}, 126));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(errorCode);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);

    }

    /**
     * 暂停下载
     */
    public static void reportPauseDownload(final ADItemData itemData, String financeExt) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 211), StringDecoder3.decode(new byte[]{}, 25));
        map.put(StringDecoder.decode(new byte[]{}, 142), itemData.getAdReportType());
        map.put(StringDecoder3.decode(new byte[]{}, 75), itemData.getToken());
        map.put(StringDecoder3.decode(new byte[]{}, 122), itemData.getAdId());
        map.put(StringDecoder.decode(new byte[]{}, 157), String.valueOf(itemData.getDspId()));
        if (itemData.getVideo() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 212), itemData.getVideo().getVideoId());
        }
        else if (itemData.getAdMaterial() != null) {
            map.put(StringDecoder3.decode(new byte[]{}, 23), itemData.getAdMaterial().getUuid());
        }
        AppAdInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo != null) {
            map.put(StringDecoder3.decode(new byte[]{}, 140), String.valueOf(appAdInfo.getId()));
            map.put(StringDecoder.decode(new byte[]{}, 181), appAdInfo.getAppPackage());
        }
        map.put(StringDecoder3.decode(new byte[]{}, 81), financeExt);
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder3.decode(new byte[]{}, 186), map), StringDecoder.decode(new byte[]{}, 216));
        reportData.setPosID(itemData.getPositionId());
        reportData.setReqID(itemData.getRequestID());
        reportEvent(reportData);
    }

    public static void reportPlayerBehavior(String videoUrl, String adType, String actionType, String actionName, int value, String result,
            String positionId, String requestId, List<Long> buffer) {

        Map<String, String> map = new HashMap<>();
        if (buffer != null && buffer.size() > 0) {
            long bufferTotal = 0;
            for (int j = 0; j < buffer.size(); j++) {
                bufferTotal += buffer.get(j);
            }
            map.put(StringDecoder3.decode(new byte[]{}, 121), String.valueOf(bufferTotal));
            map.put(StringDecoder3.decode(new byte[]{}, 228), String.valueOf(buffer.size()));
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            SourceInfo info = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
            if (info != null) {
                boolean isProxy = FPSetting.getInstance().getVideoOptFlag()
                        && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl));
                map.put(StringDecoder.decode(new byte[]{}, 178), String.valueOf(isProxy ? 1 : 0));
                map.put(StringDecoder.decode(new byte[]{}, 32), String.valueOf(info.time));
                map.put(StringDecoder3.decode(new byte[]{}, 21), String.valueOf(info.length));
                map.put(StringDecoder.decode(new byte[]{}, 63), String.valueOf(info.mime));
            }
        }
        map.put(StringDecoder3.decode(new byte[]{}, 49), StringDecoder3.decode(new byte[]{}, 137));
        map.put(StringDecoder.decode(new byte[]{}, 21), videoUrl);
        map.put(StringDecoder.decode(new byte[]{}, 52), adType);
        map.put(StringDecoder.decode(new byte[]{}, 139), actionType);
        map.put(StringDecoder.decode(new byte[]{}, 175), actionName);
        map.put(StringDecoder3.decode(new byte[]{}, 132), "" + value);
        map.put(StringDecoder3.decode(new byte[]{}, 214), result);
        reportEvent(requestId, positionId, null, null, map);

    }

    /**
     * 上报点赞
     */
    public static void reportPraise(final ADItemData itemData, final String feedbackId, final String sourceAppend) {
        if (itemData == null || TextUtils.isEmpty(feedbackId)) {
            return;
        }
        ThreadUtils.reportExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 153));
                map.put(StringDecoder.decode(new byte[]{}, 181), itemData.getAdReportType());
                map.put(StringDecoder.decode(new byte[]{}, 103), itemData.getToken());
                map.put(StringDecoder.decode(new byte[]{}, 157), itemData.getAdId());
                map.put(StringDecoder3.decode(new byte[]{}, 69), String.valueOf(itemData.getDspId()));
                map.put(StringDecoder3.decode(new byte[]{}, 118), feedbackId);
                int renderType = -1;
                if(itemData.getADMarkInfo() != null){
                    renderType = itemData.getADMarkInfo().getRenderType();
                }
                map.put(StringDecoder.decode(new byte[]{}, 119), String.valueOf(renderType));

                if (itemData.getVideo() != null) {
                    map.put(StringDecoder3.decode(new byte[]{}, 41), itemData.getVideo() != null ? itemData.getVideo().getVideoId() : "");
                } else {
                    map.put(StringDecoder.decode(new byte[]{}, 11), itemData.getAdMaterial() != null ? itemData.getAdMaterial().getUuid() : "");
                }
                reportEvent(itemData.getRequestID(), itemData.getPositionId(), sourceAppend, null, map);

            }
        });
    }

    /**
     * 隐私协议提示弹窗点击
     */
    public static void reportPrivacyPolicyDialogClick(ADItemData itemData, String financeExt) {
        if (itemData == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder3.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 214));
        map.put(StringDecoder3.decode(new byte[]{}, 250), itemData.getAdReportType());
        map.put(StringDecoder.decode(new byte[]{}, 212), itemData.getToken());
        map.put(StringDecoder3.decode(new byte[]{}, 40), itemData.getAdId());
        map.put(StringDecoder.decode(new byte[]{}, 197), String.valueOf(itemData.getDspId()));

        if (itemData.getVideo() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 200), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 118), itemData.getAdMaterial().getUuid());
        }
        map.put(StringDecoder.decode(new byte[]{}, 148), String.valueOf(itemData.getADMarkInfo().getRenderType()));
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 174), map), StringDecoder3.decode(new byte[]{}, 185));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(financeExt);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);

    }

    /**
     * 隐私协议提示弹窗关闭
     */
    public static void reportPrivacyPolicyDialogClose(ADItemData itemData, String financeExt) {
        if (itemData == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 111));
        map.put(StringDecoder.decode(new byte[]{}, 82), itemData.getAdReportType());
        map.put(StringDecoder.decode(new byte[]{}, 253), itemData.getToken());
        map.put(StringDecoder.decode(new byte[]{}, 94), itemData.getAdId());
        map.put(StringDecoder3.decode(new byte[]{}, 152), String.valueOf(itemData.getDspId()));

        if (itemData.getVideo() != null) {
            map.put(StringDecoder3.decode(new byte[]{}, 75), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 34), itemData.getAdMaterial().getUuid());
        }
        map.put(StringDecoder3.decode(new byte[]{}, 218), String.valueOf(itemData.getADMarkInfo().getRenderType()));
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 221), map), StringDecoder3.decode(new byte[]{}, 48));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(financeExt);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

}
