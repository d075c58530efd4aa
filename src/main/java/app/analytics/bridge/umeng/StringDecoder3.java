/*
 * Forwards app events to the analytics SDK with device identifiers and timing values attached.
 * initAnalytics runs once: it records the start time in apkName, configures UMConfigure from
 * manifest meta-data and registers a crash callback. logEvent, trackPage and reportWithExtras
 * build a map through buildEventMap and hand it to sendEvent, which merges device identifiers in
 * again and calls MobclickAgent. debugEvent sends to EventBridge.listener instead. initAnalytics
 * should run before any event so that apkName holds a real start time.
 */
package app.analytics.bridge.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zicexh.AdIdHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.sdk.app.app.core.ActionSheetDialog;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.analytics.common.util.bridge.EventBridge;
import app.asset.loader.DeviceUtils;
import app.asset.loader.LogHelper;
import app.crash.callback.CrashClientCallback;
import app.core.util.text.codec.StringDecoder2;
import app.core.util.text.codec.TextDecoder;

public class StringDecoder3 {
    /**
     * Holds the value from AdIdHelper.getWifiName(), captured by trackPage only for one matching
     * page name.
     */
    private static String bindDownloadProgress = "";
    public final static String showDialog = TextDecoder.decode(new byte[]{}, 177);
    /**
     * One-shot guard: once set, later initAnalytics calls return at once.
     */
    private static boolean downloader;
    /**
     * Millisecond timestamp of initAnalytics; it stays 0 until that runs.
     */
    private static long apkName;

    public static void logEvent(String eventId, int duration) {
        Log.i(StringDecoder2.decode(new byte[]{}, 78), StringDecoder2.decode(new byte[]{}, 113) + eventId);
        // A duration of 0 makes buildEventMap derive one from the recorded start time.
        sendEvent(eventId, buildEventMap(eventId, duration));
    }

