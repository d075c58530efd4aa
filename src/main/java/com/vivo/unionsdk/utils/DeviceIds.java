/*
 * Reads device identifiers and keeps each one in a static field, so later calls skip the lookup.
 * loadMiitIds fetches the MIIT id set, saves its three values in a PreferenceStore and returns it.
 * The getters fill their cache only while it is empty, so an empty result is tried again on the
 * next call.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.cache.PreferenceStore;
import protect.strings.runtime.codec.decoder.StringDecoder;
import protect.strings.runtime.codec.decoder.StringDecoder2;

public class DeviceIds {

  private static String oaidCache = "";

  private static String udidCache = "";

  private static String deviceIdCache = "";

  public static MiitHelper.IdInfo loadMiitIds(Context context) {
    MiitHelper.IdInfo deviceIds = null;
    try {
      deviceIds = DeviceIdUtils.getMiitIds(context);
      PreferenceStore preferenceStore = new PreferenceStore(context);
      preferenceStore.putString(StringDecoder.instance(new byte[]{}, 179),
              deviceIds.getOaid());
      preferenceStore.putString(StringDecoder.instance(new byte[]{}, 245),
              deviceIds.getUdid());
      preferenceStore.putString(StringDecoder.instance(new byte[]{}, 146),
              deviceIds.getVaid());

    } catch (Exception e) {
      Logger.e(StringDecoder.instance(new byte[]{}, 26),
              StringDecoder2.decode(new byte[]{}, 215) + e.toString());
    }
    // Null when the lookup or any store write threw; values saved before the failure stay stored.
    return deviceIds;
  }

  public static String getOaid() {
    if (TextUtils.isEmpty(oaidCache)) {
      oaidCache = DeviceIdUtils.getOaidFromBinder();
    }
    return oaidCache;
  }

  public static String getUdid() {
    if (TextUtils.isEmpty(udidCache)) {
      udidCache = BoolUtils.getDeviceName();
    }
    return udidCache;
  }

  public static String getDeviceId(Context context) {
    if (TextUtils.isEmpty(deviceIdCache)) {
      Logger.d(StringDecoder2.decode(new byte[]{}, 194),
              StringDecoder2.decode(new byte[]{}, 124));
      deviceIdCache = DeviceIdUtils.getDeviceIdentifier(context);
    }
    // Below API 29, an empty id is replaced by a fixed fallback and cached, so the lookup is not
    // repeated. From API 29 on, a cached value equal to a fixed marker is reported as empty but
    // stays cached.
    if (Build.VERSION.SDK_INT < 29) {
      if (TextUtils.isEmpty(deviceIdCache)) {
        deviceIdCache = StringDecoder2.decode(new byte[]{}, 210);
      }
    } else {
      // From API 29 on, this value is treated as no id
      String frontDeviceId = deviceIdCache;
      if (StringDecoder.instance(new byte[]{}, 143).equals(frontDeviceId)) {
        return "";
      }
    }

    return deviceIdCache;
  }
}
