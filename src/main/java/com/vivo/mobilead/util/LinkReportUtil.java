/*
 * Builds and sends link-tracking reports for ad events. Each public method first asks
 * CommonHelper.isNeedRequest whether its numeric report type is allowed under the request control
 * held by FPSetting, and returns at once if not. Allowed methods collect values from an ADItemData
 * or from plain string arguments, pass most of them through getDefault so that null or empty
 * inputs become one fixed fallback, and put them into a key/value map. ReportData.buildUrl joins a
 * base address with that map, request and position IDs are set on the ReportData, and
 * ReportManager's shared instance is asked to send it. The class keeps no state, so the methods
 * can be called in any order.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.Deeplink;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.strings.runtime.decoder.impl.StringDecoder;
import obfuscation.strings.runtime.decoder.impl.StringDecoder3;

/**
 * Static helpers only, with no fields that change. Every report method repeats the same pattern:
 * check the gate, build the map, wrap it in ReportData, then send.
 */
public class LinkReportUtil {
    public static final int DEFAULT_PARAM = -10000;

    /**
     * Normalises one report value. TextUtils.isEmpty is true for both null and "", so either case
     * returns the fixed fallback string and any other text is returned unchanged. Because every
     * optional field goes through here, the built URL never carries a null for those keys.
     */
    private static String getDefault(String str) {
        return TextUtils.isEmpty(str) ? StringDecoder.decode(new byte[]{}, 202) : str;
    }

    /**
     * Reports the outcome of opening the ad's target as an app. handType and cancelReason are
     * written as given, after getDefault, so callers may pass null or "" for either when there is
     * nothing to say.
     */
    public static void reportLinkAppResponse(ADItemData adItemData, String handType, String cancelReason) {
        // Report type 5 is shared by the app, app-store, browser, deeplink, rpk and web-view
        // reports, so one control setting enables or disables all six together.
        if (!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5)){
            return;
        }

