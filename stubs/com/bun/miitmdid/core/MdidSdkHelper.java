package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA device-identifier SDK (native code, not served). The SDK reads the identifiers from the
 * device vendor's identifier service; this host has none, so it answers "not supported" with no identifiers.
 */
public class MdidSdkHelper {
    public static final int NOT_SUPPORTED = -1;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return NOT_SUPPORTED;
    }
}
