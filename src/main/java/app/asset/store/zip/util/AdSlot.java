/*
 * Keeps a process-wide clock corrected by a network time query. sync() tries each entry of servers
 * on a TaskRunner thread and, on the first answer, stores a corrected wall time in instance and
 * the monotonic time of that moment in listener; currentDate() projects forward from that pair.
 */
package app.asset.store.zip.util;

import android.os.SystemClock;

import java.util.Date;

import app.asset.store.zip.asset.TaskRunner;
import app.store.store.zip.zip.StringDecoder;

public class AdSlot {
    public static AdSlot shared;
    public long instance;
    public long listener;
    public boolean synced = false;

    public String[] servers = {};

    public static String TAG = "DNTimeUtils";

    public static AdSlot getInstance() {
        if (shared == null) {
            shared = new AdSlot();
        }
        return shared;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public Date currentDate() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long offset;
        // Until a sync has succeeded the local clock is used
        if (this.listener != 0) {
            // Anchor plus monotonic time since the sync, e.g. listener 5000, instance 1,000,000
            // and elapsed 8000 give 1,003,000, unaffected by later changes to the device clock.
            offset = (elapsedRealtime - this.listener) + this.instance;
        } else {
            // A listener of 0 means no sync has succeeded; the two elapsedRealtime reads roughly
            // cancel, leaving about the device clock.
            offset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            offset += elapsedRealtime;
        }
        return new Date(offset);
    }

    public void sync() {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdInfo sNTPAdInfo = new AdInfo();
                // The first server that answers wins
                for (String str : AdSlot.this.servers) {
                    if (sNTPAdInfo.ping(str, 30000)) {
                        long serverTime = sNTPAdInfo.serverTime();
                        long elapsedRealtime = SystemClock.elapsedRealtime() - sNTPAdInfo.elapsedRealtime();
                        String str2 = AdSlot.TAG;
                        Logger.log(str2, StringDecoder.decode(new byte[]{}, 174) + ((serverTime + elapsedRealtime) / 1000));
                        AdSlot.this.listener = SystemClock.elapsedRealtime();
                        AdSlot.this.instance = System.currentTimeMillis() + sNTPAdInfo.getOffset();
                        AdSlot.this.synced = true;
                        return;
                    }
                }
            }
        });
    }
}
