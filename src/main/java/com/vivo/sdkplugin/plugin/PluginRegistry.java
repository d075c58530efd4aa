/*
 * Keeps one process-wide registry of PluginDetail objects stored by id, along with a map from a
 * package name to the id of its primary plugin. init must run before register, which reads the
 * application Context. findByPackage resolves a package to an id and then to a plugin, while
 * findByKey looks up by id directly.
 */
package com.vivo.sdkplugin.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import protection.runtime.strings.codec.decoder.StringDecoder;
import protection.runtime.strings.codec.decoder.StringDecoder3;

public class PluginRegistry {
    private Context appContext;
    /**
     * Maps a package name to the id of the primary plugin registered for it.
     */
    private HashMap keyByPackage = new HashMap();
    private String packageName;
    /**
     * Maps a plugin id to its PluginDetail; register fills it under its own lock.
     */
    private HashMap pluginsByKey = new HashMap();

    private static PluginRegistry instance;
    private PluginRegistry() {
    }

    /**
     * Both the synchronized method and the inner block take the class lock, so lazy creation
     * yields a single instance even with concurrent callers.
     */
    public static synchronized PluginRegistry getInstance() {
        PluginRegistry registry;
        synchronized (PluginRegistry.class) {
            if (instance == null) {
                instance = new PluginRegistry();
            }
            registry = instance;
        }
        return registry;
    }

    /**
     * Returns null for an empty name, an empty package map or an unknown package.
     */
    public PluginDetail findByPackage(String str) {
        if (!TextUtils.isEmpty(str) && this.keyByPackage.size() > 0) {
            String key = (String) this.keyByPackage.get(str);
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            return (PluginDetail) this.pluginsByKey.get(key);
        }
        return null;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public PluginDetail findByKey(String str) {
        return (PluginDetail) this.pluginsByKey.get(str);
    }

    public void init(Context context) {
        // Only the first context is kept, and later calls do nothing.
        if (this.appContext == null) {
            this.appContext = context.getApplicationContext();
        }
    }

    public void unregister(String str, int i) {
        // Removes only the package-to-id mapping, so findByKey still returns the plugin. The int
        // argument is not used.
        this.keyByPackage.remove(str);
    }

    // Only plugins registered for this application's own package are stored.
    public void register(String str, PluginDetail primary, PluginDetail secondary) {
        Logger.debug(StringDecoder3.timer(new byte[]{}, 12), StringDecoder.client(new byte[]{}, 68) + str + StringDecoder.client(new byte[]{}, 161) + this.appContext.getPackageName());
        if (this.appContext.getPackageName().equals(str)) {
            synchronized (this.pluginsByKey) {
                // The secondary plugin is stored under its own id but gets no package mapping, so
                // only findByKey can reach it.
                this.pluginsByKey.put(primary.getId(), primary);
                if (secondary != null) {
                    this.pluginsByKey.put(secondary.getId(), secondary);
                }
            }
            this.keyByPackage.put(str, primary.getId());
        }
    }
}