        // Checked after the gate, so a null ad with reporting off also returns quietly. Every
        // later line reads adItemData and would throw without this check.
        if (adItemData == null) {
            return;
        }
        int i = 0;
        // The deeplink flag is sent as the text "1" when AdDataUtil.deeplinkEnable accepts the ad,
        // and "0" otherwise.
        if (AdDataUtil.deeplinkEnable(adItemData)){
            i = 1;
        }
        String deepLink = String.valueOf(i);
        String packageNames = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        // Render type comes from the ad mark info when present. A missing mark info gives "",
        // which getDefault then turns into the fallback rather than sending an empty value.
        String str = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());
        Map map = new HashMap();
        // The first entry pairs a fixed key with a fixed value instead of ad data. It is the only
        // map value not passed through getDefault.
        map.put(StringDecoder.decode(new byte[]{}, 47), StringDecoder3.decode(new byte[]{}, 25));
        map.put(StringDecoder.decode(new byte[]{}, 177), getDefault(adItemData.getToken()));
        map.put(StringDecoder3.decode(new byte[]{}, 232), getDefault(packageNames));
        // Ad style and ad type are numbers read from the ad; concatenating with "" turns them into
        // text, so they are never empty and getDefault leaves them as they are.
        map.put(StringDecoder3.decode(new byte[]{}, 188), getDefault("" + adItemData.getAdStyle()));
        map.put(StringDecoder3.decode(new byte[]{}, 93), getDefault(deepLink));
        map.put(StringDecoder.decode(new byte[]{}, 250), getDefault(adItemData.getAdId()));
        map.put(StringDecoder3.decode(new byte[]{}, 63), getDefault(handType));
        map.put(StringDecoder.decode(new byte[]{}, 68), getDefault(str));
        map.put(StringDecoder3.decode(new byte[]{}, 33), getDefault(cancelReason));
        map.put(StringDecoder.decode(new byte[]{}, 177), getDefault("" + adItemData.getAdType()));
        String strDecrypt = StringDecoder.decode(new byte[]{}, 102);
        // The ReportData takes the full URL built from the base address and the map, plus a second
        // fixed string. Request and position IDs are set separately below, not through the map.
        ReportData reportData = new ReportData(ReportData.buildUrl(strDecrypt, map), StringDecoder3.decode(new byte[]{}, 250));
        // Both IDs come from the ad itself and fall back through getDefault when missing, so a
        // partly filled ad still produces a report.
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        // Sending is left to the ReportManager singleton. This method neither waits for nor checks
        // any result.
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Same fields and gate as reportLinkAppResponse, but with its own fixed keys, base address and
     * fixed values. A change to one of these near-identical methods does not carry over to the
     * others.
     */
    public static void reportLinkAppStoreResponse(ADItemData adItemData, String handType, String cancelReason) {
        if (!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5)){
            return;
        }

        if (adItemData == null) {
            return;
        }
        int i = 0;
        // Same "1"/"0" deeplink flag rule as in the other ad-based reports.
        if (AdDataUtil.deeplinkEnable(adItemData)){
            i = 1;
        }
        String deepLink = String.valueOf(i);
        String packageNames = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String str = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());
        Map map = new HashMap();
        map.put(StringDecoder.decode(new byte[]{}, 94), StringDecoder3.decode(new byte[]{}, 232));
        map.put(StringDecoder.decode(new byte[]{}, 112), getDefault(adItemData.getToken()));
        map.put(StringDecoder.decode(new byte[]{}, 100), getDefault(packageNames));
        map.put(StringDecoder.decode(new byte[]{}, 121), getDefault("" + adItemData.getAdStyle()));
        map.put(StringDecoder.decode(new byte[]{}, 88), getDefault(deepLink));
        map.put(StringDecoder.decode(new byte[]{}, 132), getDefault(adItemData.getAdId()));
        map.put(StringDecoder3.decode(new byte[]{}, 219), getDefault(handType));
        map.put(StringDecoder3.decode(new byte[]{}, 124), getDefault(str));
        map.put(StringDecoder3.decode(new byte[]{}, 200), getDefault(cancelReason));
        map.put(StringDecoder3.decode(new byte[]{}, 82), getDefault("" + adItemData.getAdType()));
        String strDecrypt = StringDecoder.decode(new byte[]{}, 95);
        ReportData reportData = new ReportData(ReportData.buildUrl(strDecrypt, map), StringDecoder.decode(new byte[]{}, 70));
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Reports a browser-opened outcome. Unlike the app, app-store, click and deeplink reports, it
     * sends no deeplink flag, so AdDataUtil.deeplinkEnable is never consulted here.
     */
    public static void reportLinkBrowserResponse(ADItemData adItemData, String handType, String cancelReason) {
        if (!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5)){
            return;
        }

        if (adItemData == null){
            return;
        }
        String packageNames = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        // An ad without mark info ends up with the fallback render type via getDefault, as in the
        // other ad reports.
        String str = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());
        Map map = new HashMap();
        map.put(StringDecoder.decode(new byte[]{}, 110), StringDecoder3.decode(new byte[]{}, 234));
        map.put(StringDecoder3.decode(new byte[]{}, 69), getDefault(adItemData.getToken()));
        map.put(StringDecoder3.decode(new byte[]{}, 6), getDefault(packageNames));
        map.put(StringDecoder.decode(new byte[]{}, 147), getDefault("" + adItemData.getAdStyle()));
        map.put(StringDecoder.decode(new byte[]{}, 201), getDefault(adItemData.getAdId()));
        map.put(StringDecoder.decode(new byte[]{}, 142), getDefault(handType));
        map.put(StringDecoder.decode(new byte[]{}, 11), getDefault(str));
        map.put(StringDecoder3.decode(new byte[]{}, 166), getDefault(cancelReason));
        map.put(StringDecoder.decode(new byte[]{}, 92), getDefault("" + adItemData.getAdType()));
        String strDecrypt = StringDecoder.decode(new byte[]{}, 170);
        ReportData reportData = new ReportData(ReportData.buildUrl(strDecrypt, map), StringDecoder.decode(new byte[]{}, 31));
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Reports a click on the ad. It is the only method gated on report type 4, so clicks can be
     * switched on or off apart from the open-outcome reports that use type 5.
     */
    public static void reportLinkClickResponse(ADItemData adItemData, String handType, String cancelReason) {
        if (!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 4)){
            return;
        }

        if (adItemData == null) {
            return;
        }
        int i;
        // The same flag rule as elsewhere, written as an if/else: 1 when deeplinks are enabled for
        // this ad, otherwise 0.
        if (AdDataUtil.deeplinkEnable(adItemData)){
            i = 1;
        }else {
            i = 0;
        }
        String deepLink = String.valueOf(i);
        String packageNames = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String str = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());
        Map map = new HashMap();
        map.put(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 85));
        map.put(StringDecoder3.decode(new byte[]{}, 195), getDefault(adItemData.getToken()));
        map.put(StringDecoder3.decode(new byte[]{}, 208), getDefault(packageNames));
        map.put(StringDecoder.decode(new byte[]{}, 9), getDefault("" + adItemData.getAdStyle()));
        map.put(StringDecoder.decode(new byte[]{}, 71), getDefault(deepLink));
        map.put(StringDecoder3.decode(new byte[]{}, 213), getDefault(adItemData.getAdId()));
        map.put(StringDecoder.decode(new byte[]{}, 196), getDefault(handType));
        map.put(StringDecoder.decode(new byte[]{}, 62), getDefault(str));
        map.put(StringDecoder.decode(new byte[]{}, 111), getDefault(cancelReason));
        map.put(StringDecoder.decode(new byte[]{}, 13), getDefault("" + adItemData.getAdType()));
        String strDecrypt = StringDecoder.decode(new byte[]{}, 190);
        ReportData reportData = new ReportData(ReportData.buildUrl(strDecrypt, map), StringDecoder3.decode(new byte[]{}, 152));
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Reports a deeplink-opened outcome. It carries the same set of fields as the app report,
     * including the deeplink flag.
     */
    public static void reportLinkDeeplinkResponse(ADItemData adItemData, String handType, String cancelReason) {
        if (!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5)){
            return;
        }

        if (adItemData == null){
            return;
        }
        int i = 0;
        // The flag reflects AdDataUtil.deeplinkEnable for the ad, whatever happened when the
        // deeplink was tried.
        if (AdDataUtil.deeplinkEnable(adItemData)){
            i = 1;
        }
        String deepLink = String.valueOf(i);
        String packageNames = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String str = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());
        Map map = new HashMap();
        map.put(StringDecoder3.decode(new byte[]{}, 56), StringDecoder3.decode(new byte[]{}, 235));
        map.put(StringDecoder3.decode(new byte[]{}, 56), getDefault(adItemData.getToken()));
        map.put(StringDecoder3.decode(new byte[]{}, 243), getDefault(packageNames));
        map.put(StringDecoder3.decode(new byte[]{}, 48), getDefault("" + adItemData.getAdStyle()));
        map.put(StringDecoder3.decode(new byte[]{}, 149), getDefault(deepLink));
        map.put(StringDecoder.decode(new byte[]{}, 109), getDefault(adItemData.getAdId()));
        map.put(StringDecoder.decode(new byte[]{}, 195), getDefault(handType));
        map.put(StringDecoder.decode(new byte[]{}, 178), getDefault(str));
        map.put(StringDecoder3.decode(new byte[]{}, 11), getDefault(cancelReason));
        map.put(StringDecoder3.decode(new byte[]{}, 235), getDefault("" + adItemData.getAdType()));
        String strDecrypt = StringDecoder3.decode(new byte[]{}, 218);
        ReportData reportData = new ReportData(ReportData.buildUrl(strDecrypt, map), StringDecoder3.decode(new byte[]{}, 66));
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Reports an exposure from loose strings rather than from an ADItemData, gated on report type
     * 3. Every argument may be null or empty, since each one passes through getDefault before use.
     */
    public static void reportLinkExposureResponse(String logLevel, String enterId, String appVersion, String logTime, String ip, String reqId, String traceId, String appId, String plated, String deviceId, String channel, String models) {
        if (!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 3)){
            return;
        }
        // enterId and reqId are not placed in the map; they are carried on the ReportData as
        // position ID and request ID further down.
        Map map = new HashMap();
        map.put(StringDecoder.decode(new byte[]{}, 89), StringDecoder3.decode(new byte[]{}, 38));
        map.put(StringDecoder.decode(new byte[]{}, 231), getDefault(logLevel));
        map.put(StringDecoder.decode(new byte[]{}, 6), getDefault(appVersion));
        map.put(StringDecoder3.decode(new byte[]{}, 137), getDefault(logTime));
        map.put(StringDecoder3.decode(new byte[]{}, 58), getDefault(ip));
        map.put(StringDecoder.decode(new byte[]{}, 225), getDefault(traceId));
        map.put(StringDecoder.decode(new byte[]{}, 125), getDefault(appId));
        map.put(StringDecoder.decode(new byte[]{}, 44), getDefault(plated));
        map.put(StringDecoder3.decode(new byte[]{}, 0), getDefault(deviceId));
        map.put(StringDecoder3.decode(new byte[]{}, 199), getDefault(channel));
        map.put(StringDecoder.decode(new byte[]{}, 248), getDefault(models));

        // Base address and the second ReportData argument are fixed strings specific to this
        // exposure report.
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 218), map), StringDecoder3.decode(new byte[]{}, 224));
        // Mapping is by position: reqId becomes the request ID and enterId becomes the position
        // ID.
        reportData.setReqID(getDefault(reqId));
        reportData.setPosID(getDefault(enterId));
        ReportManager.getInstance().sendRequest(reportData);
    }


    /**
     * Sends one exposure report covering a list of exit-float items. Each usable item is packed
     * into a JSON object inside a single array, and that array is sent as one map value. Gated on
     * report type 3, the same as the single exposure report.
     */
    public static void reportLinkExposureResponses(List<ExitFloatItemInfo> exitFloatItemInfoList, String logLevel, String enterId, String appVersion, String logTime, String ip, String traceId, String plated, String deviceId) {
        if (!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 3)){
            return;
        }
        // The array is created before the list check, so a null or empty list still yields a
        // report whose item field is the text "[]".
        JSONArray jsonArray = new JSONArray();

        // Iteration preserves list order, so the JSON array lists items in the same order as
        // exitFloatItemInfoList.
        if (exitFloatItemInfoList != null && exitFloatItemInfoList.size() > 0){
            for (ExitFloatItemInfo itemInfo : exitFloatItemInfoList){
                // Null list entries, and entries whose ADItemData is null, are skipped without
                // error. For example, a list of three where one entry is null and one has no ad
                // data yields an array of one object.
                if (itemInfo == null){
                    continue;
                }

                ADItemData adItemData = itemInfo.getAdItemData();
                if (adItemData == null){
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                // Token, request ID and ad ID are added only when non-empty, so the object simply
                // lacks those keys rather than holding the fallback used in the map.
                if (!TextUtils.isEmpty(adItemData.getToken())){
                    JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 126), adItemData.getToken());
                }
                if (!TextUtils.isEmpty(adItemData.getRequestID())){
                    JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 88), adItemData.getRequestID());
                }
                // Ad style is always written, as text built from the number.
                JsonUtil.put(jsonObject, StringDecoder3.decode(new byte[]{}, 101), "" + adItemData.getAdStyle());
                if (!TextUtils.isEmpty(adItemData.getAdId())){
                    JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 196), adItemData.getAdId());
                }

                // Status is "1" only when the ad has a normal deeplink whose getStatus() equals 1.
                // A missing deeplink or any other status value gives "0".
                int status = 0;
                Deeplink deeplink = adItemData.getNormalDeeplink();
                if (deeplink != null && 1 == deeplink.getStatus()){
                    status = 1;
                }
                JsonUtil.put(jsonObject, StringDecoder3.decode(new byte[]{}, 251), "" + status);

                // Objects are appended only if they hold at least one key. Style and status are
                // put on every item, so this drops an item only if JsonUtil.put left the object
                // empty.
                if (jsonObject.length() > 0){
                    jsonArray.put(jsonObject);
                }
            }
        }

        Map<String,String> map = new HashMap<String,String>();
        map.put(StringDecoder3.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 102));
        map.put(StringDecoder.decode(new byte[]{}, 199), getDefault(enterId));
        map.put(StringDecoder.decode(new byte[]{}, 158), getDefault(appVersion));
        map.put(StringDecoder3.decode(new byte[]{}, 236), getDefault(logTime));
        map.put(StringDecoder3.decode(new byte[]{}, 238), getDefault(ip));
        map.put(StringDecoder3.decode(new byte[]{}, 44), getDefault(traceId));
        map.put(StringDecoder.decode(new byte[]{}, 99), getDefault(plated));
        map.put(StringDecoder.decode(new byte[]{}, 180), getDefault(deviceId));
        // The serialized array goes in as one string value, so the whole list travels inside the
        // single URL that buildUrl produces.
        map.put(StringDecoder3.decode(new byte[]{}, 11), getDefault(jsonArray.toString()));

        String strDecrypt = StringDecoder.decode(new byte[]{}, 123);
        ReportData reportData = new ReportData(ReportData.buildUrl(strDecrypt, map), StringDecoder.decode(new byte[]{}, 52));
        // logLevel is carried as the position ID, and no request ID is set for this report.
        reportData.setPosID(getDefault(logLevel));
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Shorter overload: forwards with an empty requestId, which the full version turns into the
     * fallback through getDefault.
     */
    public static void reportLinkLoadRequest(String posId,String appVersion, String sdkSource, String vendor, String plated, String distToPlated) {
        reportLinkLoadRequest(posId, "", appVersion, sdkSource, vendor, plated, distToPlated);
    }

    /**
     * Shorter overload: forwards with an empty location, which the full version turns into the
     * fallback through getDefault.
     */
    public static void reportLinkLoadResponse(String DeviceVendor, String DeviceVersion, String DeviceId, String DeviceModel, String enterId, String appVersion, String reqId, String ip, String AppId, String plated) {
        reportLinkLoadResponse(DeviceVendor, DeviceVersion, DeviceId, DeviceModel, enterId, appVersion, reqId, ip, AppId, plated, "");
    }

    /**
     * Reports an rpk-opened outcome. Like the browser and web-view reports, it sends no deeplink
     * flag.
     */
    public static void reportLinkRpkResponse(ADItemData adItemData, String handType, String cancelReason) {
        if (!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5)){
            return;
        }

        if (adItemData == null){
            return;
        }
        String packageNames = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        // A null mark info becomes the fallback render type through getDefault.
        String str = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());
        Map map = new HashMap();
        map.put(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 73));
        map.put(StringDecoder3.decode(new byte[]{}, 204), getDefault(adItemData.getToken()));
        map.put(StringDecoder3.decode(new byte[]{}, 116), getDefault(packageNames));
        map.put(StringDecoder3.decode(new byte[]{}, 156), getDefault("" + adItemData.getAdStyle()));
        map.put(StringDecoder.decode(new byte[]{}, 235), getDefault(adItemData.getAdId()));
        map.put(StringDecoder3.decode(new byte[]{}, 75), getDefault(handType));
        map.put(StringDecoder3.decode(new byte[]{}, 18), getDefault(str));
        map.put(StringDecoder3.decode(new byte[]{}, 149), getDefault(cancelReason));
        map.put(StringDecoder.decode(new byte[]{}, 111), getDefault("" + adItemData.getAdType()));
        String strDecrypt = StringDecoder3.decode(new byte[]{}, 167);
        ReportData reportData = new ReportData(ReportData.buildUrl(strDecrypt, map), StringDecoder.decode(new byte[]{}, 168));
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Reports a web-view-opened outcome with the same fields as the browser and rpk reports.
     */
    public static void reportLinkWebViewResponse(ADItemData adItemData, String handType, String cancelReason) {
        if (!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5)){
            return;
        }

        if (adItemData == null){
            return;
        }

        // The package name comes from CommonParamUtils, using the context held by
        // VivoAdHelper.from(), as in the other ad reports.
        String packageNames = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String str = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());
        Map map = new HashMap();
        map.put(StringDecoder3.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 117));
        map.put(StringDecoder3.decode(new byte[]{}, 72), getDefault(adItemData.getToken()));
        map.put(StringDecoder.decode(new byte[]{}, 249), getDefault(packageNames));
        map.put(StringDecoder.decode(new byte[]{}, 205), getDefault("" + adItemData.getAdStyle()));
        map.put(StringDecoder.decode(new byte[]{}, 122), getDefault(adItemData.getAdId()));
        map.put(StringDecoder3.decode(new byte[]{}, 146), getDefault(handType));
        map.put(StringDecoder.decode(new byte[]{}, 155), getDefault(str));
        map.put(StringDecoder.decode(new byte[]{}, 22), getDefault(cancelReason));
        map.put(StringDecoder.decode(new byte[]{}, 218), getDefault("" + adItemData.getAdType()));
        String strDecrypt = StringDecoder3.decode(new byte[]{}, 209);
        ReportData reportData = new ReportData(ReportData.buildUrl(strDecrypt, map), StringDecoder.decode(new byte[]{}, 201));
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }


    /**
     * Full load-request report, gated on report type 1. posId is not placed in the map; it is
     * carried on the ReportData as the position ID.
     */
    public static void reportLinkLoadRequest(String posId,String requestId, String appVersion, String sdkSource, String vendor, String plated, String distToPlated) {
        if (!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 1)){
            return;
        }

        Map<String,String> map = new HashMap<String,String>();
        map.put(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 239));
        map.put(StringDecoder.decode(new byte[]{}, 51), getDefault(requestId));
        map.put(StringDecoder.decode(new byte[]{}, 102), getDefault(appVersion));
        map.put(StringDecoder3.decode(new byte[]{}, 144), getDefault(sdkSource));
        map.put(StringDecoder3.decode(new byte[]{}, 248), getDefault(vendor));
        map.put(StringDecoder.decode(new byte[]{}, 139), getDefault(plated));
        // Unlike the other values, distToPlated skips getDefault. An empty value therefore stays
        // empty, and a null becomes the text "null" via String.valueOf.
        map.put(StringDecoder.decode(new byte[]{}, 214), String.valueOf(distToPlated));

        // Base address and second ReportData argument are fixed strings specific to this load
        // request.
        String strDecrypt = StringDecoder3.decode(new byte[]{}, 230);
        ReportData reportData = new ReportData(ReportData.buildUrl(strDecrypt, map), StringDecoder3.decode(new byte[]{}, 140));
        reportData.setPosID(getDefault(posId));
        ReportManager.getInstance().sendRequest(reportData);
    }


    /**
     * Load-response report, gated on report type 2. It is the only method using that type, so it
     * can be switched off apart from the load requests.
     */
    public static void reportLinkLoadResponse(String DeviceVendor, String DeviceVersion, String DeviceId, String DeviceModel, String enterId, String appVersion, String reqId, String ip, String AppId, String plated, String location) {
        if (!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 2)){
            return;
        }

        // DeviceVendor and enterId are not in the map; they are carried on the ReportData itself.
        Map<String,String> map = new HashMap<String,String>();
        map.put(StringDecoder3.decode(new byte[]{}, 66), StringDecoder3.decode(new byte[]{}, 70));
        map.put(StringDecoder3.decode(new byte[]{}, 179), getDefault(DeviceVersion));
        map.put(StringDecoder3.decode(new byte[]{}, 26), getDefault(DeviceId));
        map.put(StringDecoder3.decode(new byte[]{}, 33), getDefault(DeviceModel));
        map.put(StringDecoder.decode(new byte[]{}, 211), getDefault(appVersion));
        map.put(StringDecoder.decode(new byte[]{}, 22), getDefault(reqId));
        map.put(StringDecoder3.decode(new byte[]{}, 200), getDefault(ip));
        map.put(StringDecoder.decode(new byte[]{}, 166), getDefault(AppId));
        map.put(StringDecoder.decode(new byte[]{}, 94), getDefault(plated));
        map.put(StringDecoder.decode(new byte[]{}, 95), getDefault(location));

        String strDecrypt = StringDecoder3.decode(new byte[]{}, 199);
        ReportData reportData = new ReportData(ReportData.buildUrl(strDecrypt, map), StringDecoder3.decode(new byte[]{}, 105));
        // Mapping is by position: enterId becomes the request ID and DeviceVendor becomes the
        // position ID.
        reportData.setReqID(getDefault(enterId));
        reportData.setPosID(getDefault(DeviceVendor));
        ReportManager.getInstance().sendRequest(reportData);
    }


    /**
     * Another load-request variant with no requestId and no distToPlated. It is gated on type 1,
     * the same as the fuller version, but uses its own keys and base address.
     */
    public static void reportLinkLoadRequest(String posId,String appVersion, String sdkSource, String vendor, String plated) {
        if (!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 1)){
            return;
        }

        Map<String,String> map = new HashMap<String,String>();
        map.put(StringDecoder.decode(new byte[]{}, 236), StringDecoder3.decode(new byte[]{}, 163));
        map.put(StringDecoder3.decode(new byte[]{}, 234), getDefault(appVersion));
        map.put(StringDecoder.decode(new byte[]{}, 187), getDefault(sdkSource));
        // This variant always sends the text "1" for this key, whatever the caller passes.
        map.put(StringDecoder.decode(new byte[]{}, 209), String.valueOf(1));
        map.put(StringDecoder.decode(new byte[]{}, 152), getDefault(vendor));
        map.put(StringDecoder.decode(new byte[]{}, 144), getDefault(plated));

        String strDecrypt = StringDecoder.decode(new byte[]{}, 99);
        ReportData reportData = new ReportData(ReportData.buildUrl(strDecrypt, map), StringDecoder.decode(new byte[]{}, 70));
        // posId becomes the position ID through getDefault, and no request ID is set.
        reportData.setPosID(getDefault(posId));
        ReportManager.getInstance().sendRequest(reportData);
    }
}
