/*
 * Keeps a process-wide configuration store and decides, on each refresh request, whether to answer
 * from the stored settings or ask the server. init sets up the store, the listener list and a
 * main-thread Handler, and it must run before getString or refresh. refresh queues the caller's
 * callback. It then either posts a CallbackDispatcher at once or calls fetch, which builds the
 * request parameters and hands them to NetRequest together with ConfigLoadCallback and
 * ConfigParser. The static accessors that take a ConfigCache argument give the package's other
 * classes the private store, context, listener list and loading flag.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.Encoder;
import com.vivo.unionsdk.UrlConfig;
import com.vivo.unionsdk.core.CookieSync;
import com.vivo.unionsdk.net.NetRequest;
import com.vivo.unionsdk.utils.DeviceIds;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2;
import u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2;

public class ConfigCache {
    /**
     * Converts the stored minute count into milliseconds for the expiry check.
     */
    private static long millisPerMinute = 60 * 1000L;
    /**
     * Expiry used when no minute count is stored: 60 × 60000 gives 3,600,000 ms, one hour.
     */
    private static long defaultMinutes = 60;

    private Context context;

    /**
     * Set true by fetch when a request starts and cleared through setLoading.
     */
    private boolean loading;
    private PreferenceStore settings;
    private Handler handler;

    /**
     * Callbacks waiting for a refresh; a Vector, so each add or read from different threads is
     * synchronized.
     */
    private List<RefreshCallback> listeners;

    public static ConfigCache getInstance() {
        return InstanceHolder.getInstance();
    }


    private ConfigCache() {
    }

    /**
     * Holder idiom: the JVM creates the single instance on first use of this class, and class
     * initialization is thread-safe, so no locking is needed.
     */
    public static class InstanceHolder {
        private final static ConfigCache instance = new ConfigCache();

        public static ConfigCache getInstance() {
            return instance;
        }
    }

    /**
     * Reads straight from the stored settings, so init must have run first or settings is still
     * null.
     */
    public String getString(String key, String defaultValue) {
        return settings.getString(key, defaultValue);
    }

    public void init(Context context) {
        // Keeps the application context so the singleton never holds on to a shorter-lived
        // Activity context.
        this.context = context.getApplicationContext();
        settings = new PreferenceStore(this.context);
        listeners =  new Vector<RefreshCallback>();
        // Bound to the main looper, so posted dispatchers run on the main thread whatever thread
        // calls refresh.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Callbacks are posted rather than run inline, so refresh returns before any of them fires.
     */
    private void scheduleLoad() {
        handler.post(new CallbackDispatcher(this));
    }

    public static void notifyCallbacks(ConfigCache cache) {
        cache.scheduleLoad();
    }

    public static PreferenceStore getStorage(ConfigCache cache) {
        return cache.settings;
    }

    public static Context getContext(ConfigCache cache) {
        return cache.context;
    }

    public static List<RefreshCallback> getListeners(ConfigCache cache) {
        return cache.listeners;
    }

    /**
     * Returns the value it was given, so a caller can set and test the flag in one expression.
     */
    public static boolean setLoading(ConfigCache cache, boolean loading) {
        cache.loading = loading;
        return loading;
    }

    public interface RefreshCallback {
        void onFinished();
    }

    /**
     * 入口API
     *
     * @param pkgNames 请求参数
     * @param callback 完成时回调，会在 Main 线程回调
     */
    public void refresh(final String pkgNames, final RefreshCallback callback) {
        String logStr = u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 155) + pkgNames;
        Logger.d(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 222), logStr);
        // A null callback still goes through the checks and any fetch; it is just not queued.
        if (callback != null) {
            listeners.add(callback);
        }

        String plainString = settings.getString(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 92), "");
        //设置中已包含该值时，直接回调，不再请求
        boolean necessaryRefresh = false;
        // An empty pkgNames never matches, so it cannot skip the request this way; the match is a
        // plain substring test on the stored string.
        if (!TextUtils.isEmpty(pkgNames) && plainString.contains(pkgNames)) {
            Logger.d(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 104), u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 93));
            necessaryRefresh = true;
        }

        //判断缓存配置时长是否过期
        long cacheDayTime = ChannelPrefs.getInstance(context).getLastConfigTime();
        boolean afterCacheTime = true;
        try {
            // Stored minutes times 60000, falling back to 60 when the entry is missing; a value
            // that is not an integer throws, which leaves afterCacheTime true, so the cache counts
            // as expired.
            long configCacheTime = Integer.parseInt(settings.getString(
                    u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 47),
                    String.valueOf(defaultMinutes)))
                    * millisPerMinute;
            String logStr2 = u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 172) + configCacheTime;
            Logger.d(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 149), logStr2);
            Logger.d(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 226), u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 135) + cacheDayTime);
            Logger.d(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 90), u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 125) + System.currentTimeMillis());

            // Example: last config at time T with 60 minutes gives T + 3,600,000, and while the
            // current time is below that the cache is fresh; a last time of 0 with the default 60
            // minutes gives a sum far in the past, so it counts as expired.
            long cachexMillsec = configCacheTime + cacheDayTime;
            if (cachexMillsec > System.currentTimeMillis()) {
                afterCacheTime = false;
            }
        } catch (Exception e) {
            Logger.e(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 245), u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 205) + e);
        }

        // Either the package is already in the stored string or the cache is still fresh, so
        // callbacks are posted and no request is sent.
        if (necessaryRefresh || !afterCacheTime) {
            scheduleLoad();
            return;
        }
        // 已有缓存时先回调，再重新请求
        if (cacheDayTime != 0L) {
            scheduleLoad();
        }
        fetch(pkgNames);
    }

    private void fetch(String pkgNames) {
        // Marks a request in flight before the parameters are built.
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 154), u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 58));
        params.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 203), pkgNames);
        params.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 43), u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 157));
        // From API level 29, three stored ids are read from a new PreferenceStore; a missing one
        // is sent as an empty string.
        if (Build.VERSION.SDK_INT >= 29) {
            PreferenceStore idStorage = new PreferenceStore(context);
            String storedFirstId = idStorage.getString(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 23), "");
            params.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 154), storedFirstId);
            String storedSecondId = idStorage.getString(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 55), "");
            params.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 164), storedSecondId);
            String storedThirdId = idStorage.getString(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 60), "");
            params.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 118), storedThirdId);
        }
        // The device id is added only when this boolean in the default shared preferences is true,
        // and it reads false when absent.
        boolean deviceIdEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 244), false);
        if (deviceIdEnabled) {
            String encodedDeviceId = Encoder.encode(DeviceIds.getDeviceId(context));
            params.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 159), encodedDeviceId);
        }

        // Added on every request, unlike the two optional id groups above.
        String uuid = CookieSync.getInstance(context).getDeviceId();
        params.put(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 138), uuid);

        // Sends the map to the configuration URL, passing ConfigLoadCallback for the outcome and a
        // ConfigParser built on the application context.
        NetRequest.send(UrlConfig.CONFIG_URL, params, new ConfigLoadCallback(this), new ConfigParser(this.context));
    }

}
