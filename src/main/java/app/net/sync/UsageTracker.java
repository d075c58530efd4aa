/*
 * Counts seconds between onResume and the next pause using the elapsed-realtime clock. Each count
 * is added to the session and total counters, and to two more counters when date checks against
 * PreferenceStore pass. Every updated counter except the session one is written back to
 * PreferenceStore.
 */
package app.net.sync;

import com.ads.identity.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.net.core.util.prefs.PreferenceStore;
import app.core.core.util.util.KeyDecoder;
import app.core.core.util.util.StringDecoder2;

public class UsageTracker {

    public long totalSeconds;
    public long sessionSeconds;
    public long lastTick;
    public long dailySeconds;
    public long weeklySeconds;

    public void onStart() {}

    public void onResume() {
        lastTick = DeviceInfo.getElapsedRealtime();
    }

    public void onPause() {
        accumulate();
    }

    public void onStop() {}

    // Adds the whole seconds passed since the last tick to the counters and persists them.
    public void accumulate() {
        // lastTick stays 0 until onResume runs, so a pause with no earlier resume counts nothing.
        if (lastTick > 0) {
            long now = DeviceInfo.getElapsedRealtime();
            // Integer division drops the part below a second: 2,700 ms adds 2 seconds, and
            // resetting lastTick below loses the rest.
            long delta = (now - lastTick) / 1000;
            if (delta > 0) {
                sessionSeconds += delta;
                totalSeconds += delta;
                PreferenceStore.putLong(StringDecoder2.decode(new byte[] {}, 34), totalSeconds);
                // weeklySeconds grows only when the stored date string equals today's formatted
                // date.
                if (isSameDay()) {
                    weeklySeconds += delta;
                    PreferenceStore.putLong(StringDecoder2.decode(new byte[] {}, 38), weeklySeconds);
                }
                if (isWithinDay()) {
                    dailySeconds += delta;
                    PreferenceStore.putLong(StringDecoder2.decode(new byte[] {}, 56), dailySeconds);
                }
            }
            lastTick = DeviceInfo.getElapsedRealtime();
        }
    }

    public final String getToday() {
        return new SimpleDateFormat(StringDecoder2.decode(new byte[] {}, 142), Locale.CHINA)
                .format(new Date(System.currentTimeMillis()));
    }

    public boolean isSameDay() {
        String saved = PreferenceStore.getString(StringDecoder2.decode(new byte[] {}, 73), "");
        return saved.equals(getToday());
    }

    // True while less than a day has passed since the stored timestamp.
    public boolean isWithinDay() {
        long eight = PreferenceStore.getLong(KeyDecoder.decode(new byte[] {}, 54), 0);
        long diff = System.currentTimeMillis() - eight;
        // A stored time 3 hours ago gives a diff of 10,800,000 ms, which is within 86,400,000, so
        // the result is true. A missing key (0) or a future time gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }
}
