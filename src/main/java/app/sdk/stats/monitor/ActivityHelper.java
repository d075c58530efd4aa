/*
 * Tracks streams of action strings on one shared instance and sends reports through EventReporter
 * when usage crosses fixed thresholds. dialogType is the main entry point: it counts every call,
 * watches for ten calls within 180 ms and checks milestone counts through checkStatus. It then
 * records accepted actions in a 16-slot ring that it shares with showDialogForType.
 * refreshButtonState separately counts accepted actions per 60-second window. All reports go
 * through showDialog or bindDownloadProgress into downloader.
 */
package app.sdk.stats.monitor;

import android.os.SystemClock;
import android.text.TextUtils;

import com.obvara.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.common.text.codec.decoder.StringDecoder;
import app.common.text.codec.decoder.StringDecoder2;
import app.asset.base.SingletonBase;
import app.asset.loader.LogHelper;

public class ActivityHelper extends SingletonBase {

    /**
     * Next ring position to write. It keeps growing, is reduced modulo 16 at each use, and returns
     * to 0 only when pendingCount reaches 6.
     */
    public int ringIndex;
    /**
     * Number of ring slots currently holding 2, kept in step by showDialogForType and dialogType.
     */
    public int pendingCount;
    /**
     * Accepted refreshButtonState calls in the current window that starts at windowStartTime.
     */
    public int recentCount;
    // ring of the last 16 accepted actions: 1 from showDialogForType, 2 from dialogType
    public final int[] ringSlots = new int[16];
    public long windowStartTime;
    public int matchedCount;
    public int totalCount;
    /**
     * Holds at most nine elapsedRealtime stamps from the latest dialogType calls, oldest first.
     */
    public ArrayList<Long> recentTimes = new ArrayList<>();

    public static final ActivityHelper scheduleDownload = new ActivityHelper();

    public static ActivityHelper postDownload() {
        return scheduleDownload;
    }

    public void checkStatus() {

        String summarize;
        // totalCount rises by one on every dialogType call and is never lowered here, so each of
        // these cases fires once.
        switch (totalCount) {
            case 20:
                summarize = StringDecoder.decode(new byte[]{}, 122);
                showDialog(summarize);
                break;
            case 30:
                summarize = StringDecoder2.decode(new byte[]{}, 168);
                showDialog(summarize);
                break;
            case 40:
                summarize = StringDecoder2.decode(new byte[]{}, 254);
                showDialog(summarize);
                break;
            case 50:
                summarize = StringDecoder2.decode(new byte[]{}, 241);
                showDialog(summarize);
                break;
        }


        String name;
        // matchedCount rises only on matching actions, so while it stays at 10 every further
        // dialogType call reports the same event again; any other value returns without a report.
        switch (matchedCount) {
            case 10:
                name = StringDecoder.decode(new byte[]{}, 23);

                break;
            case 20:
                name = StringDecoder2.decode(new byte[]{}, 208);
                break;

            case 30:
                name = StringDecoder2.decode(new byte[]{}, 108);
                break;
            default:
                return;

        }
        showDialog(name);
    }

    public final boolean isAcceptable(String url) {

        // Null or empty actions are rejected, so they skip the ring and window counting.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Lower-casing makes the three substring checks case-insensitive; an action containing any
        // of them is rejected.
        String lowerCaseAction = url.toLowerCase();
        return (!lowerCaseAction.contains(StringDecoder2.decode(new byte[]{}, 9))
                && !lowerCaseAction.contains(StringDecoder2.decode(new byte[]{}, 58))
                && !lowerCaseAction.contains(StringDecoder2.decode(new byte[]{}, 226)));
    }

