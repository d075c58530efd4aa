/*
 * Reads integer switches from the settings object returned by GDTADManager.getInstance().getSM()
 * and turns them into simple answers. One method reports an event through UrlReporter, but only
 * when its own switch allows it. The three isXxxSwitchOff checks treat a missing setting as off.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import encoded.text.strings.runtime.decoder.AltStringDecoder;
import encoded.text.strings.runtime.decoder.StringDecoder2;

public class AdSwitches {
    public static void trackAdEvent(String event) {
        // The gate setting defaults to 1, so tracking runs unless the setting exists and is 0. A
        // null or empty event is skipped before any other call is made.
        if (GDTADManager.getInstance().getSM().getInteger(AltStringDecoder.decode(new byte[]{}, 237), 1) != 0 && !TextUtils.isEmpty(event)) {
            com.tencent.ams.a.a.a.a.a().b(GDTADManager.getInstance().getAppContext(), GDTADManager.getInstance().getSM().getString(AltStringDecoder.decode(new byte[]{}, 40)));
            UrlReporter.report(com.tencent.ams.a.a.a.a.a().a(event));
        }
    }

    /**
     * The default here is 0, so a missing setting means off. Any non-zero value, including a
     * negative one, means on.
     */
    public static boolean isSwitchOff() {
        if (GDTADManager.getInstance().getSM().getInteger(AltStringDecoder.decode(new byte[]{}, 96), 0) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isSwitchOff, applied to a different setting key.
     */
    public static boolean isAltSwitchOff() {
        if (GDTADManager.getInstance().getSM().getInteger(AltStringDecoder.decode(new byte[]{}, 247), 0) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Same rule again, with the key taken from StringDecoder2 rather than AltStringDecoder.
     */
    public static boolean isThirdSwitchOff() {
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 206), 0) == 0) {
            return true;
        }
        return false;
    }
}
