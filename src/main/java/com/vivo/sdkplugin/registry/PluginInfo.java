/*
 * Extends ReportData with an enabled flag and a tag string, and converts plugins to and from
 * string maps. fromMap reads those two fields itself and then calls parseFrom to fill the
 * inherited fields. toMap writes the two fields and then calls the inherited toMap(Map) for the
 * rest. getIdentifier and hasAlias both use packageName first and fall back to id.
 */
package com.vivo.sdkplugin.registry;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import obfuscation.runtime.strings.cipher.decoder.StringDecoder;
import obfuscation.runtime.strings.cipher.decoder.StringDecoder2;

public class PluginInfo extends ReportData {
  public boolean enabled;
  private String description2;

  public PluginInfo() {
    enabled = false;
  }

  public static PluginInfo fromMap(Map info) {
    // A null map and an empty map log the same error and both return null, so callers must check
    // the result.
    if (info == null) {
      Logger.error(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 252));
      return null;
    }
    if (info.size() <= 0) {
      Logger.error(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 252));
      return null;
    }
    PluginInfo plugin = new PluginInfo();
    String enabled = (String) info.get(StringDecoder.decode(new byte[]{}, 237));
    if (TextUtils.isEmpty(enabled) == false) {
      // Only the exact text "1" enables the plugin, so "true" gives false. An absent or empty
      // value leaves the default of false.
      plugin.setEnabled(String.valueOf(1).equals(enabled));
    }
    String description2 = (String) info.get(StringDecoder2.decode(new byte[]{}, 38));
    if (TextUtils.isEmpty(description2) == false) {
      plugin.splitTags(description2);
    }
    // The inherited fields are parsed after the two local ones, so parseFrom fills in the rest of
    // the plugin.
    parseFrom(info, plugin);
    return plugin;
  }

  @Override
  public String toString() {
    // With debug logging off, the inherited toString is used, so these field values are never
    // printed.
    if (Logger.debugEnabled == false) return super.toString();
    return StringDecoder2.decode(new byte[]{}, 11) + this.id +
            StringDecoder2.decode(new byte[]{}, 179) + this.packageName +
            StringDecoder.decode(new byte[]{}, 176) + this.displayName +
            StringDecoder.decode(new byte[]{}, 165) + this.enabled +
            StringDecoder2.decode(new byte[]{}, 117) + this.videoUrl +
            StringDecoder.decode(new byte[]{}, 5);
  }

  public String getIdentifier() {
    // A non-empty packageName wins; for example, packageName "" with id "a" returns "a".
    return TextUtils.isEmpty(packageName) == false ? packageName : id;
  }

  /**
   * True exactly when getIdentifier returns packageName instead of id.
   */
  public boolean hasAlias() {
    return TextUtils.isEmpty(packageName) != true;
  }

  public Map toMap() {
    Map info = new HashMap();
    // The flag is written as "1" or "0", the same digit that fromMap tests for.
    String enabled = String.valueOf(this.enabled ? 1 : 0);
    info.put(StringDecoder2.decode(new byte[]{}, 100), enabled);
    // An empty tag string is left out of the map entirely.
    if (TextUtils.isEmpty(description2) != true) {
      String description2 = this.description2;
      info.put(StringDecoder2.decode(new byte[]{}, 116), description2);
    }
    toMap(info);
    return info;
  }

  public void splitTags(String tagString) {
    // The whole string is stored as given and is not split.
    description2 = tagString;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
