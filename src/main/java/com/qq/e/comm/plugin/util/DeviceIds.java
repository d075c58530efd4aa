/*
 * Looks up a device identifier and a secure-setting integer. Both are gated on a support check
 * that reflectively calls a method on a class loaded by name. The support result and the
 * identifier are each computed once and kept in static fields, so later calls return the first
 * answer. getOaid and getSecureSettingInt both call isDeviceSupported first, and getOaid then
 * reads its value through getSystemProperty.
 */
package com.qq.e.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.lang.reflect.Method;

import stringguard.runtime.core.codec.decode.StringDecoder;
import stringguard.runtime.core.codec.decode.StringDecoder2;

public class DeviceIds {
    /**
     * Null until the first isDeviceSupported call, after which it keeps that result, including
     * false when reflection threw.
     */
    private static Boolean supportedCache;
    /**
     * Null means not looked up yet; an empty string records an unsupported device and still counts
     * as cached. If the lookup itself yields null, the field stays null and the next call looks
     * again.
     */
    private static String cachedOaid;

    public static String getOaid() {
        if (cachedOaid == null) {
            if (!isDeviceSupported()) {
                cachedOaid = "";
            } else {
                cachedOaid = getSystemProperty(StringDecoder.instance(new byte[]{}, 91), StringDecoder.instance(new byte[]{}, 24));
            }
        }
        return cachedOaid;
    }

    // Reads the value through reflection; falls back to defaultValue when the lookup fails.
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        try {
            Class<?> c = Class.forName(StringDecoder.instance(new byte[]{}, 131));
            Method get = c.getDeclaredMethod(StringDecoder2.instance(new byte[]{}, 8), String.class);
            // The target method is static, so the receiver passed to invoke is ignored.
            value = (String) get.invoke(c, key);
            Logger.logFormat(StringDecoder.instance(new byte[]{}, 145) + value, new Object[0]);
        } catch (Throwable e) {
            Logger.log(StringDecoder.instance(new byte[]{}, 80)
                    + e.getMessage());
        }
        return value;
    }

    public static int getSecureSettingInt() {
        // Returns -1 both when the device is unsupported and when the setting is absent, so
        // callers cannot tell these cases apart.
        return (isDeviceSupported()) ? Settings.Secure.getInt(GDTADManager.getInstance().getAppContext().getContentResolver(), StringDecoder2.instance(new byte[]{}, 190), -1) : -1;
    }

    public static boolean isDeviceSupported() {
        if (supportedCache == null) {
            try {
                Class<?> idProviderImplClass = Class.forName(StringDecoder2.instance(new byte[]{}, 63));
                Method isSupported = idProviderImplClass.getMethod(StringDecoder2.instance(new byte[]{}, 247));
                isSupported.setAccessible(true);
                // Support is true only when the invoked result equals the decoded constant; any
                // other result, including null, counts as unsupported.
                supportedCache = StringDecoder.instance(new byte[]{}, 155).equals(isSupported.invoke(idProviderImplClass));
            } catch (Exception e) {
                supportedCache = false;
            }
        }
        return supportedCache;
    }
}
