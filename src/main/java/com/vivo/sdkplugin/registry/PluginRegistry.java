/*
 * A process-wide singleton that maps package names to plugin ids and plugin ids to PluginInfo
 * objects. init must run before registerPlugin, because registerPlugin reads the package name from
 * the stored context. A lookup by package goes from package to id and then to plugin.
 * removePackage drops only the first link, so plugins can still be found by id. currentPackage is
 * a separate value that callers set and read.
 */
package com.vivo.sdkplugin.registry;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import obfuscation.runtime.strings.cipher.decoder.StringDecoder;

public class PluginRegistry {
  private Context context;
  private String currentPackage;
  private HashMap namesByPackage = new HashMap();
  private HashMap pluginsByName = new HashMap();

  private static PluginRegistry instance;

  public static synchronized PluginRegistry getInstance() {
    if (instance == null) {
      instance = new PluginRegistry();
    }
    return instance;
  }

  private PluginRegistry() {
  }

  public void init(Context context) {
    // Only the first call stores a context and later calls change nothing; keeping the application
    // context avoids holding a shorter-lived one.
    if (this.context != null) return;
    this.context = context.getApplicationContext();
  }

  // Only plugins belonging to the host application's package are registered.
  public void registerPlugin(String packageName, PluginInfo p1, PluginInfo p2) {
    String logMsg = StringDecoder.decode(new byte[]{}, 196) + packageName +
            StringDecoder.decode(new byte[]{}, 100) + context.getPackageName();
    Logger.debug(StringDecoder.decode(new byte[]{}, 197), logMsg);
    if (!context.getPackageName().equals(packageName)) return;
    // p2 is optional, and each plugin is keyed by its own getId. Registering the same id again
    // replaces the earlier entry.
    synchronized (pluginsByName) {
      pluginsByName.put(p1.getId(), p1);
      if (p2 != null) {
        pluginsByName.put(p2.getId(), p2);
      }
    }
    // The package maps only to p1's id, so getPluginByPackage returns p1, while p2 can be reached
    // only through getPluginByName.
    namesByPackage.put(packageName, p1.getId());
  }

  public PluginInfo getPluginByPackage(String packageName) {
    PluginInfo plugin;
    String identifier;
    // An empty package name or an empty package map returns null without any lookup.
    if ((TextUtils.isEmpty(packageName) == true) || (namesByPackage.size() <= 0)) {
      plugin = null;
    } else {
      identifier = (String) namesByPackage.get(packageName);
      if (TextUtils.isEmpty(identifier) == true) {
        plugin = null;
      } else {
        plugin = (PluginInfo) pluginsByName.get(identifier);
      }
    }
    return plugin;
  }

  public PluginInfo getPluginByName(String name) {
    return (PluginInfo) pluginsByName.get(name);
  }

  public void removePackage(String packageName, int type) {
    // Plugins stay in pluginsByName, so getPluginByName still finds them after their package is
    // removed.
    namesByPackage.remove(packageName);
  }

  public String getCurrentPackage() {
    return currentPackage;
  }

  public void setCurrentPackage(String currentPackage) {
    this.currentPackage = currentPackage;
  }
}