    public final void notifyFinished() {
        showDialog(StringDecoder.decode(new byte[]{}, 16));
        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 167));
    }

    public void showDialog(String name) {
        downloader(name, null);
    }

    public void bindDownloadProgress(Map<String, String> params) {
        downloader(StringDecoder.decode(new byte[]{}, 119), params);
        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 40));
    }

    public void showDialogForType(String action) {
        if (isAcceptable(action)) {
            synchronized (ringSlots) {
                LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 165), StringDecoder2.decode(new byte[]{'4', 'I', '/', 'h', 'i', 'P', 'y', 'T', '4', 'b', 'L', 'a', 't', 'c', 'L', 'i', 'w', 'u', 'K', 'B', '7', 'Y', 'T', 'n', 'j', 'M', '2', 'j', 'x', '5', 'T', '8', 'k', '+', 'S', 'n', 'y', 'L', '3', 'T', 'p', '9', 'T', '0', 'y', 'e', 'k', '=', '\n'}, 141) + ringIndex + StringDecoder2.decode(new byte[]{}, 150) + pendingCount);
                // If the slot about to be overwritten still holds a 2, that 2 leaves the 16-action
                // window, so pendingCount drops by one.
                int n = ringIndex;
                int o = (n >= ringSlots.length) ? n % ringSlots.length : n;
                if (ringSlots[o] == 2) {
                    pendingCount--;
                }

                ringSlots[ringIndex % ringSlots.length] = 1;
                ringIndex++;

            }
        }
    }

    public void dialogType(String action) {
        totalCount++;
        if (action.equals(StringDecoder.decode(new byte[]{}, 129))) {
            matchedCount++;
        }
        // nine timestamps closer together than 180 trigger a report
        if (recentTimes.size() >= 9) {
            // The list never grows past nine. On the tenth call the oldest stamp is compared with
            // now: with stamps at 0, 10, ..., 80 ms and a call at 150 ms the gap is 150, so the
            // list is cleared and a report is sent without storing the new stamp. A call at 200 ms
            // would instead drop the oldest stamp and append the new one.
            if (recentTimes.size() == 9) {
                if (SystemClock.elapsedRealtime() - recentTimes.get(0) <= 180L) {
                    recentTimes.clear();
                    showDialog(StringDecoder.decode(new byte[]{}, 100));
                } else {
                    recentTimes.remove(0);
                    recentTimes.add(SystemClock.elapsedRealtime());
                }
            }
        } else {
            recentTimes.add(SystemClock.elapsedRealtime());
        }
        // Milestones are checked before the acceptability filter, so rejected actions still count
        // toward them.
        checkStatus();
        if (!isAcceptable(action)) {
            return;
        }

        synchronized (ringSlots) {
            LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 138),
                    StringDecoder.decode(new byte[]{}, 131) + ringIndex + StringDecoder2.decode(new byte[]{}, 214) +
                            pendingCount + "");

            int i = ringIndex;
            if (ringIndex >= ringSlots.length) {
                i = ringIndex % ringSlots.length;
            }
            // Writing 2 over a slot that already holds 2 keeps the count. Any other value means
            // one more 2 inside the window.
            if (ringSlots[i] != 2) {
                pendingCount++;
            }
            ringSlots[ringIndex % ringSlots.length] = 2;
            ringIndex++;

            LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 138),
                    StringDecoder.decode(new byte[]{}, 34) + ringIndex + StringDecoder2.decode(new byte[]{}, 177) +
                            pendingCount + "");

            // Six 2s among the last 16 accepted actions trigger the report, for example six
            // dialogType calls in a row after a reset. Afterwards the index, the count and all
            // slots are zeroed, so counting starts from an empty window.
            if (pendingCount >= 6) {
                notifyFinished();
                ringIndex = 0;
                pendingCount = 0;
                System.arraycopy(new int[ringSlots.length], 0, ringSlots, 0, ringSlots.length);
            }

        }
    }

    public void refreshButtonState(String action) {
        if (!isAcceptable(action)) {
            return;
        }
        LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 58),
                StringDecoder.decode(new byte[]{}, 92) + recentCount + StringDecoder.decode(new byte[]{}, 158) + windowStartTime);
        // counting restarts once the window is older than 60000 or the clock went back
        long startTime = SystemClock.elapsedRealtime() - windowStartTime;
        if (startTime > 60000 || startTime < 0) {
            windowStartTime = SystemClock.elapsedRealtime();
            recentCount = 0;
        }
        // For example, the 101st accepted call within one window reports through apkName and opens
        // a new window with a count of 0.
        recentCount++;
        if (recentCount > 100) {
            windowStartTime = SystemClock.elapsedRealtime();
            recentCount = 0;
            apkName();
        }
    }

    public final void apkName() {
        showDialog(StringDecoder.decode(new byte[]{}, 31));
        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 30));
    }

    /**
     * With params, a copy of the map goes to reportWithMap; without params, reportLaunch is used.
     * A second report always follows, with params copied into an Object-valued map that is empty
     * when params is null. Any exception from it is caught and dropped so callers are unaffected.
     */
    public void downloader(String name, Map<String, String> params) {
        if (params != null) {
            EventReporter.reportWithMap(name, new HashMap<>(params));
        } else {
            EventReporter.reportLaunch(name);
        }
        try {
            Map<String, Object> obj = new HashMap<>();
            if (params != null) {
                obj.putAll(params);
            }
            EventReporter.reportWithParams(name, obj);
        } catch (Exception e) {
        }
    }

}
