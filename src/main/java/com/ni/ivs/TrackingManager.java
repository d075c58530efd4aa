/*
 * Bridges the app's BaseTracker callbacks to the Tracking SDK: it forwards named events,
 * registration and payments, and records the SDK's attribution reply. startTracking does its setup
 * once per instance: it enables SDK debug mode, logs stored device values and hooks trackEvent
 * into the EventDispatcher queue. trackEvent calls initSdk on first use, and initSdk hands the
 * device-id lookup to AdInfo.post. The attribution listener parses the SDK's JSON reply, saves
 * selected fields to PreferenceStore, adds items to OfflineSyncManager and sends the shared
 * attributionData map as an analytics event. Most other lifecycle callbacks do nothing.
 */
package com.ni.ivs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.l.t.AnalyticsAggregator;
import com.ads.identity.DeviceInfo;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.StringDecoder2;
import app.net.sync.core.activity.ActivityTaskSet;
import app.net.sync.core.manager.OfflineSyncManager;
import app.net.sync.support.common.AdCacheManager;
import app.net.sync.support.common.Logger2;
import app.net.sync.support.common.PrefKeys;
import app.net.sync.support.common.PreferenceStore;
import app.net.sync.support.task.AdInfo;
import app.net.tracker.BaseTracker;
import app.net.tracker.EventDispatcher;
import app.net.tracker.event.listener.Callback;

public class TrackingManager extends BaseTracker {

    public static final String KEY_ATTR_CHANNEL = null;
    public static final String KEY_ATTR_ADGROUP = null;
    /**
     * Collects attribution results across listener callbacks and is never cleared here, so each
     * analytics event carries every entry added so far, including earlier error text.
     */
    private HashMap<String, String> attributionData = new HashMap<>();
    /**
     * Set before the SDK init work runs, so initSdk does that work at most once per instance, even
     * if it throws partway.
     */
    private boolean sdkInitialized = false;
    /**
     * Guards the one-time part of startTracking.
     */
    private boolean startupDone = false;

