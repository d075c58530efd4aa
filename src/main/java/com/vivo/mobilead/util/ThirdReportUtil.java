package com.vivo.mobilead.util;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMonitorUrl;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.HttpUtils;

import java.util.List;

public class ThirdReportUtil {
    private static final String CFROM = "third";

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType adEvent,
                                               int rawX, int rawY, int x, int y, int upX, int upY,
                                               int downX, int downY, String sourceAppend,
                                               Constants.TriggerAction triggerAction) {
        report(adItemData, adEvent, x, y, null, sourceAppend);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType adEvent,
                                               int clickType, int swipeStartRawX, int swipeStartRawY, int swipeEndRawX,
                                               ShakeData shakeData, int analysisJump, int clickResponse, int btnClickArea,
                                               int area, String adType, int interfaceVersion, String x,
                                               String y, String h5Type, String clickAdInfo, Constants.TriggerAction triggerAction) {
        report(adItemData, adEvent, NumberUtils.intValue(x), NumberUtils.intValue(y), shakeData, null);
    }

    /**
     * 视频播放监测（播放时长、起止时间、原因）按点击监测链接上报
     */
    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType adEvent, String sourceAppend,
                                               int videoState, String duration, String startTime, String endTime,
                                               String reason, Constants.TriggerAction triggerAction) {
        report(adItemData, adEvent, -999, -999, null, sourceAppend);
    }

    private static void report(ADItemData adItemData, Constants.AdEventType adEvent, int x, int y,
                               ShakeData shakeData, String sourceAppend) {
        if (adItemData == null || adEvent == null) {
            return;
        }
        List<AdMonitorUrl> monitorUrls = adItemData.getMonitorUrls();
        if (monitorUrls == null) {
            return;
        }
        long time = System.currentTimeMillis();
        String pkg = adItemData.getNormalAppInfo() == null ? "" : adItemData.getNormalAppInfo().getAppPackage();
        for (AdMonitorUrl monitorUrl : monitorUrls) {
            if (monitorUrl.getType() != adEvent.getType()) {
                continue;
            }
            String url = HttpUtils.defineReplace(monitorUrl.getUrl(), time, adEvent == Constants.AdEventType.CLICK ? 1 : 0,
                    x, y, -999, -999, -999, -999, -999, -999, shakeData, pkg);
            ReportData reportData = new ReportData(url, CFROM);
            reportData.setLevel(monitorUrl.getLevel());
            reportData.setIsThirdReport(1);
            reportData.setReportType(adEvent);
            reportData.setPosID(adItemData.getPositionId());
            reportData.setReqID(adItemData.getRequestID());
            reportData.setSourceAppend(sourceAppend);
            DBManager.getInstance().insertReportData(reportData);
            ReportManager.getInstance().sendRequest(reportData);
        }
    }
}
