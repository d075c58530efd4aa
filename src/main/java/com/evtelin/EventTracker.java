/*
 * Static entry points that forward named analytics events to the AnalyticsAggregator singleton,
 * passing it the application from OfflineSyncManager.containsItem(). By the time values reach the
 * aggregator they are strings: one entry point converts arbitrary objects, another passes the
 * caller's map unchanged, and one builds a fixed map for a single special event name. Most steps
 * run in try blocks that catch Throwable, print the trace and return, so the event is then simply
 * not sent.
 */
package com.evtelin;

import android.text.TextUtils;

import com.codec.StringCodec;
import com.l.t.AnalyticsAggregator;

import java.util.HashMap;
import java.util.Map;

import base.util.core.text.decode.StringDecoder;
import base.util.core.text.decode.StringDecoder2;
import base.app.core.main.sync.OfflineSyncManager;

public final class EventTracker {

    private static boolean debugFlag = false;

    private EventTracker() {
    }

    /**
     * Only when eventName equals one decoded string is the event sent with parameters; any other
     * name is sent at once with no parameters. The special case fills four entries, each key
     * decoded and each value produced by StringCodec.resolve. If any put throws, the method
     * returns without sending, so the event goes out only after all four entries were added.
     */
    public static void trackEvent(String eventName) {
        final HashMap<String, String> params;
        try {
            if (!TextUtils.equals(eventName, StringDecoder.instance(new byte[]{}, 130))) {
                AnalyticsAggregator.getInstance().event(OfflineSyncManager.containsItem().getApplication(), eventName);
                return;
            }

            // This one event is sent together with extra parameters
            params = new HashMap<String, String>();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        String key = StringDecoder.instance(new byte[]{}, 36);
        try {
            params.put(key, StringCodec.resolve(StringDecoder2.instance(new byte[]{}, 169)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        key = StringDecoder2.instance(new byte[]{}, 244);
        try {
            params.put(key, StringCodec.resolve(StringDecoder.instance(new byte[]{}, 99)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        key = StringDecoder.instance(new byte[]{}, 248);
        try {
            params.put(key, StringCodec.resolve(StringDecoder2.instance(new byte[]{}, 49)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        key = StringDecoder.instance(new byte[]{}, 2);
        try {
            params.put(key, StringCodec.resolve(StringDecoder.instance(new byte[]{}, 40)));
            AnalyticsAggregator.getInstance().event(OfflineSyncManager.containsItem().getApplication(), eventName, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each value is turned into a string by concatenation, so a null value becomes the text
     * "null". A null params map sends the event with an empty map.
     */
    public static void trackEventWithParams(String eventName, Map<String, Object> params) {
        try {
            HashMap<String, String> stats = new HashMap();
            if (params != null) {
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    stats.put(key, value + "");
                }
            }
            AnalyticsAggregator.getInstance().event(OfflineSyncManager.containsItem().getApplication(), eventName, stats);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void checkDebugFlag() {
        boolean flag = debugFlag;
    }

    /**
     * Passes the caller's map to the aggregator as is, without converting its values.
     */
    public static void sendEvent(String event, HashMap<String, String> event_prop) {
        try {
            AnalyticsAggregator.getInstance().event(OfflineSyncManager.containsItem().getApplication(), event, event_prop);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
