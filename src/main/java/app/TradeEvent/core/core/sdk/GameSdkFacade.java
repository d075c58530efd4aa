/*
 * Sends analytics events to EventTracker and fetches remote configuration text over HTTP through
 * TradeEventHandler. setLevel keeps a progress level in static state that only goes up, and it
 * sets startTime on the first accepted call. For levels 1 to 3 it reports a level event carrying
 * the device ABI and a bucketed elapsed time. One particular level event also triggers a single
 * extra report, gated by a stored preference value. Every report overload ends in trackInternal,
 * which copies the parameters before tracking them.
 */
package app.TradeEvent.core.core.sdk;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.evtelin.EventTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.TradeEvent.core.sdk.TradeEvent.TradeEventHandler;
import app.TradeEvent.core.sdk.net.HttpRequester;
import app.TradeEvent.core.sdk.net.HttpResponse;
import app.TradeEvent.core.sdk.util.Logger;
import app.TradeEvent.core.sdk.util.PreferenceStore;
import app.TradeEvent.core.sdk.util.UserSession;
import app.core.core.sdk.sdk.AltStringDecoder;
import app.core.core.sdk.sdk.StringDecoder;

public final class GameSdkFacade {
    /**
     * Starts at -1, so the first setLevel call with a level of 0 or more is accepted.
     */
    public static int currentLevel = -1;
    /**
     * Zero means it has not been set yet; the first accepted setLevel call sets it, and nothing
     * resets it.
     */
    public static long startTime;

    public interface ResultCallback {
        void onResult(String str);
    }

    /**
     * Copies params into a new HashMap so the tracker receives its own map; null params produce an
     * empty map.
     */
    public static void trackInternal(String eventName, Map<String, String> params, boolean isFirst) {
        HashMap<String, String> publicParams = new HashMap<>();
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                publicParams.put(key, params.get(key));
            }
        }
        String msg = StringDecoder.decode(new byte[]{}, 60) + eventName;
        Logger.log(StringDecoder.decode(new byte[]{}, 134), msg);
        EventTracker.trackEventWithParams(eventName, publicParams);
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Both the request and the callback run inside the Runnable posted to TradeEventHandler, not
     * on the caller's stack.
     */
    public static void fetchConfig(final String url, final ResultCallback cb) {
        String eggBody = AltStringDecoder.decode(new byte[]{}, 255) + url;
        Logger.log(StringDecoder.decode(new byte[]{}, 150), eggBody);
        TradeEventHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpRequester().request(url, "");
                // Only an exact 200 counts as success. Any other code gives the callback an empty
                // string, so an empty body looks the same as a failure. A null cb is tolerated on
                // both branches.
                if (response.getCode() == 200) {
                    String config = AltStringDecoder.decode(new byte[]{}, 190) + response.getBody();
                    Logger.log(AltStringDecoder.decode(new byte[]{}, 39), config);
                    ResultCallback resultCallback = cb;
                    if (resultCallback != null) {
                        resultCallback.onResult(response.getBody());
                    }
                } else {
                    ResultCallback resultCallback2 = cb;
                    if (resultCallback2 != null) {
                        resultCallback2.onResult("");
                    }
                    Logger.log(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 115));
                }
            }
        });
    }

    /**
     * Levels not above currentLevel are ignored. For example, setLevel(2) then setLevel(1) leaves
     * currentLevel at 2 and reports nothing the second time.
     */
    public static void setLevel(int level) {
        if (level <= currentLevel) {
            return;
        }
        currentLevel = level;
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        String startEvent = "";
        switch (currentLevel) {
            case 1:
                startEvent = StringDecoder.decode(new byte[]{}, 177);
                break;
            case 2:
                startEvent = StringDecoder.decode(new byte[]{}, 111);
                break;
            case 3:
                startEvent = AltStringDecoder.decode(new byte[]{}, 124);
                break;
        }
        // Levels outside 1 to 3 still raise currentLevel and may set startTime, but they report
        // nothing.
        if (startEvent.length() <= 0) {
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>(1);
        String abi = Build.CPU_ABI;
        map.put(StringDecoder.decode(new byte[]{}, 154), abi);
        // Elapsed time since the first level, capped at ten minutes and rounded down to 100 ms
        long t = System.currentTimeMillis() - startTime;
        // For example, 12,345 ms becomes 12,300 and 700,000 becomes 600,000. A negative gap, seen
        // when the clock moves backwards, is reported as -1.
        if (t > 600000) {
            t = 600000;
        } else if (t < 0) {
            t = -1;
        } else {
            t = (t / 100) * 100;
        }
        String uploadTime = t + "";
        map.put(AltStringDecoder.decode(new byte[]{}, 110), uploadTime);
        // For one start event, an extra event is reported first with the same map.
        if (startEvent.equals(StringDecoder.decode(new byte[]{}, 64))) {
            report(StringDecoder.decode(new byte[]{}, 148), map);
        }
        report(startEvent, map);
        if (TextUtils.equals(startEvent, AltStringDecoder.decode(new byte[]{}, 80))) {
            // A stored int of 0 marks the first time. A preference int is written as 1 before the
            // extra report is sent.
            boolean firstTime = PreferenceStore.getInt(AltStringDecoder.decode(new byte[]{}, 20), 0) == 0;
            if (firstTime) {
                HashMap<String, String> extraParams = new HashMap<>();
                // String concatenation turns whatever getUserId returns into text.
                String userId = UserSession.getInstance().getUserId() + "";
                extraParams.put(AltStringDecoder.decode(new byte[]{}, 93), userId);
                PreferenceStore.putInt(AltStringDecoder.decode(new byte[]{}, 241), 1);
                report(StringDecoder.decode(new byte[]{}, 17), extraParams);
            }
        }
    }

    public static void report(String eventName, Map<String, String> params) {
        trackInternal(eventName, params, false);
    }

    /**
     * eventName serves as both the event and the only parameter key, with paramName as that key's
     * value.
     */
    public static void report(String eventName, String paramName) {
        ArrayMap<String, String> params = new ArrayMap<>(1);
        params.put(eventName, paramName);
        report(eventName, params);
    }

    /**
     * Reports a one-entry map whose key and value are both eventName.
     */
    public static void report(String eventName) {
        report(eventName, eventName);
    }
}
