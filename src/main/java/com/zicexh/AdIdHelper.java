package com.zicexh;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import ads.bridge.core.impl.sdk.ActivityTracker;

public class AdIdHelper {

    private static Context context() {
        return ActivityTracker.getInstance().getContext();
    }

    public static String getCachedId() {
        Context context = context();
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getHashedId() {
        String id = getCachedId();
        return TextUtils.isEmpty(id) ? "" : UUID.nameUUIDFromBytes(id.getBytes()).toString();
    }

    public static boolean getStoredMode() {
        Context context = context();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
