/*
 * Holds the string fields that describe a plugin and moves them between the object and a
 * string-keyed Map. fillFromMap copies each non-empty map entry into a field, and toMap writes
 * each non-empty field back. Tags travel as one delimited string through splitTags and joinTags.
 * getVersionName and getUrl ask the PluginRegistry singleton about parentPackage, and when it
 * names a registered plugin they return that plugin's values instead. Several extra accessors read
 * or write the same fields under other names.
 */
package com.vivo.sdkplugin.plugin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import protection.runtime.strings.codec.decoder.StringDecoder;
import protection.runtime.strings.codec.decoder.StringDecoder3;

public class PluginInfo {
    public String packageName;
    public String parentPackage;
    public String id;
    public String title;
    public String token;
    public String versionName;
    public String pluginName;
    public String url;
    public String iconUrl;
    public String description;
    public String extra;
    public String channel;
    /**
     * Holds tag strings and is null until setTags runs.
     */
    public ArrayList tags;
    /**
     * Returns null for a null or empty list and skips empty tags. The delimiter follows every tag,
     * so ["a", "b"] gives "a", delimiter, "b", delimiter. A list of only empty tags gives an empty
     * string, which toMap then skips.
     */
    private static String joinTags(ArrayList list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String tag = (String) iterator.next();
            if (!TextUtils.isEmpty(tag)) {
                builder.append(tag).append(StringDecoder3.timer(new byte[]{}, 218));
            }
        }
        return builder.toString();
    }

    /**
     * Returns null for empty input. String.split treats its argument as a regular expression, and
     * empty pieces are dropped, so the trailing delimiter that joinTags leaves adds no empty tag.
     */
    private static ArrayList splitTags(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ArrayList list = new ArrayList();
        String[] split = str.split(StringDecoder3.timer(new byte[]{}, 186));
        if (split == null || split.length <= 0) {
            return list;
        }
        String[] parts = split;

        for (String tag : parts) {
            if (!TextUtils.isEmpty(tag)) {
                list.add(tag);
            }
        }
        return list;
    }

    /**
     * Does nothing for a null or empty map. Every value is cast to String, so a non-String value
     * throws ClassCastException.
     */
    public static void fillFromMap(Map map, PluginInfo info) {
        if (map == null || map.size() <= 0) {
            return;
        }
        String id = (String) map.get(StringDecoder.client(new byte[]{}, 58));
        // Only non-empty entries are copied, so a missing or empty entry leaves the field's
        // current value in place; the same holds for every field below.
        if (!TextUtils.isEmpty(id)) {
            info.setId(id);
        }
        String parentPackage = (String) map.get(StringDecoder3.timer(new byte[]{}, 20));
        if (!TextUtils.isEmpty(parentPackage)) {
            info.setParentPackage(parentPackage);
        }
        String token = (String) map.get(StringDecoder3.timer(new byte[]{}, 47));
        if (!TextUtils.isEmpty(token)) {
            info.setToken(token);
        }
        String versionName = (String) map.get(StringDecoder.client(new byte[]{}, 181));
        if (!TextUtils.isEmpty(versionName)) {
            info.setVersionName(versionName);
        }
        String packageName = (String) map.get(StringDecoder.client(new byte[]{}, 55));
        if (!TextUtils.isEmpty(packageName)) {
            info.setPackageName(packageName);
        }
        String pluginName = (String) map.get(StringDecoder.client(new byte[]{}, 140));
        if (!TextUtils.isEmpty(pluginName)) {
            info.setPluginName(pluginName);
        }
        String url = (String) map.get(StringDecoder.client(new byte[]{}, 119));
        if (!TextUtils.isEmpty(url)) {
            info.setUrl(url);
        }
        String iconUrl = (String) map.get(StringDecoder3.timer(new byte[]{}, 133));
        if (!TextUtils.isEmpty(iconUrl)) {
            info.setIconUrl(iconUrl);
        }
        String desc = (String) map.get(StringDecoder3.timer(new byte[]{}, 44));
        if (!TextUtils.isEmpty(desc)) {
            info.setDescription(desc);
        }
        String extra = (String) map.get(StringDecoder.client(new byte[]{}, 188));
        if (!TextUtils.isEmpty(extra)) {
            info.setExtra(extra);
        }
        String channel = (String) map.get(StringDecoder3.timer(new byte[]{}, 16));
        if (!TextUtils.isEmpty(channel)) {
            info.setChannel(channel);
        }
        String tags = (String) map.get(StringDecoder3.timer(new byte[]{}, 71));
        if (!TextUtils.isEmpty(tags)) {
            ArrayList splitTags = splitTags(tags);
            // Tags are set only when at least one non-empty piece survives the split, so an
            // earlier tag list is not replaced by an empty one.
            if (splitTags != null && splitTags.size() > 0) {
                info.setTags(splitTags);
            }
        }
        String title = (String) map.get(StringDecoder.client(new byte[]{}, 115));
        if (!TextUtils.isEmpty(title)) {
            info.setTitle(title);
        }
    }

    public String getTitle() {
        return this.title;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public String getParentPackage() {
        return this.parentPackage;
    }

    public void setParentPackage(String str) {
        this.parentPackage = str;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setToken(String str) {
        this.token = str;
    }

    // Prefers the registered parent plugin's package name when there is one.
    public String getVersionName() {
        PluginInfo byKey;
        if (!TextUtils.isEmpty(this.parentPackage) && (byKey = PluginRegistry.getInstance().findByKey(this.parentPackage)) != null) {
            String packageName = byKey.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                return packageName;
            }
        }
        return this.packageName;
    }

    public void setVersionName(String str) {
        this.versionName = str;
    }

    public String getUrl() {
        PluginInfo findByKey;
        // Uses the parent's URL whenever the parent is registered, even if that URL is empty. The
        // parent's own getUrl follows its own parentPackage in turn, so the lookup walks up the
        // chain.
        return (TextUtils.isEmpty(this.parentPackage) || (findByKey = PluginRegistry.getInstance().findByKey(this.parentPackage)) == null) ? this.url : findByKey.getUrl();
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setPluginName(String name) {
        // Unlike the other setters, this ignores null or empty names and keeps the current value.
        if (!TextUtils.isEmpty(name)) {
            pluginName = name;
        }
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setIconUrl(String str) {
        this.iconUrl = str;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public void setChannel(String str) {
        this.channel = str;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setTags(ArrayList arrayList) {
        this.tags = arrayList;
    }

    /**
     * Adds entries to the caller's map and replaces any entry that already has the same key. Empty
     * fields are left out rather than written as blanks.
     */
    public void toMap(Map map) {
        if (!TextUtils.isEmpty(this.id)) {
            map.put(StringDecoder3.timer(new byte[]{}, 107), this.id);
        }
        if (!TextUtils.isEmpty(this.parentPackage)) {
            map.put(StringDecoder3.timer(new byte[]{}, 58), this.parentPackage);
        }
        if (!TextUtils.isEmpty(this.token)) {
            map.put(StringDecoder.client(new byte[]{}, 18), this.token);
        }
        if (!TextUtils.isEmpty(this.versionName)) {
            map.put(StringDecoder.client(new byte[]{}, 184), this.versionName);
        }
        if (!TextUtils.isEmpty(this.packageName)) {
            map.put(StringDecoder3.timer(new byte[]{}, 30), this.packageName);
        }
        if (!TextUtils.isEmpty(this.pluginName)) {
            map.put(StringDecoder3.timer(new byte[]{}, 246), this.pluginName);
        }
        if (!TextUtils.isEmpty(this.url)) {
            map.put(StringDecoder3.timer(new byte[]{}, 125), this.url);
        }
        if (!TextUtils.isEmpty(this.iconUrl)) {
            map.put(StringDecoder3.timer(new byte[]{}, 101), this.iconUrl);
        }
        if (!TextUtils.isEmpty(this.description)) {
            map.put(StringDecoder3.timer(new byte[]{}, 146), this.description);
        }
        if (!TextUtils.isEmpty(this.extra)) {
            map.put(StringDecoder.client(new byte[]{}, 102), this.extra);
        }
        if (!TextUtils.isEmpty(this.channel)) {
            map.put(StringDecoder3.timer(new byte[]{}, 68), this.channel);
        }
        String joinTags = joinTags(this.tags);
        if (!TextUtils.isEmpty(joinTags)) {
            map.put(StringDecoder.client(new byte[]{}, 251), joinTags);
        }
        if (!TextUtils.isEmpty(this.title)) {
            map.put(StringDecoder.client(new byte[]{}, 86), this.title);
        }
    }

    /**
     * From here on, the accessors reuse existing fields: openId is id, uid is title, and the
     * parent key is parentPackage. The user-name setter writes packageName and the auth-token
     * setter writes url.
     */
    public String getOpenId() {
        return this.id;
    }

    public void setOpenId(String str) {
        this.id = str;
    }

    public String getUid() {
        return this.title;
    }

    public void setUid(String str) {
        this.title = str;
    }

    /**
     * Goes through getVersionName, so it returns the parent plugin's package name when one is
     * registered.
     */
    public String getUserName() {
        return getVersionName();
    }

    public void setUserName(String str) {
        this.packageName = str;
    }

    /**
     * Goes through getUrl, so the registered parent's URL takes precedence.
     */
    public String getAuthToken() {
        return getUrl();
    }

    public void setAuthToken(String str) {
        this.url = str;
    }

    public String getToken() {
        return this.token;
    }

    public String getParentKey() {
        return this.parentPackage;
    }
}
