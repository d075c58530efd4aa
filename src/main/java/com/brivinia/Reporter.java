/*
 * Routes an integer-and-string event either to a native method or to a queued HTTP reporter, each
 * gated on a value from the tracker singleton's XML config.
 */
package com.brivinia;

import FeeInfo.bridge.core.impl.remote.HttpReporter;
import ads.bridge.core.impl.sdk.ActivityTracker;
import FeeInfo.internal.util.crypto.codec.StringDecoder;
import FeeInfo.internal.util.crypto.codec.StringDecoder2;

public class Reporter {
    /**
     * This is implemented in native code and is called only from reportSafely, after the tracker
     * reports it is initialized.
     */
    public native static void RXhUDwxQhKcCgDSKnvEl(int i, String str);

    // Hands the event to native code unless the config value matches and reporting is disabled.
    public static void reportSafely(int i, String str) {
        try {
            // A null config counts as not matching, so the native call then depends only on
            // isInitialized().
            if ((ActivityTracker.getInstance().getXmlValues() == null
                    || !ActivityTracker.getInstance().getXmlValues()
                    .getValue(StringDecoder.decode(new byte[]{}, 1), "")
                    .equals(StringDecoder2.decode(new byte[]{}, 122)))
                    && ActivityTracker.getInstance().isInitialized()) {
                RXhUDwxQhKcCgDSKnvEl(i, str);
            }
        } catch (Throwable th) {
            // Any Throwable, including an unbound native method, is printed and swallowed here.
            th.printStackTrace();
        }
    }

    // Queues the message unless the config value matches.
    public static void logIfEnabled(int i, String str) {
        // There is no initialization check or catch here, so tracker errors reach the caller.
        if (ActivityTracker.getInstance().getXmlValues() == null
                || !ActivityTracker.getInstance().getXmlValues()
                .getValue(StringDecoder2.decode(new byte[]{}, 51), "").equals(StringDecoder.decode(new byte[]{}, 141))) {
            HttpReporter.getInstance().enqueue(str);
        }
    }
}
