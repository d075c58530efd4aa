package com.vivo.mobilead.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.sp.CrashSpManager;

import java.util.HashMap;
import java.util.Map;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2;

public class ReportUtil {

    public static void reportErrorEvent(Throwable th) {
        String stackTraceString = Log.getStackTraceString(th);
        CrashSpManager.getInstance().putSp(StringDecoder2.decode(new byte[]{}, 180), Log.getStackTraceString(th));
        if (!TextUtils.isEmpty(stackTraceString) && stackTraceString.contains(StringDecoder2.decode(new byte[]{}, 194))) {
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 69));
            hashMap.put(StringDecoder.decode(new byte[]{}, 12), Log.getStackTraceString(th));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 8), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 38), Uri.encode(String.valueOf(Build.MANUFACTURER)));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 23), Uri.encode(PrivacyHelper.from().getVivoAndroidId()));
            // Crash reports are sent right away and not stored in the database
            ReportManager.getInstance().sendRequest(new ReportData(ReportData.buildUrl(StringDecoder2.decode(new byte[]{}, 156), hashMap), StringDecoder2.decode(new byte[]{}, 1)));
        }
    }

    private static void reportEvent(ReportData reportData) {
        if (reportData != null) {
            DBManager.getInstance().insertReportData(reportData);
            ReportManager.getInstance().sendRequest(reportData);
        }
    }

    public static void reportFeedback(ADItemData adItemData, String str, String str2) {
        if (adItemData != null && !TextUtils.isEmpty(str)) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 23));
            hashMap.put(StringDecoder.decode(new byte[]{}, 155), adItemData.getAdReportType());
            hashMap.put(StringDecoder2.decode(new byte[]{}, 38), adItemData.getToken());
            hashMap.put(StringDecoder.decode(new byte[]{}, 74), adItemData.getAdId());
            hashMap.put(StringDecoder2.decode(new byte[]{}, 172), String.valueOf(adItemData.getDspId()));
            hashMap.put(StringDecoder.decode(new byte[]{}, 157), str);
            int i = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 82), String.valueOf(i));
            if (adItemData.getVideo() != null) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 0), adItemData.getVideo().getVideoId());
            } else if (adItemData.getAdMaterial() != null) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 113), adItemData.getAdMaterial().getUuid());
            }
            reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), str2, null, hashMap);
        }
    }

    public static void reportHasLibrary() {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 85));
        hashMap.put(StringDecoder.decode(new byte[]{}, 116), String.valueOf(DeviceInfo.PackageUtil.getVerName()));
        if (VivoAdHelper.from().getContext() != null) {
            hashMap.put(StringDecoder2.decode(new byte[]{}, 246), VivoAdHelper.from().getContext().getPackageName());
        }
        reportEvent(null, null, null, null, hashMap);
    }

    public static void reportJSEvent(ADItemData adItemData, String key, String value) {
        if (adItemData != null) {
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 97));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 161), adItemData.getAdId());
            hashMap.put(key, value);
            ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 10), hashMap), StringDecoder.decode(new byte[]{}, 104));
            reportData.setPosID(adItemData.getPositionId());
            reportData.setReqID(adItemData.getRequestID());
            reportEvent(reportData);
        }
    }

    public static void reportLandingPage(ADItemData adItemData, String str, String sourceAppend, String pageSrc) {
        if (adItemData != null) {
            try {
                HashMap hashMap = new HashMap();
                hashMap.put(StringDecoder2.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 99));
                hashMap.put(StringDecoder2.decode(new byte[]{}, 114), str);
                hashMap.put(StringDecoder2.decode(new byte[]{}, 62), adItemData.getAdReportType());
                hashMap.put(StringDecoder2.decode(new byte[]{}, 161), adItemData.getAdId());
                hashMap.put(StringDecoder2.decode(new byte[]{}, 123), adItemData.getToken());
                hashMap.put(StringDecoder2.decode(new byte[]{}, 247), String.valueOf(adItemData.getADMarkInfo().getRenderType()));
                if (adItemData.getVideo() != null) {
                    hashMap.put(StringDecoder.decode(new byte[]{}, 161), adItemData.getVideo().getVideoId());
                } else {
                    hashMap.put(StringDecoder.decode(new byte[]{}, 75), adItemData.getAdMaterial().getUuid());
                }
                hashMap.put(StringDecoder.decode(new byte[]{}, 122), String.valueOf(adItemData.getDspId()));
                ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder2.decode(new byte[]{}, 42), hashMap), StringDecoder.decode(new byte[]{}, 36));
                reportData.setReqID(adItemData.getRequestID());
                reportData.setSourceAppend(sourceAppend);
                reportData.setPageSrc(pageSrc);
                reportEvent(reportData);
            } catch (Exception unused) {
            }
        }
    }

    public static void reportLightComponentsError(ADItemData adItemData, String str, int i) {
        if (adItemData != null) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[]{}, 250), StringDecoder2.decode(new byte[]{}, 34));
            hashMap.put(StringDecoder.decode(new byte[]{}, 213), adItemData.getAdReportType());
            hashMap.put(StringDecoder.decode(new byte[]{}, 84), adItemData.getToken());
            hashMap.put(StringDecoder.decode(new byte[]{}, 134), adItemData.getAdId());
            hashMap.put(StringDecoder2.decode(new byte[]{}, 163), String.valueOf(i));
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 147), styleData.getH5WidgetUrl());
            }
            hashMap.put(StringDecoder2.decode(new byte[]{}, 125), String.valueOf(adItemData.getDspId()));
            hashMap.put(StringDecoder.decode(new byte[]{}, 136), String.valueOf(adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType()));
            if (adItemData.getVideo() != null) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 115), adItemData.getVideo().getVideoId());
            } else if (adItemData.getAdMaterial() != null) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 239), adItemData.getAdMaterial().getUuid());
            }
            reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), str, null, hashMap);
        }
    }

    public static void reportMaterialInfo(String str, String str2, String str3, String posId, String reqId, String str6, boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 121));
        hashMap.put(StringDecoder2.decode(new byte[]{}, 239), str);
        hashMap.put(StringDecoder2.decode(new byte[]{}, 124), str2);
        hashMap.put(StringDecoder2.decode(new byte[]{}, 199), str6);
        if (z) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 83), str3);
        } else {
            hashMap.put(StringDecoder.decode(new byte[]{}, 63), str3);
        }
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder2.decode(new byte[]{}, 153), hashMap), StringDecoder.decode(new byte[]{}, 229));
        reportData.setPosID(posId);
        reportData.setReqID(reqId);
        reportEvent(reportData);
    }

    public static void reportMaterialRequest(String str, ADItemData adItemData, String str2, long startTime, int i) {
        if (adItemData != null) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 127));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 230), str);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 236), adItemData.getToken());
            hashMap.put(StringDecoder.decode(new byte[]{}, 151), adItemData.getAdId());
            hashMap.put(StringDecoder.decode(new byte[]{}, 192), String.valueOf(i));
            long currentTimeMillis = System.currentTimeMillis();
            if (!adItemData.isFromCache()) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 98), String.valueOf(adItemData.getMaterialSize()));
                hashMap.put(StringDecoder2.decode(new byte[]{}, 87), String.valueOf(currentTimeMillis - startTime));
            }
            hashMap.put(StringDecoder2.decode(new byte[]{}, 112), String.valueOf(currentTimeMillis - splitReqTime(str2)));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 105), adItemData.isFromCache() ? StringDecoder2.decode(new byte[]{}, 108) : StringDecoder2.decode(new byte[]{}, 153));
            ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 88), hashMap), StringDecoder.decode(new byte[]{}, 163));
            reportData.setPosID(adItemData.getPositionId());
            reportData.setReqID(adItemData.getRequestID());
            reportEvent(reportData);
        }
    }

    public static void reportMoreRequest(String str, String str2, String str3, String str4) {
        reportMoreRequest(str, str2, str3, str4, 1, false);
    }

    public static void reportMoreResponse(String str, String str2, String str3, int i, String str4, String str5, String str6, String str7, String str8, boolean z) {
        reportMoreResponse(str, str2, str3, i, str4, str5, str6, str7, str8, -999, 1, z);
    }

    public static void reportNoWritePermission(int i) {
        Map hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 60));
        hashMap.put(StringDecoder2.decode(new byte[]{}, 218), "" + i);
        hashMap.put(StringDecoder.decode(new byte[]{}, 154), DeviceInfo.getPkgName());
        reportEvent(null, null, null, null, hashMap);
    }
}
