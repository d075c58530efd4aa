package com.vivo.mobilead.util;

import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import core.base.base.base.VivoAdManager;
import core.core.core.base.base.StringPool;
import core.core.core.base.base.StringTable;

public class ReportUtil {

    public static void reportThirdSdkAdClick(String sdk, int adposId, int appIndex) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringPool.client(new byte[]{}, 97), StringTable.timer(new byte[]{}, 212));
            params.put(StringTable.timer(new byte[]{}, 222), sdk);
            params.put(StringTable.timer(new byte[]{}, 240), VivoAdManager.getInstance().getAppInfo(appIndex).getAppId());
            params.put(StringTable.timer(new byte[]{}, 214), VivoAdManager.getInstance().getAppInfo(appIndex).getPackageName());
            params.put(StringTable.timer(new byte[]{}, 53), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionName());
            params.put(StringTable.timer(new byte[]{}, 140), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionCode());
            params.put(StringPool.client(new byte[]{}, 127), String.valueOf(appIndex));
            params.put(StringTable.timer(new byte[]{}, 1), String.valueOf(adposId));
            String reportUrl = ReportData.buildUrl(StringTable.timer(new byte[]{}, 203), params);
            ReportData data = new ReportData(reportUrl, StringTable.timer(new byte[]{}, 133));
            reportEvent(data);
        } catch (Exception e) {

        }

    }

    public static void reportThirdSdkAdExposure(String sdk, int adposId, int appIndex) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringPool.client(new byte[]{}, 91), StringPool.client(new byte[]{}, 45));
            params.put(StringTable.timer(new byte[]{}, 133), sdk);
            params.put(StringTable.timer(new byte[]{}, 46), VivoAdManager.getInstance().getAppInfo(appIndex).getAppId());
            params.put(StringTable.timer(new byte[]{}, 221), String.valueOf(adposId));
            params.put(StringTable.timer(new byte[]{}, 149), VivoAdManager.getInstance().getAppInfo(appIndex).getPackageName());
            params.put(StringTable.timer(new byte[]{}, 108), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionName());
            params.put(StringPool.client(new byte[]{}, 138), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionCode());
            params.put(StringPool.client(new byte[]{}, 136), String.valueOf(appIndex));
            String reportUrl = ReportData.buildUrl(StringTable.timer(new byte[]{}, 28), params);
            ReportData data = new ReportData(reportUrl, StringPool.client(new byte[]{}, 168));
            reportEvent(data);
        } catch (Exception e) {

        }
    }

    public static void reportThirdSdkAdRequest(String sdk, int adposId, int appIndex) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringTable.timer(new byte[]{}, 196), StringTable.timer(new byte[]{}, 13));
            params.put(StringPool.client(new byte[]{}, 78), sdk);
            params.put(StringTable.timer(new byte[]{}, 231), VivoAdManager.getInstance().getAppInfo(appIndex).getAppId());
            params.put(StringPool.client(new byte[]{}, 58), String.valueOf(adposId));
            params.put(StringPool.client(new byte[]{}, 221), VivoAdManager.getInstance().getAppInfo(appIndex).getPackageName());
            params.put(StringTable.timer(new byte[]{}, 248), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionName());
            params.put(StringTable.timer(new byte[]{}, 210), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionCode());
            params.put(StringTable.timer(new byte[]{}, 163), String.valueOf(appIndex));
            String reportUrl = ReportData.buildUrl(StringTable.timer(new byte[]{}, 147), params);
            ReportData data = new ReportData(reportUrl, StringTable.timer(new byte[]{}, 198));
            reportEvent(data);
        } catch (Exception e) {

        }

    }

    public static void reportThirdSdkAdResponse(String sdk, int adposId, int appIndex) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringTable.timer(new byte[]{}, 126), StringPool.client(new byte[]{}, 150));
            params.put(StringPool.client(new byte[]{}, 153), sdk);
            params.put(StringTable.timer(new byte[]{}, 195), VivoAdManager.getInstance().getAppInfo(appIndex).getAppId());
            params.put(StringTable.timer(new byte[]{}, 161), String.valueOf(adposId));
            params.put(StringPool.client(new byte[]{}, 169), VivoAdManager.getInstance().getAppInfo(appIndex).getPackageName());
            params.put(StringTable.timer(new byte[]{}, 50), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionName());
            params.put(StringPool.client(new byte[]{}, 36), VivoAdManager.getInstance().getAppInfo(appIndex).getVersionCode());
            params.put(StringPool.client(new byte[]{}, 99), String.valueOf(appIndex));
            String reportUrl = ReportData.buildUrl(StringTable.timer(new byte[]{}, 134), params);
            ReportData data = new ReportData(reportUrl, StringTable.timer(new byte[]{}, 60));
            reportEvent(data);
        } catch (Exception e) {

        }

    }

    public static void reportThirdSdkChanged(String sdk, int... adposId) {
        try {
            if (adposId == null || adposId.length == 0) {
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringTable.timer(new byte[]{}, 120), StringTable.timer(new byte[]{}, 231));
            params.put(StringPool.client(new byte[]{}, 23), sdk);
            params.put(StringPool.client(new byte[]{}, 238), CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName());
            params.put(StringTable.timer(new byte[]{}, 0), CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppVersionName());
            params.put(StringPool.client(new byte[]{}, 51), String.valueOf(CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppVersion()));
            JSONArray array = new JSONArray();
            for (int id : adposId) {
                JSONObject jo = new JSONObject();
                jo.put(StringPool.client(new byte[]{}, 7), String.valueOf(id));
                jo.put(StringPool.client(new byte[]{}, 118), StringPool.client(new byte[]{}, 173));
                array.put(jo);
            }
            params.put(StringTable.timer(new byte[]{}, 177), array.toString());
            String reportUrl = ReportData.buildUrl(StringTable.timer(new byte[]{}, 152), params);
            ReportData data = new ReportData(reportUrl, StringTable.timer(new byte[]{}, 200));
            reportEvent(data);
        } catch (Exception e) {

        }

    }

    public static void reportThirdSdkIn(String sdk, String appId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringPool.client(new byte[]{}, 154), StringPool.client(new byte[]{}, 141));
        params.put(StringPool.client(new byte[]{}, 102), sdk);
        params.put(StringTable.timer(new byte[]{}, 226), appId);
        reportEvent(null, null, null, null, params);
    }

    public static void reportThirdSdkInit(int code, String message, String sdk, String adposId, String appId) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringPool.client(new byte[]{}, 204), StringPool.client(new byte[]{}, 70));
            params.put(StringTable.timer(new byte[]{}, 211), sdk);
            params.put(StringPool.client(new byte[]{}, 176), adposId);
            params.put(StringPool.client(new byte[]{}, 165), appId);
            params.put(StringTable.timer(new byte[]{}, 152), String.valueOf(code));
            params.put(StringTable.timer(new byte[]{}, 136), message);
            String reportUrl = ReportData.buildUrl(StringPool.client(new byte[]{}, 204), params);
            ReportData data = new ReportData(reportUrl, StringPool.client(new byte[]{}, 13));
            reportEvent(data);
        } catch (Exception e) {

        }

    }

    public static void reportThirdVideoStart(String sdkVersion, String packageName, String appName, String appVersionName, String appVersionCode, boolean isPortrait) {
        reportThirdVideoStart(sdkVersion, packageName, appName, appVersionName, appVersionCode, -1, isPortrait);
    }
}
