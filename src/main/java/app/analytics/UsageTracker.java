/*
 * Measures foreground time. resumeTracking records the monotonic clock; pauseTracking adds the
 * whole seconds elapsed to the session, total, today and first-day counters and saves the last
 * three to KvStore. The today counter grows only while a stored date string equals today's date.
 * The first-day counter grows only while a stored timestamp lies within the past 24 hours.
 */
package app.analytics;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.base.common.lib.strings.StringDecoder;
import app.base.common.lib.strings.TextDecoder;
import app.asset.loader.KvStore;

/**
 * 游戏时长逻辑分析
 *
 */

public class UsageTracker {
    public long resumeTime;             // 当前 Activity resume的时间戳
    public long sessionSeconds;         // 当前会话时长
    public long firstDaySeconds;        // 第一天时长
    public long todaySeconds;          // 当日时长
    public long totalSeconds;           // 所有累计时长


    // 写入时长
    public void accumulateUsage() {
        long resume = resumeTime;
        // A resumeTime of zero means tracking was never resumed, so nothing is counted.
        if (resume > 0) {
            long pause = SystemClock.elapsedRealtime();
            long duration = pause - resume;
            // Integer division drops the fraction: 2900 ms gives 2 seconds, and anything under
            // 1000 ms gives 0 and is not counted.
            duration /= 1000;
            if(duration > 0) {
                sessionSeconds += duration;
                totalSeconds += duration;

                KvStore.putLong(TextDecoder.decode(new byte[]{}, 237), totalSeconds);

                if (isSameDay()) {
                    todaySeconds += duration;
                    KvStore.putLong(StringDecoder.decode(new byte[]{}, 43), todaySeconds);
                }

                if (isNewUser()) {
                    firstDaySeconds += duration;
                    KvStore.putLong(TextDecoder.decode(new byte[]{}, 73), firstDaySeconds);
                }
            }

            // Restarts the interval so that the next call counts only time after this one.
            resumeTime = SystemClock.elapsedRealtime();
        }
    }

    // 是否第一天
    public boolean isNewUser(){
        long elapsed = System.currentTimeMillis() - KvStore.getLong(StringDecoder.decode(new byte[]{}, 37), 0L);
        // 86400000 ms is 24 hours. A missing timestamp reads as 0 and makes elapsed far larger
        // than a day, and a future timestamp makes it negative, so both give false.
        return elapsed > 0
                && elapsed <= 86400000L;
    }

    //校验今日
    public boolean isSameDay(){
        String savedDate = KvStore.getString(TextDecoder.decode(new byte[]{}, 137), "");
        String currentDate = currentDate();
        return savedDate.equals(currentDate);
    }

    public void pauseTracking(){
        accumulateUsage();
    }

    public void resumeTracking(){
        resumeTime = SystemClock.elapsedRealtime();
    }

    public void resetState(){}

    public void clearState(){}

    public final String currentDate() {
        SimpleDateFormat format = new SimpleDateFormat(TextDecoder.decode(new byte[]{}, 126), Locale.CHINA);
        return format.format(new Date(System.currentTimeMillis()));
    }
}
