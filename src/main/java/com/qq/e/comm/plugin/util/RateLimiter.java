/*
 * Token-bucket limiter allowing up to maxPerMinute acquisitions per minute, refilled continuously
 * from elapsed monotonic time and capped at maxPerMinute.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;

import strings.encoded.runtime.decoder.impl.StringDecoder;
import strings.encoded.runtime.decoder.impl.StringDecoder2;

public final class RateLimiter {

    private final int maxPerMinute;

    /**
     * Starts full and may be fractional between calls; a lastTimeMs of -1 marks that no call has
     * happened yet.
     */
    private double tokens;
    private long lastTimeMs = -1;

    public RateLimiter(int maxPerMinute) {
        this.maxPerMinute = maxPerMinute;
        this.tokens = maxPerMinute;
    }

    public int getMaxPerMinute() {
        return this.maxPerMinute;
    }

    // Returns true when no token is available.
    public boolean tryAcquire() {
        boolean stop = false;
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the refill.
        long now = SystemClock.elapsedRealtime();
        // The first call only starts the clock and returns false without spending a token.
        if (lastTimeMs == -1) {
            lastTimeMs = now;
        } else {
            long oldTimeMs = lastTimeMs;
            lastTimeMs = now;

            // Refill is elapsed ms times maxPerMinute/60000; at 60 per minute, 500 ms elapsed adds
            // 0.5 tokens.
            double toks = (now - oldTimeMs) * (((double) maxPerMinute) / 60000.0);
            Logger.debug(StringDecoder.decode(new byte[]{}, 250) + tokens + StringDecoder2.decode(new byte[]{}, 139) + toks, new Object[0]);
            tokens += toks;
            if (tokens > maxPerMinute) {
                tokens = maxPerMinute;
            }

            // With fewer than one token the call is refused and nothing is spent.
            if (tokens < 1) {
                stop = true;
            } else {
               tokens -= 1;
            }
        }
        return stop;
    }
}