    /**
     * Empty or null input returns false. With the prefix, exactly one leading character is dropped
     * and only the rest is tested against its pattern; without it, the whole string is tested
     * against a different pattern.
     */
    private boolean matchesIdFormat(String s) {
        if (!TextUtils.isEmpty(s)) {
            if (s.startsWith(StringDecoder2.decode(new byte[]{}, 126))) {
                if (s.substring(1, s.length()).matches(StringDecoder2.decode(new byte[]{}, 185))) {
                    return true;
                }
            } else if (s.matches(StringDecoder2.decode(new byte[]{}, 101))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static entry point used by the Runnable posted from initSdk.
     */
    public static void fetchDeviceIdFor(TrackingManager manager) {
        manager.fetchDeviceId();
    }

    /**
     * Turns a stored long into a float amount and reports it as a payment. The transaction id is
     * the current millisecond time plus 455.
     */
    private void reportPayment() {
        long now = System.currentTimeMillis() + 455L;
        long amount = PreferenceStore.getLong(StringDecoder2.decode(new byte[]{}, 6), 0L);
        float rate;
        if (amount > 0L) {
            // A stored 400000 gives 2.0 and 100000 gives 0.5; zero, a negative value or a missing
            // key falls back to 1.0.
            rate = amount / 200000.0F;
        } else {
            rate = 1.0F;
        }
        String text = StringDecoder.decode(new byte[]{}, 131) + amount + StringDecoder.decode(new byte[]{}, 199) + StringDecoder.decode(new byte[]{}, 76) + rate;
        Logger2.decode(StringDecoder.decode(new byte[]{}, 5), text);
        Tracking.setPayment(String.valueOf(now), StringDecoder.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 32), rate);
    }

    /**
     * Static wrapper that lets the anonymous listener call the private format check.
     */
    public static boolean isIdFormatValid(TrackingManager manager, String s) {
        return manager.matchesIdFormat(s);
    }

    /**
     * Replaces the SDK's attribution listener. startTracking calls this before its one-time guard,
     * so every startTracking call registers a new listener.
     */
    private void setAttributionListener() {
        Tracking.setAttributionQueryListener(new IAttributionQueryListener() {
            @Override
            public void onComplete(int code, String s) {
                String tag = StringDecoder2.decode(new byte[]{}, 233);
                // The exception is held and handled after the try, so the error event below is
                // sent only when some step threw.
                Throwable error = null;
                try {
                    Logger2.decode(tag, StringDecoder2.decode(new byte[]{}, 246) + s + StringDecoder2.decode(new byte[]{}, 75) + code);
                    // An empty reply records a fixed marker in the map, sets a preference flag to
                    // 1 and queues an offline item with flag 1.
                    if (TextUtils.isEmpty(s)) {
                        getAttributionData(TrackingManager.this).put(StringDecoder.decode(new byte[]{}, 250), StringDecoder2.decode(new byte[]{}, 76));
                        PreferenceStore.putInt(StringDecoder2.decode(new byte[]{}, 235), 1);
                        OfflineSyncManager.getInstance().addItem(StringDecoder2.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 171), 1);
                    } else {
                        // Any exception while parsing or reading these fields skips the rest of
                        // this branch and the success event, and ends in the error path below.
                        JSONObject attribution = new JSONObject(s).optJSONObject(StringDecoder.decode(new byte[]{}, 232));
                        String channel = attribution.optString(StringDecoder2.decode(new byte[]{}, 151));
                        String group = attribution.optString(StringDecoder.decode(new byte[]{}, 78));
                        String trackingId = attribution.optString(StringDecoder.decode(new byte[]{}, 76));
                        String channelId = attribution.optString(StringDecoder2.decode(new byte[]{}, 26));
                        String campaign = attribution.optString(StringDecoder.decode(new byte[]{}, 233));
                        String broadcast = attribution.optString(StringDecoder2.decode(new byte[]{}, 185));
                        PreferenceStore.putInt(StringDecoder2.decode(new byte[]{}, 140), 1);
                        // optString returns an empty string for a missing key, so the item is
                        // queued only if at least one of channel or group has text.
                        if (!TextUtils.isEmpty(channel) || !TextUtils.isEmpty(group)) {
                            OfflineSyncManager.getInstance().addItem(channel, group, 0);
                            getAttributionData(TrackingManager.this).put(StringDecoder.decode(new byte[]{}, 94), channel);
                            getAttributionData(TrackingManager.this).put(StringDecoder2.decode(new byte[]{}, 225), group);
                        }

                        // TextUtils.equals treats null safely, so a missing field simply does not
                        // match.
                        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 208), broadcast)) {
                            OfflineSyncManager.getInstance().addItem(StringDecoder2.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 95), 0);
                        }

                        // Each of the three ids is saved only if it passes matchesIdFormat; a
                        // rejected value leaves the earlier preference untouched.
                        if (TrackingManager.isIdFormatValid(TrackingManager.this, trackingId)) {
                            PreferenceStore.putString(PrefKeys.KEY_ATTR_ID, trackingId);
                        }

                        if (TrackingManager.isIdFormatValid(TrackingManager.this, channelId)) {
                            PreferenceStore.putString(PrefKeys.KEY_ATTR_CHANNEL, channelId);
                        }

                        if (TrackingManager.isIdFormatValid(TrackingManager.this, campaign)) {
                            PreferenceStore.putString(PrefKeys.KEY_ATTR_CAMPAIGN, campaign);
                        }

                        // The full attribution object is kept as a string next to the extracted
                        // fields.
                        getAttributionData(TrackingManager.this).put(StringDecoder.decode(new byte[]{}, 2), attribution.toString());
                    }
                    // Sent after either branch, so an empty reply and a parsed reply both produce
                    // this event.
                    AnalyticsAggregator.getInstance().event(OfflineSyncManager.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 46), getAttributionData(TrackingManager.this));
                } catch (Throwable e) {
                    error = e;
                }

