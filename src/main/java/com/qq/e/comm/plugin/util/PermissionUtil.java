/*
 * Returns whether the calling process or this app holds the permission named by the StringDecoder
 * key.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import stringcrypt.core.cipher.decoder.impl.StringDecoder;

public class PermissionUtil {
    public static boolean isPermissionGranted(Context context) {
        return context.checkCallingOrSelfPermission(StringDecoder.instance(new byte[]{}, 187)) ==
                PackageManager.PERMISSION_GRANTED;
    }
}
