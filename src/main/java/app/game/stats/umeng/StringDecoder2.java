/*
 * Sends game analytics events to the Umeng SDK, attaching device and app fields and timing values
 * to each event. init configures the SDK once and records the start time. The event entry points
 * recordEvent, logEvent and trackEventWithParams build a map through buildEventParams, which adds
 * elapsed-time fields on top of buildBaseParams. trackEvent then lays those entries over
 * buildCommonParams and sends the result through MobclickAgent. The static fields are shared by
 * all callers, and elapsed times depend on init having run first.
 */
package app.game.stats.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.ads.identity.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import app.core.common.text.codec.StringDecoder;
import app.core.common.text.codec.TextDecoder;
import app.game.sdk.core.session.GameSdkFacade;
import app.game.sdk.core.session.OfflineSyncManager;
import app.game.storage.cache.AdCacheManager;
import app.game.storage.cache.Logger2;

public class StringDecoder2 {

    /**
     * Overwritten with the current Wi-Fi SSID whenever recordEvent receives the one event name it
     * checks for.
     */
    private static String wifiSsid = "";

    /**
     * Zero until init runs; buildEventParams subtracts it to get milliseconds since init.
     */
    private static long startTimeMillis = 0L;

    /**
     * Set before any SDK call, so init runs its body once per process even if a later step throws.
     */
    private static boolean initialized = false;

    public static final String TAG = StringDecoder.decode(new byte[]{}, 62);

    /**
     * Caller entries are copied after the common fields, so a caller key equal to a common key
     * replaces it; null params yields only the common fields.
     */
    public static HashMap<String, Object> buildCommonParams(Map<String, Object> params) {
        HashMap<String, Object> result = new HashMap<>();
        // 拼接公共参数到map中

        result.put(StringDecoder.decode(new byte[]{}, 234), DeviceInfo.getContextValue());

        if (!TextUtils.isEmpty(DeviceInfo.getUpdatedValue())) {
            result.put(TextDecoder.decode(new byte[]{}, 58), DeviceInfo.getUpdatedValue());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredSetting())) {
            result.put(StringDecoder.decode(new byte[]{}, 80), DeviceInfo.getStoredSetting());
        }

        result.put(TextDecoder.decode(new byte[]{}, 252), DeviceInfo.getAppId());
        if (params != null) {
            for (String key1 : params.keySet()) {
                result.put(key1, params.get(key1));
            }
        }
        return result;
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTimeMillis = System.currentTimeMillis();
        UMGameAgent.init(context);
        // The app key and id come from AdCacheManager's stored values, and the device identifier
        // is passed as the channel.
        String appKey = AdCacheManager.getString(context, StringDecoder.decode(new byte[]{}, 179));
        String id = AdCacheManager.getString(context, TextDecoder.decode(new byte[]{}, 166));
        String channel = DeviceInfo.getDeviceIdentifier();

        Logger2.saveValue(StringDecoder.decode(new byte[]{}, 51), TextDecoder.decode(new byte[]{}, 255) + channel);
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, id);
        UMConfigure.setLogEnabled(true);

        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    /**
     * Passes a time of 0, so buildEventParams falls back to seconds since the session started.
     */
    public static void recordEvent(String desc) {
        if (StringDecoder.decode(new byte[]{}, 86).equals(desc)) {
            wifiSsid = DeviceInfo.getWifiSsid();

        }
        HashMap<String, Object> map = buildEventParams(desc,0);
        trackEvent(desc, map);
    }

    /**
     * The fee is passed as the time value; a fee of 0 is treated as no time given.
     */
    public static void logEvent(String desc,int fee) {
        Log.i(TextDecoder.decode(new byte[]{}, 172), TextDecoder.decode(new byte[]{}, 160) + desc);
        HashMap<String, Object> map = buildEventParams(desc,fee);
        trackEvent(desc, map);
    }


    private static HashMap<String, Object> buildEventParams(String desc,int costTime) {
        HashMap<String, Object> map = buildBaseParams(null);
        // Example: init at 1,000,000 ms and now 1,002,500 ms gives 2500; a negative result from a
        // clock moved back is clamped to 0.
        int config_or_ip = (int) (System.currentTimeMillis() - startTimeMillis);
        config_or_ip = config_or_ip < 0 ? 0 : config_or_ip;
        map.put(TextDecoder.decode(new byte[]{}, 95), config_or_ip);

        // Without a given time, use the seconds since the session started
        if (costTime == 0) {
            // Integer division drops the remainder, so 12,345 ms since session start becomes 12.
            costTime = (int) (System.currentTimeMillis() - GameSdkFacade.getSessionStart()) / 1000;
        }

        // Times above 40 are reported as 40
        if (costTime > 40) {
            // Example: 57 is stored as 40 and "40", plus one extra field; values of 40 or less go
            // under other keys.
            map.put(StringDecoder.decode(new byte[]{}, 169), 40);
            map.put(TextDecoder.decode(new byte[]{}, 89), 40 + "");
            map.put(StringDecoder.decode(new byte[]{}, 5), TextDecoder.decode(new byte[]{}, 250));
        } else {
            map.put(TextDecoder.decode(new byte[]{}, 93), costTime);
            map.put(TextDecoder.decode(new byte[]{}, 133), costTime + "");
        }

        return map;
    }


    /**
     * Builds the same four device and app fields as buildCommonParams, but for string-valued
     * params; later caller keys override.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> params) {

       HashMap<String, Object> result = new HashMap<String, Object>();
        result.put(StringDecoder.decode(new byte[]{}, 69), DeviceInfo.getContextValue());
        if (!TextUtils.isEmpty(DeviceInfo.getUpdatedValue())) {
            result.put(StringDecoder.decode(new byte[]{}, 185), DeviceInfo.getUpdatedValue());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredSetting())) {
            result.put(TextDecoder.decode(new byte[]{}, 170), DeviceInfo.getStoredSetting());
        }

        result.put(TextDecoder.decode(new byte[]{}, 107), DeviceInfo.getAppId());
        if (params != null) {
            for (String key : params.keySet()) {
                result.put(key, params.get(key));
            }
        }
        return result;
    }


    /**
     * Caller params are added last, so they replace any timing or device entry with the same key.
     */
    public static void trackEventWithParams(String eventName,
                                            Map<String, Object> params) {
        HashMap<String, Object> maps = buildEventParams(eventName,0);
        if (params != null) {
            maps.putAll(params);
        }
        trackEvent(eventName, maps);
    }

    public static void trackEvent(String eventName, Map<String, Object> params) {
        Log.i(StringDecoder.decode(new byte[]{}, 214), TextDecoder.decode(new byte[]{}, 231) + eventName + StringDecoder.decode(new byte[]{}, 119) + params);
        // With no context the event is dropped without any message beyond the log line above.
        Context context = OfflineSyncManager.getCurrentHolder().getContext();
        if (context != null) {
            if (params != null) {
                // Non-null params are laid over a fresh common-field map; null params send the
                // bare event name.
                HashMap<String, Object> maps = buildCommonParams(params);

                MobclickAgent.onEventObject(context, eventName, maps);
            } else {
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }


}