                // The error text is added to the same shared map, so later success events still
                // carry it.
                if (error != null) {
                    error.printStackTrace();
                    getAttributionData(TrackingManager.this).put(StringDecoder2.decode(new byte[]{}, 29), error.toString());
                    AnalyticsAggregator.getInstance().event(OfflineSyncManager.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 228), getAttributionData(TrackingManager.this));
                    String message = StringDecoder.decode(new byte[]{}, 154) + error;
                    Logger2.decode(StringDecoder.decode(new byte[]{}, 188), message);
                }
            }
        });
    }

    /**
     * Returns the live map, not a copy; the listener writes to it through this method.
     */
    public static HashMap getAttributionData(TrackingManager manager) {
        return manager.attributionData;
    }

    /**
     * Reads a cached id; only when that is empty does it wait and query the SDK, then store and
     * log the result. Any exception is printed and swallowed.
     */
    private void fetchDeviceId() {
        String deviceId;
        try {
            deviceId = PreferenceStore.getString(StringDecoder2.decode(new byte[]{}, 234), "");
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    // The six-second pause blocks whichever thread runs this task. An interruption
                    // is only printed, and the SDK query goes ahead anyway.
                    Thread.sleep(6000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                deviceId = Tracking.getDeviceId();
                PreferenceStore.putString(StringDecoder2.decode(new byte[]{}, 205), deviceId);
                Logger2.decode(StringDecoder2.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 223) + deviceId);
            }
            Logger2.decode(StringDecoder2.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 66) + deviceId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventTracked(Context context, String s, String s1) {}

    /**
     * name must not be null, because equalsIgnoreCase is called on it. initSdk runs first so the
     * SDK is ready before any call below.
     */
    public void trackEvent(String name, Map<String, String> map) {
        Logger2.decode(StringDecoder2.decode(new byte[]{}, 255), StringDecoder2.decode(new byte[]{}, 25) + name + StringDecoder.decode(new byte[]{}, 120) + (map != null ? map.toString() : StringDecoder.decode(new byte[]{}, 79)));
        initSdk();
        // Three names get special handling: one registers the SDK device id as the account, one
        // reports a payment, and one is dropped. Every other name is forwarded with its map, which
        // may be null.
        if (name.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 116))) {
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (name.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 172))) {
            reportPayment();
        } else if (!name.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 0))) {
            Tracking.setEvent(name, map);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        System.currentTimeMillis();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Exits the SDK only when the stopped activity's local class name equals the one held by
        // ActivityTaskSet.
        String tag = StringDecoder2.decode(new byte[]{}, 10) + activity.getLocalClassName();
        Logger2.decode(StringDecoder.decode(new byte[]{}, 192), tag);
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), ActivityTaskSet.getInstance().getActivityName())) {
            Tracking.exitSdk();
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {}

    public void initSdk() {
        if (sdkInitialized) {
            return;
        }
        sdkInitialized = true;
        // The resolved channel becomes the SDK init key and is also length-checked below. A
        // channel longer than three characters triggers DeviceInfo.refreshIdentity.
        String channel = AdCacheManager.getChannel(OfflineSyncManager.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 33));
        Tracking.initWithKeyAndChannelId(OfflineSyncManager.getInstance().getApplication(), channel, DeviceInfo.getDeviceIdentifier());
        if (channel.length() > 3) {
            DeviceInfo.refreshIdentity();
        }

        // The device-id lookup, with its possible six-second sleep, is handed to AdInfo.post
        // instead of running here.
        AdInfo.getInstance().post(new Runnable() {
            @Override
            public void run() {
                TrackingManager.fetchDeviceIdFor(TrackingManager.this);
            }
        });
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity) {}

    @Override
    public void onSessionPaused(Context context, String s) {}

    @Override
    public void onLocationChanged(double latitude, double longitude, int type) {}

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {}

    @Override
    public boolean startTracking(Context context) {
        setAttributionListener();
        if (startupDone) {
            return true;
        }
        startupDone = true;
        Logger2.decode(StringDecoder2.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 161));
        // Debug mode is switched on every time startup runs, without any condition.
        Tracking.setDebugMode(true);
        DeviceInfo.putJsonValue(StringDecoder2.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 123));
        String info = StringDecoder.decode(new byte[]{}, 252) + DeviceInfo.getSavedValueB() + StringDecoder.decode(new byte[]{}, 109) + DeviceInfo.getStoredValue2() + StringDecoder.decode(new byte[]{}, 85) + DeviceInfo.getStoredSetting() + StringDecoder2.decode(new byte[]{}, 74) + DeviceInfo.getStoredValue();
        Logger2.log(StringDecoder2.decode(new byte[]{}, 200), info);
        // Each string the dispatcher delivers is passed to trackEvent as an event name with a null
        // map.
        EventDispatcher.getInstance().enqueue(new Callback() {
            @Override
            public void onResult(String s) {
                TrackingManager.this.trackEvent(s, null);
            }
        });
        // Always reports success, both on first startup and on later calls.
        return true;
    }

    @Override
    public void onDataReceived(Context context, String s, HashMap<String, String> map) {}

    @Override
    public void onSessionStarted(Context context, String s, HashMap<String, String> map) {}

    @Override
    public void onPurchase(double amount, String s, int count, double price, int quantity) {}
}
