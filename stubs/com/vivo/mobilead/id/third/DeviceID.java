package com.vivo.mobilead.id.third;

import android.content.Context;

/**
 * Stand-in for the OAID reader library that the ad SDK carries renamed in `com.vivo.mobilead.id.third` (only its
 * `OAIDLog` is in the tree). The library asks the device vendor's identifier service for the OAID; this host has
 * none, so every read ends in `onOAIDGetError`.
 */
public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        if (getter == null) {
            return;
        }
        getter.onOAIDGetError(new UnsupportedOperationException("no vendor identifier service on this device"));
    }
}
