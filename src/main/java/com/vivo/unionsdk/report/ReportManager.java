/*
 * Singleton that holds the application context, a Handler bound to its own background
 * HandlerThread, and a cached install UUID. The static report method fills a map with device
 * identifiers, the persisted UUID, the time, the platform tag, the app type, package and plugin
 * data, the version code, the SDK level and, if requested, the channel. It then hands the map to
 * DataLoader, using one of two hosts depending on the app type. putSystemInfo adds MIIT
 * identifiers only on API 28 and above, and adds the device id only when a default
 * SharedPreferences flag is true.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.PrefsManager;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.DeviceIds;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import shield.strings.strings.decode.decode.StringDecoder;
import shield.strings.strings.decode.decode.StringDecoder2;

/**
 * Report data manager
 */
public class ReportManager {

    private Context context;

    private Handler handler;

    private String uuid;

    private static ReportManager instance;

    /**
     * The HandlerThread starts here, so its looper is ready before the Handler is built on it.
     */
    private ReportManager(Context context) {
        this.context = context;
        HandlerThread handlerThread = new HandlerThread(StringDecoder2.timer(new byte[]{}, 201));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and one background
     * thread.
     */
    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the long-lived singleton does not hold a
            // shorter-lived context passed by the caller.
            instance = new ReportManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Looks in three places in turn: the field, then PrefsManager, then a new random UUID saved to
     * PrefsManager. This keeps the same value across process restarts once it has been stored.
     */
    private String getUuid() {
        // Obtain UUID from memory first
        if (TextUtils.isEmpty(uuid)) {
            // Obtain UUID from disk
            uuid = PrefsManager.getInstance(context).getUuid();
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                PrefsManager.getInstance(context).setUuid(uuid);
            }
        }
        return uuid;
    }

    /**
     * Below API 28 no MIIT identifier keys are added at all, not even empty ones.
     */
    public static void putSystemInfo(HashMap params, Context context){
        // Android P (API 28) or higher
        if (Build.VERSION.SDK_INT >= 28) {
            // Read the MIIT device identifiers
            MiitHelper.MiitIds ids = DeviceIds.loadMiitIds(context);

            // Load vaid success, report data
            if (ids != null) {
                String vaid = ids.getVaid();
                params.put(StringDecoder2.timer(new byte[]{}, 126), vaid);
                String aaid = ids.getAaid();
                params.put(StringDecoder2.timer(new byte[]{}, 216), aaid);
                String oaid = ids.getOaid();
                params.put(StringDecoder.instance(new byte[]{}, 51), oaid);
            } else {
                // Failed to load device identifier as empty string
                params.put(StringDecoder.instance(new byte[]{}, 140), "");
                params.put(StringDecoder2.timer(new byte[]{}, 139), "");
                params.put(StringDecoder.instance(new byte[]{}, 103), "");
            }
        }
        if (context != null) {
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
            String key = StringDecoder.instance(new byte[]{}, 214);
            // The flag defaults to false, so the device id is added only after something has set
            // the preference to true.
            if (shared.getBoolean(key, false)) {
                String deviceId = DeviceIds.getDeviceId(context);
                params.put(StringDecoder.instance(new byte[]{}, 53), deviceId);
            }
        }
    }

    private static void putReportParams(HashMap params, Context context,
                                        int appType, String packageName,
                                        String pluginId, String pluginName,
                                        boolean addChannel) {
        if (params == null) {
            params = new HashMap();
        }

        // pluginId is empty, identifier is obtained from application package name
        if (TextUtils.isEmpty(pluginId)) {
            // An empty pluginId triggers a lookup by package name. A registered plugin replaces
            // both id and name. Otherwise only the id falls back to the current package, and the
            // caller's pluginName is kept.
            PluginInfo plugin = PluginRegistry.getInstance().getPluginByPackage(packageName);
            if (plugin != null) {
                pluginId = plugin.getIdentifier();
                pluginName = plugin.getName();
            } else {
                pluginId = PluginRegistry.getInstance().getCurrentPackage();
            }
        }

        putSystemInfo(params, context);

        // Device UDID
        String udid = DeviceIds.getUdid();
        params.put(StringDecoder.instance(new byte[]{}, 198), udid);

        // Device OAID
        String oaid = DeviceIds.getOaid();
        params.put(StringDecoder.instance(new byte[]{}, 170), oaid);

        // Persisted UUID
        String uuid = ReportManager.getInstance(context).getUuid();
        params.put(StringDecoder2.timer(new byte[]{}, 65), uuid);

        // Current timestamp in milliseconds
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoder.instance(new byte[]{}, 209), timestamp);

        // Get date (local time)
        String dateKey = StringDecoder.instance(new byte[]{}, 29);
        // A failure while formatting the date is logged and that key is skipped, so the rest of
        // the report is still built.
        try {
            params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable e) {
            Logger.log(StringDecoder2.timer(new byte[]{}, 195), e.toString());
        }

        // Get platform tag
        String platform = AppInfoUtils.getPlatformTag(context);
        params.put(StringDecoder2.timer(new byte[]{}, 220), platform);

        // Application type
        String appTypeValue = String.valueOf(appType);
        params.put(StringDecoder.instance(new byte[]{}, 115), appTypeValue);

        // Current package name
        params.put(StringDecoder2.timer(new byte[]{}, 10), packageName);

        params.put(StringDecoder2.timer(new byte[]{}, 230), StringDecoder2.timer(new byte[]{}, 244));

        // Plugin Id
        params.put(StringDecoder.instance(new byte[]{}, 75), pluginId);
        params.put(StringDecoder.instance(new byte[]{}, 183), pluginName);

        // Installed version code
        int versionCode = AppInfoUtils.getInstalledVersionCode(context, StringDecoder.instance(new byte[]{}, 149));
        // The version code is read for a fixed package name, not for packageName, and is sent as a
        // decimal string.
        String versionCodeValue = versionCode + "";
        params.put(StringDecoder2.timer(new byte[]{}, 208), versionCodeValue);

        // Android system version number
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder.instance(new byte[]{}, 59), osVersion);
        // Add channel when requested
        if (addChannel) {
            String channel = ChannelManager.getInstance().getChannel();
            params.put(StringDecoder.instance(new byte[]{}, 8), channel);
        }
    }

    public static void report(HashMap params, Context context,
                              int appType, String packageName, String pluginId, String pluginName, boolean addChannel) {
        putReportParams(params, context, appType, packageName, pluginId, pluginName, addChannel);
        // An appType of 0 selects the first host. Any other value, including negative ones,
        // selects the second.
        String host = appType == 0 ? StringDecoder2.timer(new byte[]{}, 10) : StringDecoder2.timer(new byte[]{}, 38);
        // Null callback and parser arguments mean the result of this upload is not handled here.
        DataLoader.load(host, params, null, null);
    }

    /**
     * Exposes the background handler so callers can post reporting work off the thread they run
     * on.
     */
    public Handler getHandler() {
        return handler;
    }
}
