package com.zicexh;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.KvStore;
import app.asset.store.zip.device.AdData;
import app.identity.provider.client.impl.StringDecoder;
import device.rom.RomDetector;

public class AdIdHelper {
    private static final String KEY_ID = "ad_id_helper_id";
    private static final String KEY_OAID = "ad_id_helper_oaid";

    private static Context context() {
        return ActivityTracker.getInstance().getContext();
    }

    public static String getCachedId() {
        Context context = context();
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOrCreateId() {
        String id = KvStore.getString(KEY_ID, "");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString();
            KvStore.putString(KEY_ID, id);
        }
        return id;
    }

    public static String getStoredId3() {
        return KvStore.getString(KEY_OAID, "");
    }

    public static String getDeviceTag() {
        return Build.MODEL;
    }

    public static String getDeviceImei() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getPackageName() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppInfo() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getWifiName() {
        Context context = context();
        if (context == null) {
            return "";
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getSSID();
    }

    public static int getMusicVolume() {
        Context context = context();
        if (context == null) {
            return 0;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getBatteryValue() {
        Context context = context();
        if (context == null) {
            return 0;
        }
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    public static int getBatteryLevel() {
        Context context = context();
        if (context == null) {
            return 0;
        }
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static String readSystemProperty(String key, String defaultValue) {
        return SystemProperties.get(key, defaultValue);
    }

    public static String getMapValue(HashMap map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getStoredDeviceId() {
        Context context = context();
        return context == null ? null : StringDecoder.getInstance(context).getValue();
    }

    public static String getOrCreateDeviceId() {
        Context context = context();
        return context == null ? "" : AdData.readImei(context);
    }

    public static String getOrCreateKey() {
        Context context = context();
        return context == null ? "" : AdData.getAndroidId(context);
    }

    public static String getHardwareName() {
        return Build.HARDWARE;
    }

    public static String getSerialNumber() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSerialNumber2() {
        return Build.SERIAL;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String readSystemProperty(String key) {
        return RomDetector.getProp(key);
    }

    public static String getHashedId() {
        String id = getCachedId();
        return TextUtils.isEmpty(id) ? "" : UUID.nameUUIDFromBytes(id.getBytes()).toString();
    }

    public static boolean getStoredMode() {
        Context context = context();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
