/*
 * Adds an enabled flag and a note to PluginInfo and converts the object to and from a string map.
 * fromMap reads these two entries and then lets fillFromMap copy the shared fields. buildParams
 * writes them first and then lets toMap add the rest.
 */
package com.vivo.sdkplugin.plugin;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import protection.runtime.strings.codec.decoder.StringDecoder;
import protection.runtime.strings.codec.decoder.StringDecoder3;

public class PluginDetail extends PluginInfo {
    private String note;
    public boolean enabled = false;

    public static PluginDetail fromMap(Map map) {
        // A null or empty map logs a warning and yields null, so callers must check the result
        // before use.
        if (map == null || map.size() <= 0) {
            Logger.warning(StringDecoder3.timer(new byte[]{}, 125), StringDecoder3.timer(new byte[]{}, 224));
            return null;
        }
        PluginDetail pluginDetail = new PluginDetail();
        String str = (String) map.get(StringDecoder3.timer(new byte[]{}, 112));
        if (!TextUtils.isEmpty(str)) {
            // Only the value "1" enables the plugin, and any other non-empty value disables it. A
            // missing entry leaves the default of false.
            pluginDetail.setEnabled(String.valueOf(1).equals(str));
        }
        String noteValue = (String) map.get(StringDecoder3.timer(new byte[]{}, 180));
        if (!TextUtils.isEmpty(noteValue)) {
            pluginDetail.setNote(noteValue);
        }
        fillFromMap(map, pluginDetail);
        return pluginDetail;
    }

    @Override
    public String toString() {
        // The field-by-field text is built only while debug logging is on; otherwise the default
        // Object form is returned.
        if (Logger.debugEnabled) {
            return StringDecoder3.timer(new byte[]{}, 78) + this.id + StringDecoder3.timer(new byte[]{}, 21) + this.parentPackage + StringDecoder3.timer(new byte[]{}, 27) + this.versionName + StringDecoder.client(new byte[]{}, 75) + this.enabled + StringDecoder.client(new byte[]{}, 244) + this.description + StringDecoder.client(new byte[]{}, 118);
        }
        return super.toString();
    }

    public String getKey() {
        // Returns the parent package when one is set and falls back to the id otherwise.
        return TextUtils.isEmpty(this.parentPackage) ? this.id : this.parentPackage;
    }

    public boolean hasParent() {
        return !TextUtils.isEmpty(this.parentPackage);
    }

    public Map buildParams() {
        HashMap hashMap = new HashMap();
        // Writes "1" or "0", the form fromMap treats as enabled or disabled.
        String enabledFlag = String.valueOf(this.enabled ? 1 : 0);
        hashMap.put(StringDecoder.client(new byte[]{}, 221), enabledFlag);
        if (!TextUtils.isEmpty(this.note)) {
            String str = this.note;
            hashMap.put(StringDecoder.client(new byte[]{}, 193), str);
        }
        // Runs after the two local entries, so a toMap key equal to one of them would replace it.
        toMap(hashMap);
        return hashMap;
    }

    public void setNote(String str) {
        this.note = str;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
