/*
 * Reports which apps from a configured list are installed on the device, as a string of their
 * numeric ids. getInstalledAppIds reads a setting string from the GDTADManager settings and splits
 * it into entries. parseAppMap maps each entry's id to a package name, and joinInstalledKeys
 * checks each package with ApkInstallChecker and joins the ids of the installed ones. The last
 * setting string and its result are cached in two volatile static fields, so an unchanged setting
 * skips the install checks.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import protect.strings.core.cipher.impl.EncryptedStrings;
import protect.strings.core.cipher.impl.ObfuscatedStrings;

public class InstalledAppIds {
  /**
   * Result last computed for cachedKey; it is returned unchanged while the setting string still
   * equals cachedKey.
   */
  private static volatile String cachedResult;
  private static volatile String cachedKey;

  // Parses "id<separator>packageName" entries; malformed entries are skipped.
  @SuppressLint("UseSparseArrays")
  private static Map<Integer, String> parseAppMap(final String [] array) {
    Map<Integer, String> keys = new HashMap<Integer, String>();
    for (final String item : array) {
      if (StringUtil.isEmpty(item)) {
        continue;
      }
      final String [] elements = item.split(
          EncryptedStrings.decrypt(new byte[] {}, 71));
      if (elements.length != 2) {
        continue;
      }
      try {
        // A non-numeric id makes parseInt throw, and that entry is dropped; a repeated id keeps
        // the package name of its last entry.
        keys.put(Integer.parseInt(elements[0]), elements[1]);
      } catch (final Throwable ignored) { }
    }
    return keys;
  }

  private static String joinInstalledKeys(final Context context, final Map<Integer, String> items) {
    StringBuilder builder = new StringBuilder();
    // HashMap iteration order is unspecified, so the order of ids in the result is not defined.
    for (Map.Entry<Integer, String> entry : items.entrySet()) {
      if (ApkInstallChecker.isInstalled(context, entry.getValue())) {
        builder.append(EncryptedStrings.decrypt(new byte[] {}, 83));
        builder.append(entry.getKey());
      }
    }
    // Every id is preceded by a separator, and substring(1) drops the first character; with a
    // one-character separator s and installed ids 3 and 7, the builder holds "s3s7" and the result
    // is "3s7".
    if (builder.length() > 1) {
      return builder.substring(1);
    }
    // No installed app gives an empty string.
    return "";
  }

  public static String getInstalledAppIds() {
    String result = "";
    try {
      final Context context = GDTADManager.getInstance().getAppContext();
      final String original = GDTADManager.getInstance().getSM().getString(
          EncryptedStrings.decrypt(new byte[] {}, 232));
      if (StringUtil.isEmpty(original)) {
        return result;
      }
      if (cachedKey != null && cachedKey.equals(original)) {
        Logger.debug(EncryptedStrings.decrypt(new byte[] {}, 97), new Object[0]);
        result = cachedResult;
      } else if (context != null && !StringUtil.isEmpty(original)) {
        final String joined = cachedResult = joinInstalledKeys(context,
            parseAppMap(original.split(ObfuscatedStrings.decrypt(new byte[] {}, 12))));
        cachedKey = original;
        result = joined;
      }
    } catch (Throwable ignored) {
    }
    return result;
  }
}
