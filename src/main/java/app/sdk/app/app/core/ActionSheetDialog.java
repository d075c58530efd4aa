/*
 * Sends named analytics events to EventReporter, writing a debug log line for each, tracks a
 * one-way progress level whose advances emit timed events, and fetches URLs in the background.
 * reportKey, reportPair and report all end in reportInternal, which copies the pairs into a new
 * HashMap before passing them on. newLevelReport reads and updates the static fields level and
 * startTime, so every call sees what earlier calls left there. download runs an HTTP GET on
 * TaskExecutor and passes the body, or an empty string when the status is not 200, to a Callback.
 */
package app.sdk.app.app.core;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.obvara.EventReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.app.app.core.core.StringCipher;
import app.app.app.core.core.StringDecoder;
import app.cache.config.HttpClient;
import app.cache.config.HttpResponse;
import app.ads.manager.task.TaskExecutor;
import app.asset.loader.LogHelper;
import app.asset.loader.KvStore;
import app.asset.loader.SessionInfo;

public final class ActionSheetDialog {
    /**
     * Starting at -1 lets the first call with any level of 0 or above through.
     */
    public static int level = -1;
    /**
     * Stays 0 until the first accepted newLevelReport call, then is never reset.
     */
    public static long startTime;

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Wraps the single pair in a one-entry map; the event name is the key itself.
     */
    public static void reportPair(String k, String v) {
        ArrayMap<String, String> s = new ArrayMap(1);
        s.put(k, v);
        report(k, s);
    }

    /**
     * Uses the key as both name and value, so reportKey("x") sends event "x" with {x=x}.
     */
    public static void reportKey(String k) {
        reportPair(k, k);
    }

    public static void report(String k, Map<String, String> pairs) {
        reportInternal(k, pairs, false);
    }

    public static void reportInternal(String k, Map<String, String> pairs, boolean isAuto) {
        // A null pairs map still yields an empty, non-null map for EventReporter.
        HashMap newPairs = new HashMap();
        if(pairs != null) {
            Iterator s = pairs.keySet().iterator();

            while(s.hasNext()) {
                String key = (String)s.next();
                newPairs.put(key, pairs.get(key));
            }
        }

        String logMessage = StringCipher.decode(new byte[]{}, 159) + k;
        LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 250), logMessage);
        EventReporter.reportWithParams(k, newPairs);
    }

    public static void newLevelReport(int l) {
        // Each level is reported only once, and only in increasing order
        if(l <= level) {
        } else {
            level = l;
            // Set only once, so later levels measure time from the first accepted level, even when
            // that level produced no event.
            if(startTime == 0L) {
                startTime = System.currentTimeMillis();
            }

            String s = "";
            switch(level) {
                case 1:
                    s = StringCipher.decode(new byte[]{}, 70);
                    break;
                case 2:
                    s = StringDecoder.decode(new byte[]{}, 43);
                    break;
                case 3:
                    s = StringCipher.decode(new byte[]{}, 149);
            }

            // Levels outside 1 to 3 leave s empty and send nothing, yet level has already
            // advanced, so lower levels are rejected afterwards.
            if(s.length() <= 0) {
            } else {
                ArrayMap pairs = new ArrayMap(1);
                pairs.put(StringCipher.decode(new byte[]{}, 73), Build.CPU_ABI);
                // Elapsed time is capped at ten minutes and rounded down to 100 ms
                long elapseTime = System.currentTimeMillis() - startTime;
                if(elapseTime >= 600000L) {
                    elapseTime = 600000L;
                } else if(elapseTime >= 0L) {
                    // For example, 12,345 ms becomes 12,300 and 700,000 becomes 600,000, while a
                    // negative difference from a clock change becomes -1.
                    elapseTime = elapseTime / 100L * 100L;
                } else {
                    elapseTime = -1L;
                }

                pairs.put(StringCipher.decode(new byte[]{}, 111), "" + elapseTime);
                // When s matches this name, a second event with the same pairs is sent before s
                // itself.
                if(s.equals(StringCipher.decode(new byte[]{}, 204))) {
                    report(StringDecoder.decode(new byte[]{}, 240), pairs);
                }

                report(s, pairs);
                if(TextUtils.equals(s, StringDecoder.decode(new byte[]{}, 4))) {
                    int v = KvStore.getInt(StringCipher.decode(new byte[]{}, 72), 0);
                    // Only a stored value of 0 triggers the session-id event and the write of 1.
                    if(v == 0) {
                        HashMap log = new HashMap();
                        String sessionId = "" + SessionInfo.getInstance().getId();
                        log.put(StringCipher.decode(new byte[]{}, 126), sessionId);
                        KvStore.putInt(StringCipher.decode(new byte[]{}, 211), 1);
                        report(StringDecoder.decode(new byte[]{}, 27), log);
                    }
                }

            }
        }
    }

    /**
     * The callback runs inside the Runnable on the executor's thread, not the caller's, and may be
     * null.
     */
    public static void download(final String url, final ActionSheetDialog.Callback callback) {
        String logMessage = StringDecoder.decode(new byte[]{}, 109) + url;
        LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 23), logMessage);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient client = new HttpClient();
                HttpResponse response = client.get(url, null);
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // gives an empty string.
                if(response.getCode() == 200) {
                    String resultMessage = StringDecoder.decode(new byte[]{}, 187) + response.getBody();
                    LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 157), resultMessage);
                    if(callback != null) {
                        callback.onResult(response.getBody());
                    }
                } else {
                    if(callback != null) {
                        callback.onResult("");
                    }

                    LogHelper.logDebugMessage(StringCipher.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 32));
                }

            }
        });
    }

    /**
     * A successful empty body and a failure both arrive as "", so the result alone cannot tell
     * them apart.
     */
    public interface Callback {
        void onResult(String result);
    }
}
