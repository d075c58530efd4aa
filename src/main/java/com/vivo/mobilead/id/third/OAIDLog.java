/*
 * A gated logger: print does nothing until enable is called, then forwards the message text to
 * LogUtil, with a placeholder for null.
 */
package com.vivo.mobilead.id.third;

import FeeInfo.FeeInfo.FeeInfo.codec.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.strings.StringDecoder2;

public final class OAIDLog {
    private OAIDLog() {
    }

    private static final String TAG = StringDecoder2.decode(new byte[]{}, 114);

    /**
     * Static and never reset here, so one enable call lasts for the whole process.
     */
    private static boolean enable;

    public static void enable() {
        enable = true;
    }

    public static void print(Object msg) {
        if (!enable) {
            return;
        }
        if (msg == null) {
            msg = StringDecoder.decode(new byte[]{}, 44);
        }
        com.vivo.mobilead.util.LogUtil.log(StringDecoder2.decode(new byte[]{}, 58), msg.toString());
    }
}
