/*
 * Forwards analytics events to the analytics manager, always passing the application obtained from
 * the activity tracker as context. reportLaunch attaches four values read from the default config
 * store for one specific event name only, and sends every other name without parameters.
 * reportWithParams converts an arbitrary map to string values first, while reportWithMap passes
 * its map through unchanged. Each reporting method catches any Throwable and only prints it, so a
 * reporting failure never reaches the caller.
 */
package com.obvara;

import android.text.TextUtils;

import com.p.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import core.common.util.text.codec.StringDecoder;
import core.common.util.text.codec.StringDecoder2;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.storage.ConfigStore;

public final class EventReporter {

    private static boolean debugMode;

    private EventReporter() {
    }

    public static void reportLaunch(String eventName) {
        try {
            // Only this one event is sent together with the configured values
            if (TextUtils.equals(eventName, StringDecoder2.decode(new byte[]{}, 180))) {
                HashMap<String, String> params = new HashMap<>();
                // The inner catch means a failing config lookup drops this event entirely rather
                // than falling back to the parameterless call in the else branch.
                try {
                    params.put(StringDecoder.decode(new byte[]{}, 217), ConfigStore.getDefault().getString(StringDecoder.decode(new byte[]{}, 194)));
                    params.put(StringDecoder.decode(new byte[]{}, 222), ConfigStore.getDefault().getString(StringDecoder2.decode(new byte[]{}, 132)));
                    params.put(StringDecoder.decode(new byte[]{}, 254), ConfigStore.getDefault().getString(StringDecoder.decode(new byte[]{}, 27)));
                    params.put(StringDecoder.decode(new byte[]{}, 98), ConfigStore.getDefault().getString(StringDecoder.decode(new byte[]{}, 125)));
                    AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getApplication(), eventName, params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getApplication(), eventName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportWithParams(String eventName, Map<String, Object> map) {
        try {
            HashMap params = new HashMap<>();
            if (map != null) {
                for (String key : map.keySet()) {
                    // Concatenating with an empty string turns each value into its string form, so
                    // a null value is sent as the text "null" instead of failing.
                    params.put(key, "" + map.get(key));
                }
            }
            AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getApplication(), eventName, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void readDebugMode() {
        boolean value = debugMode;
    }

    public static void reportWithMap(String eventName, HashMap<String, String> params) {
        try {
            // The map is handed over as is, so a null map reaches the analytics manager unchanged,
            // unlike reportWithParams, which always sends a map of its own.
            AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getApplication(), eventName, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
