/*
 * Holds one plugin's report fields as public mutable strings plus a tag list, and converts them to
 * and from a Map keyed by fixed decoded names. parseFrom copies each non-empty map value into a
 * target through its setter and splits the tag string into a list; toMap goes the other way,
 * writing only non-empty fields and joining the tags into one string. The display-name and
 * target-URL getters first look up this object's packageName in the PluginRegistry singleton and
 * prefer the registered entry over the local fields.
 */
package com.vivo.sdkplugin.registry;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringCipher;
import stringguard.runtime.core.codec.impl.StringDecoder;

public class ReportData {
    public String id;

    public String packageName;

    public String description;

    public String displayName;

    public String keywords;

    public String targetUrl;

    public String deepLink;

    public String title;

    public String imageUrl;

    public String videoUrl;

    public String reportUrl;

    public String clickReportUrl;

    /**
     * Raw list; joinTags casts each element to String, so an element of any other type fails with
     * ClassCastException when toMap runs.
     */
    public ArrayList tags;



    /**
     * Returns null for a null or empty list; otherwise the separator is appended after every
     * non-empty tag, so ["a", "", "b"] gives "a" + sep + "b" + sep with a trailing separator, and
     * a list holding only empty tags gives an empty string.
     */
    private static String joinTags(ArrayList tags) {
        if (tags == null || tags.size() <= 0) return null;

        StringBuilder sb = new StringBuilder();
        for (String tag : (ArrayList<String>) tags) {
            if (TextUtils.isEmpty(tag)) continue;
            sb.append(tag).append(StringDecoder.decode(new byte[]{}, 8));
        }
        return sb.toString();
    }

    private static ArrayList splitTags(String tagsString) {
        if (TextUtils.isEmpty(tagsString)) return null;

        ArrayList tags = new ArrayList();

        // split treats its argument as a regular expression and drops trailing empty strings;
        // empty pieces between separators are skipped below, so the returned list holds only
        // non-empty tags and may itself be empty.
        String[] tagsArray = tagsString.split(StringCipher.decrypt(new byte[]{}, 255));
        if (tagsArray != null && tagsArray.length > 0) {
            for (String tag : tagsArray) {
                if (TextUtils.isEmpty(tag)) continue;
                tags.add(tag);
            }
        }

        return tags;
    }