    public static void debugEvent(String eventId) {
        Log.d(TextDecoder.decode(new byte[]{}, 62), TextDecoder.decode(new byte[]{}, 247) + eventId);
        // With no listener registered, the event is only logged.
        if (EventBridge.listener != null) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put(TextDecoder.decode(new byte[]{}, 132), eventId);
            eventMap.put(StringDecoder2.decode(new byte[]{}, 16), TextDecoder.decode(new byte[]{}, 244));
            EventBridge.listener.showDialog(TextDecoder.decode(new byte[]{}, 203), eventMap);
        }
    }


    public static void reportWithExtras(String eventId, Map<String, Object> extras) {
        HashMap<String, Object> eventMap = buildEventMap(eventId, 0);
        // Extras go in after the timing fields, so an extra with the same key replaces them.
        if (extras != null)
            eventMap.putAll(extras);
        sendEvent(eventId, eventMap);
    }

    public static void initAnalytics(Context appContext) {
        if (downloader)
            return;
        downloader = true;
        apkName = System.currentTimeMillis();
        UMGameAgent.init(appContext);
        // The first meta-data value is passed as the app key and the cached id as the channel,
        // following UMConfigure.init's parameter order.
        String androidId = DeviceUtils.getMetaData(appContext, StringDecoder2.decode(new byte[]{}, 150));
        String umengKey = DeviceUtils.getMetaData(appContext, TextDecoder.decode(new byte[]{}, 237));
        String deviceId = AdIdHelper.getCachedId();
        LogHelper.logDebugDetail(TextDecoder.decode(new byte[]{}, 247), TextDecoder.decode(new byte[]{}, 231) + deviceId);
        UMConfigure.init(appContext, androidId, deviceId, 1, umengKey);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        initCrashReport();
    }

    // Registers the crash callback with the crash SDK through reflection
    private static void initCrashReport() {
        try {
            CrashClientCallback crashCallback = new CrashClientCallback();
            Class sdkClazz = Class.forName(TextDecoder.decode(new byte[]{}, 71));
            Method initializeMethod = sdkClazz.getMethod(TextDecoder.decode(new byte[]{}, 118), ICrashClient.class);
            // The receiver is null because the looked-up method is static.
            initializeMethod.invoke(null, crashCallback);
            LogHelper.logDebugDetail(TextDecoder.decode(new byte[]{}, 221), TextDecoder.decode(new byte[]{}, 93));
        } catch (Throwable err) {
            err.printStackTrace();
            LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 217), TextDecoder.decode(new byte[]{}, 247) + err);
        }
    }

    public static HashMap<String, Object> buildParams(Map<String, Object> extraParams) {
        HashMap allParams = new HashMap<>();
        // IMEI and device tag are always put, even when null; the two optional ids are added only
        // when non-empty.
        allParams.put(StringDecoder2.decode(new byte[]{}, 194), AdIdHelper.getDeviceImei());
        if (!TextUtils.isEmpty(AdIdHelper.getOrCreateId())) {
            allParams.put(StringDecoder2.decode(new byte[]{}, 172), AdIdHelper.getOrCreateId());
        }
        if (!TextUtils.isEmpty(AdIdHelper.getStoredId3())) {
            allParams.put(TextDecoder.decode(new byte[]{}, 120), AdIdHelper.getStoredId3());
        }
        allParams.put(StringDecoder2.decode(new byte[]{}, 193), AdIdHelper.getDeviceTag());
        // Caller entries are put last and override identifier entries with the same key.
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                allParams.put(key, extraParams.get(key));
            }
        }
        return allParams;
    }

    private static HashMap<String, Object> buildEventMap(String eventId, int duration) {
        // Starts from the device identifiers, then adds timing fields.
        HashMap eventMap = buildDeviceParams(null);
        // Milliseconds since initAnalytics, for example 1,002,500 − 1,000,000 = 2500. A negative
        // result, such as after a clock change, is stored as 0.
        int elapsedMs = (int) (System.currentTimeMillis() - apkName);
        eventMap.put(TextDecoder.decode(new byte[]{}, 52), elapsedMs < 0 ? 0 : elapsedMs);
        // Without a given duration, use the seconds since the recorded start time
        if (duration == 0) {
            // The cast applies before the division: a start of 10,000 and a now of 25,500 give
            // 15500 / 1000 = 15 seconds.
            duration = (int) (System.currentTimeMillis() - ActionSheetDialog.getStartTime()) / 1000;
        }
        // Durations above 40 are capped at 40
        if (duration > 40) {
            // For example, 55 becomes 40. The capped branch writes under different keys from the
            // other branch and adds a third entry.
            eventMap.put(TextDecoder.decode(new byte[]{}, 199), 40);
            eventMap.put(TextDecoder.decode(new byte[]{}, 236), 40 + "");
            eventMap.put(StringDecoder2.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 81));
        } else {
            eventMap.put(TextDecoder.decode(new byte[]{}, 222), duration);
            eventMap.put(TextDecoder.decode(new byte[]{}, 77), duration + "");
        }
        return eventMap;
    }

    public static void sendEvent(String eventId, Map<String, Object> eventData) {
        Log.i(TextDecoder.decode(new byte[]{}, 16), TextDecoder.decode(new byte[]{}, 126) + eventId + TextDecoder.decode(new byte[]{}, 113) + eventData);
        // Without a tracked context the event is dropped.
        Context appCtx = ActivityTracker.getInstance().getContext();
        if (appCtx != null) {
            if (eventData != null) {
                // buildParams copies eventData into a new map, so the caller's map is not changed.
                MobclickAgent.onEventObject(appCtx, eventId, buildParams(eventData));
            } else {
                MobclickAgent.onEvent(appCtx, eventId);
            }
        }
    }

    public static HashMap<String, Object> buildDeviceParams(Map<String, String> deviceInfo) {
        HashMap allParams = new HashMap<>();
        allParams.put(TextDecoder.decode(new byte[]{}, 117), AdIdHelper.getDeviceImei());
        if (!TextUtils.isEmpty(AdIdHelper.getOrCreateId())) {
            allParams.put(TextDecoder.decode(new byte[]{}, 180), AdIdHelper.getOrCreateId());
        }
        if (!TextUtils.isEmpty(AdIdHelper.getStoredId3())) {
            allParams.put(StringDecoder2.decode(new byte[]{}, 14), AdIdHelper.getStoredId3());
        }
        allParams.put(StringDecoder2.decode(new byte[]{}, 111), AdIdHelper.getDeviceTag());
        if (deviceInfo != null) {
            for (String key : deviceInfo.keySet()) {
                allParams.put(key, deviceInfo.get(key));
            }
        }
        return allParams;
    }

    public static void trackPage(String pageName) {
        // Only this one page name triggers the capture of the wifi name.
        if (StringDecoder2.decode(new byte[]{}, 17).equals(pageName)) {
            bindDownloadProgress = AdIdHelper.getWifiName();
        }
        sendEvent(pageName, buildEventMap(pageName, 0));
    }
}
