/*
 * Reports unavailability when PackageChecker says the package named by the StringDecoder2.timer
 * result is not installed.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.unionsdk.PackageChecker;

import protect.strings.runtime.decoder.impl.StringDecoder2;

public final class AvailabilityUtils {

    public static boolean isUnavailable(Context context) {
        return !PackageChecker.isInstalled(context, StringDecoder2.timer(new byte[]{}, 31));
    }
}
