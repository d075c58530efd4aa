/*
 * Picks the entry of a JSON setting whose manufacturer list names this device's maker, then uses
 * it to gate features by flag bits and to build a launch intent for a URL. loadConfig reads the
 * JSON array from the settings, falling back to a built-in Base64 default when the setting is
 * empty, and stores the matching entry in the static config field. The flag checks load config
 * lazily on first use. buildLaunchIntent relies on isFlagEnabled having loaded it, and tries each
 * configured package until one resolves to an activity. If no entry matches, config stays null and
 * loadConfig runs again on every later check.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protect.strings.core.cipher.impl.EncryptedStrings;
import protect.strings.core.cipher.impl.ObfuscatedStrings;

public class IntentHelper {
  /**
   * Null until a matching entry is found; it is never reset afterwards.
   */
  private volatile static ConfigItem config;
  private static final String logTag = ObfuscatedStrings.decrypt(new byte[] {}, 114);

  public static class ConfigItem {
    public long flag;
    public String manufacturers;
    public String [] packageNames;
    public String urlFormat;

    private ConfigItem() {}
  }
  public static long getFlagsMask() {
    // Bits 1, 2, 4 and 8, so the mask is 15.
    return 1 | 2 | 4 | 8;
  }

  /**
   * True if any requested bit is set in config.flag: flags 6 against config.flag 4 gives 6 & 4 =
   * 4, so true. Zero or negative flags return false without loading config.
   */
  public static boolean isFlagEnabled(long flags) {
    if (flags > 0) {
      if (config == null) {
        loadConfig();
      }
      if (config != null) {
        return (flags & config.flag) > 0;
      }
    }
    return false;
  }

  /**
   * Requires equality, not a bit match: with config.flag 12, isFlagExact(4) is false even though
   * bit 4 is set.
   */
  private static boolean isFlagExact(long flags) {
    if (flags > 0) {
      if (config == null) {
        loadConfig();
      }
      if (config != null) {
        return (flags == config.flag);
      }
    }
    return false;
  }

  public static boolean isFlagFourEnabled() {
    return isFlagExact(4);
  }

  public static boolean isFlagEightEnabled() {
    return isFlagExact(8);
  }

  // Uses the first config entry whose manufacturer list contains this device's manufacturer.
  private static void loadConfig() {
    String jsonArray = GDTADManager.getInstance().getSM().getString(
        ObfuscatedStrings.decrypt(new byte[] {}, 140));
    if (TextUtils.isEmpty(jsonArray)) {
      byte[] data = Base64.decode(EncryptedStrings.decrypt(new byte[] {}, 255), Base64.DEFAULT);
      if (data != null) {
        jsonArray = new String(data, EncodingConstants.CHARSET);
      }
    }
    try {
      // A parse error is logged and config stays null.
      final JSONArray array = new JSONArray(jsonArray);
      for (int index = 0, length = array.length(); index < length; index ++) {
        final JSONObject configJson = array.optJSONObject(index);
        if (configJson == null) {
          continue;
        }
        final ConfigItem item = new ConfigItem();
        item.manufacturers = configJson.optString(
            EncryptedStrings.decrypt(new byte[] {}, 161));
        String packageNames = configJson.optString(
            ObfuscatedStrings.decrypt(new byte[] {}, 13));
        // optString returns "" rather than null for a missing key, so packageNames becomes [""],
        // whose empty entry buildLaunchIntent skips.
        if (packageNames != null) {
          item.packageNames = packageNames.split(
              EncryptedStrings.decrypt(new byte[] {}, 226));
        }
        item.urlFormat = configJson.optString(
            ObfuscatedStrings.decrypt(new byte[] {}, 120),
            ObfuscatedStrings.decrypt(new byte[] {}, 186));
        // optLong defaults to 0, so an entry without a flag never passes isFlagEnabled.
        item.flag = configJson.optLong(
            EncryptedStrings.decrypt(new byte[] {}, 40));
        if (TextUtils.isEmpty(item.manufacturers)) {
          continue;
        }
        final String [] maks = item.manufacturers.split(
            ObfuscatedStrings.decrypt(new byte[] {}, 198));
        if (maks.length <= 0) {
          continue;
        }
        for (final String mak : maks) {
          // Matching ignores case, and the first matching entry wins; later entries are never
          // read.
          if (!TextUtils.isEmpty(mak) && mak.equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            config = item;
            return;
          }
        }
      }
    } catch (JSONException e) {
      Logger.debug(logTag, e.getMessage());
    }
  }

  /**
   * Returns the intent only if an activity resolves under MATCH_DEFAULT_ONLY, so the caller can
   * move on to the next package.
   */
  private static Intent resolveActivityIntent(final Context context, final Intent intent) {
    if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        == null) {
      return null;
    }
    return intent;
  }

  public static Intent buildLaunchIntent(final Context context, final String url, final long flags)
  {
    if (TextUtils.isEmpty(url) || !isFlagEnabled(flags)) {
      return null;
    }
    // config is non-null here because isFlagEnabled returns true only after it is set.
    final String [] packageNames = config.packageNames;
    final String urlFormat = config.urlFormat;
    Logger.debug(EncryptedStrings.decrypt(new byte[] {}, 137),
        EncryptedStrings.decrypt(new byte[] {}, 215),
        new Object[] {packageNames, urlFormat});
    if (packageNames != null) {
      for (final String packageName : packageNames) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(urlFormat)) {
          continue;
        }
        // String.format puts url into urlFormat: a format "x%s" with url "abc" gives "xabc".
        Intent intent = new Intent(
            ObfuscatedStrings.decrypt(new byte[] {}, 217),
            Uri.parse(String.format(urlFormat, url)));
        intent.setPackage(packageName);
        // NEW_TASK is needed to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent result = resolveActivityIntent(context, intent);
        if (result != null) {
          return result;
        }
      }
    }
    // Reached when no package is configured or none resolves.
    return null;
  }
}
