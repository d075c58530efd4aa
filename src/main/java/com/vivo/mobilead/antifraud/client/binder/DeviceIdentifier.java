/*
 * Picks a vendor-specific identifier source from the device manufacturer and exposes its result,
 * plus a battery snapshot. The context constructor lowercases Build.MANUFACTURER and tests it
 * against a chain of substrings; the first match decides which AbstractIdentifierService subclass
 * is built and kept in idProvider, and getId then delegates to it with a fixed timeout.
 * selectProvider runs the same kind of chain but returns a fresh provider instead of storing one.
 * getBatteryInfo is static and reads only the shared AppContextHolder.context, not any instance
 * state.
 */
package com.vivo.mobilead.antifraud.client.binder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.codec.text.decoder.StringDecoder;
import stringguard.runtime.codec.text.decoder.StringDecoder2;

/**
 * 入口，提供获取接口
 */
public class DeviceIdentifier {
    /**
     * Timeout in milliseconds handed to the provider's getId(long) on every call of getId.
     */
    private static final long timeoutMs = 150L;

    /**
     * Stays null when the context is null or no manufacturer substring matches, which makes getId
     * return an empty string.
     */
    private AbstractIdentifierService idProvider;
    private Context context;

    public DeviceIdentifier(Context context) {
        this.context = context;
        AbstractIdentifierService provider = null;
        if (context != null) {
            // 按厂商选择对应的实现
            String lowerCase = Build.MANUFACTURER.toLowerCase();
            // The tests run in order and stop at the first hit, so a manufacturer containing two
            // of the substrings gets the earlier branch's provider; reordering branches changes
            // which provider is chosen.
            if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 15)))
            {
                provider = new BindServiceReader(context);
            }
            else if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 107)))
            {
                provider = new BrandIdProviderB(context);
            }
            else if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 179)))
            {
                provider = new BrandIdProviderC(context);
            }
            else if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 121)))
            {
                provider = new DeviceIdClient(context);
            }
            else if(lowerCase.contains(StringDecoder2.decode(new byte[]{}, 181)))
            {
                provider = new BrandIdProviderD(context);
            }
            else if(lowerCase.contains(StringDecoder2.decode(new byte[]{}, 72)))
            {
                provider = new BrandIdProviderE(context);
            }
            else if(lowerCase.contains(StringDecoder2.decode(new byte[]{}, 150)))
            {
                provider = new BrandIdProviderF(context);
            }
            else if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 83)))
            {
                provider = new BrandIdProviderG(context);
            }
            else if(lowerCase.contains(StringDecoder2.decode(new byte[]{}, 224)))
            {
                provider = new ContentProviderIdProvider(context);
            }
            else if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 187)))
            {
                provider = new ReflectiveIdProvider(context);
            }
            else if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 252)))
            {
                provider = new VendorIdProvider(context);
            }
        }
        idProvider = provider;
    }

    /**
     * Leaves context and idProvider null, so getId on an instance built this way always returns an
     * empty string.
     */
    public DeviceIdentifier() {
    }

    /**
     * Builds a new provider on each call from its own manufacturer test chain, returning null for
     * a null context or when no branch matches; it never sets idProvider.
     */
    private AbstractIdentifierService selectProvider() {
        if (context == null) return null;
        String lowerCase = Build.MANUFACTURER.toLowerCase();
        if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 242)))
        {
            return new BindServiceReader(context);
        }
        else if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 194)))
        {
            return new BrandIdProviderB(context);
        }
        else if(lowerCase.contains(StringDecoder2.decode(new byte[]{}, 149)))
        {
            return new BrandIdProviderC(context);
        }
        else if(lowerCase.contains(StringDecoder2.decode(new byte[]{}, 74)))
        {
            return new DeviceIdClient(context);
        }
        else if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 201)))
        {
            return new BrandIdProviderD(context);
        }
        else if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 244)))
        {
            return new BrandIdProviderE(context);
        }
        else if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 177)))
        {
            return new BrandIdProviderF(context);
        }
        else if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 18)))
        {
            return new BrandIdProviderG(context);
        }
        else if(lowerCase.contains(StringDecoder.decode(new byte[]{}, 49)))
        {
            return new ContentProviderIdProvider(context);
        }
        else if(lowerCase.contains(StringDecoder2.decode(new byte[]{}, 77)))
        {
            return new ReflectiveIdProvider(context);
        }
        else if(lowerCase.contains(StringDecoder2.decode(new byte[]{}, 118)))
        {
            return new VendorIdProvider(context);
        }
        return null;
    }

    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> result = new HashMap<String, Integer>();
        Context context = AppContextHolder.context;
        if (context == null) {
            return result;
        }
        try {
            // A null receiver returns the current sticky broadcast matching the filter without
            // registering anything, so nothing has to be unregistered afterwards.
            Intent batteryStatus = context.registerReceiver(null,
                    new IntentFilter(StringDecoder2.decode(new byte[]{}, 98)));
            // With no sticky broadcast available the empty map is returned.
            if(batteryStatus == null) return result;
            // Missing extras fall back to 0, except level, which defaults to 100.
            int status = batteryStatus.getIntExtra(StringDecoder2.decode(new byte[]{}, 142), 0);
            int plugged = batteryStatus.getIntExtra(StringDecoder2.decode(new byte[]{}, 143), 0);
            int level = batteryStatus.getIntExtra(StringDecoder2.decode(new byte[]{}, 117), 100);
            int temp = batteryStatus.getIntExtra(StringDecoder.decode(new byte[]{}, 71), 0);
            int voltage = batteryStatus.getIntExtra(StringDecoder.decode(new byte[]{}, 208), 0);
            // Each value goes under its own decoded key, giving five entries when every step
            // succeeds.
            result.put(StringDecoder2.decode(new byte[]{}, 83), status);
            result.put(StringDecoder.decode(new byte[]{}, 88), plugged);
            result.put(StringDecoder2.decode(new byte[]{}, 59), level);
            result.put(StringDecoder.decode(new byte[]{}, 72), temp);
            result.put(StringDecoder2.decode(new byte[]{}, 135), voltage);
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Delegates to the stored provider with the 150 ms timeout; no provider yields an empty string
     * rather than null.
     */
    public final String getId() {
        return idProvider == null ? "" : idProvider.getId(timeoutMs);
    }
}