    /**
     * Merges rather than replaces: a key that is missing or maps to an empty value leaves that
     * field unchanged. A non-empty map with a null config throws NullPointerException, and a
     * non-String value throws ClassCastException.
     */
    public static void parseFrom(Map data, ReportData config) {
        if (data == null || data.size() <= 0) return;


        String value;
        value = (String) data.get(StringCipher.decrypt(new byte[]{}, 65));
        if (!TextUtils.isEmpty(value)) {
            config.setId(value);
        }

        value = (String) data.get(StringCipher.decrypt(new byte[]{}, 250));
        if (!TextUtils.isEmpty(value)) {
            config.setPackageName(value);
        }

        value = (String) data.get(StringCipher.decrypt(new byte[]{}, 34));
        if (!TextUtils.isEmpty(value)) {
            config.setDescription(value);
        }

        value = (String) data.get(StringCipher.decrypt(new byte[]{}, 142));
        if (!TextUtils.isEmpty(value)) {
            // Stored in displayName, but getDisplayName never reads that field, so this value
            // reaches callers only through toMap or the public field.
            config.setDisplayName(value);
        }

        value = (String) data.get(StringDecoder.decode(new byte[]{}, 79));
        if (!TextUtils.isEmpty(value)) {
            config.setTitle(value);
        }


        value = (String) data.get(StringCipher.decrypt(new byte[]{}, 139));
        if (!TextUtils.isEmpty(value)) {
            config.setTargetUrl(value);
        }

        value = (String) data.get(StringCipher.decrypt(new byte[]{}, 192));
        if (!TextUtils.isEmpty(value)) {
            config.setDeepLink(value);
        }

        value = (String) data.get(StringCipher.decrypt(new byte[]{}, 56));
        if (!TextUtils.isEmpty(value)) {
            config.setImageUrl(value);
        }

        value = (String) data.get(StringDecoder.decode(new byte[]{}, 103));
        if (!TextUtils.isEmpty(value)) {
            config.setVideoUrl(value);
        }

        value = (String) data.get(StringDecoder.decode(new byte[]{}, 247));
        if (!TextUtils.isEmpty(value)) {
            config.setReportUrl(value);
        }

        value = (String) data.get(StringCipher.decrypt(new byte[]{}, 13));
        if (!TextUtils.isEmpty(value)) {
            config.setClickReportUrl(value);
        }

        value = (String) data.get(StringCipher.decrypt(new byte[]{}, 231));
        if (!TextUtils.isEmpty(value)) {
            ArrayList tags = splitTags(value);
            // The tag list is replaced only when splitting yields at least one non-empty tag;
            // otherwise the previous list stays.
            if (tags != null && tags.size() > 0) {
                config.setTags(tags);
            }
        }

        value = (String) data.get(StringDecoder.decode(new byte[]{}, 37));
        if (!TextUtils.isEmpty(value)) {
            config.setKeywords(value);
        }
    }



    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayName() {
        // Example: with packageName set and a registered entry whose title is non-empty, that
        // title is returned; if packageName is empty, no entry exists, or the entry's title is
        // empty, this object's own title is returned instead.
        if (!TextUtils.isEmpty(packageName)) {
            ReportData data = PluginRegistry.getInstance().getPluginByName(packageName);
            if (data != null) {
                String newDisplayName = data.getTitle();
                if (!TextUtils.isEmpty(newDisplayName)) {
                    return newDisplayName;
                }
            }
        }

        return title;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTargetUrl() {
        if (!TextUtils.isEmpty(packageName)) {
            ReportData data = PluginRegistry.getInstance().getPluginByName(packageName);
            if (data != null) {
                // A registered entry wins even when its targetUrl is null or empty; the local
                // field is used only when packageName is empty or no entry is registered.
                return data.targetUrl;
            }
        }

        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        // Unlike the other setters, null or empty input is ignored, so an existing target URL
        // cannot be cleared through this method.
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        this.targetUrl = targetUrl;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setClickReportUrl(String clickReportUrl) {
        this.clickReportUrl = clickReportUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }


    /**
     * Only adds or overwrites entries: a field that is empty here leaves any entry already in
     * config under its key untouched. Fields are read directly, so the registry lookups in
     * getDisplayName and getTargetUrl play no part.
     */
    public void toMap(Map config) {
        String value;

        if (!TextUtils.isEmpty(id)) {
            value = id;
            config.put(StringDecoder.decode(new byte[]{}, 52), value);
        }

        if (!TextUtils.isEmpty(packageName)) {
            value = packageName;
            config.put(StringDecoder.decode(new byte[]{}, 200), value);
        }

        if (!TextUtils.isEmpty(description)) {
            value = description;
            config.put(StringDecoder.decode(new byte[]{}, 35), value);
        }

        if (!TextUtils.isEmpty(displayName)) {
            value = displayName;
            config.put(StringDecoder.decode(new byte[]{}, 220), value);
        }

        if (!TextUtils.isEmpty(title)) {
            value = title;
            config.put(StringDecoder.decode(new byte[]{}, 240), value);
        }

        if (!TextUtils.isEmpty(targetUrl)) {
            value = targetUrl;
            config.put(StringDecoder.decode(new byte[]{}, 178), value);
        }

        if (!TextUtils.isEmpty(deepLink)) {
            value = deepLink;
            config.put(StringDecoder.decode(new byte[]{}, 16), value);
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            value = imageUrl;
            config.put(StringDecoder.decode(new byte[]{}, 229), value);
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            value = videoUrl;
            config.put(StringDecoder.decode(new byte[]{}, 139), value);
        }

        if (!TextUtils.isEmpty(reportUrl)) {
            value = reportUrl;
            config.put(StringCipher.decrypt(new byte[]{}, 24), value);
        }

        if (!TextUtils.isEmpty(clickReportUrl)) {
            value = clickReportUrl;
            config.put(StringCipher.decrypt(new byte[]{}, 150), value);
        }

        value = joinTags(tags);
        // The entry is skipped when joinTags returns null (no tags) or an empty string (only empty
        // tags).
        if (!TextUtils.isEmpty(value)) {
            config.put(StringDecoder.decode(new byte[]{}, 6), value);
        }

        if (!TextUtils.isEmpty(keywords)) {
            value = keywords;
            config.put(StringDecoder.decode(new byte[]{}, 140), value);
        }

    }
}
