/*
 * Makes random sampling decisions. isHit draws from one shared, time-seeded Random, and
 * shouldSample applies it using a rate out of 10000 read from SM settings.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import java.util.Random;

import stringprotect.runtime.decode.codec.impl.StringDecoder;

public class SampleUtil {
    private static final Random random = new Random(System.currentTimeMillis());

    public static void preload() {
    }

    // Hits with probability hitThreshold / thresholdMax.
    public static boolean isHit(int hitThreshold, int thresholdMax) {
        // Non-positive arguments never hit, and hitThreshold >= thresholdMax always hits. For
        // example, isHit(10, 10000) hits only when nextInt returns 0..9, about 0.1% of the time.
        return hitThreshold > 0 && thresholdMax > 0 && (hitThreshold >= thresholdMax || random.nextInt(thresholdMax) < hitThreshold);
    }

    public static boolean shouldSample() {
        boolean isSampled = false;
        SM sm = GDTADManager.getInstance().getSM();
        if (sm != null) {
            // When SM is null the result stays false. The default rate of 10 samples about 0.1%.
            isSampled = isHit(sm.getInteger(StringDecoder.instance(new byte[]{}, 207), 10), 10000);
        }
        return isSampled;
    }
}
