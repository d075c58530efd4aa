/*
 * Turns an ad JSON object into an AppInfo and picks out its download URL, choosing between two
 * field layouts by ad type. The apk check runs before the download check, so an object that
 * matches both is read with the flat layout. The download layout reads the package name from a
 * nested object and most other values from the outer data object. Both layouts set the install
 * status last, from ApkManager, keyed by the package name just read.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import strings.runtime.core.decoder.impl.StringDecoder;
import strings.runtime.core.decoder.impl.StringDecoder2;

public class AppInfoParser {
    public static AppInfo parseAppInfo(JSONObject jsonObject) {
        AppInfo appInfo = new AppInfo();
        // Every field below is read from this object or from objects nested in it. Both branches
        // require it, so when it is missing an empty AppInfo comes back.
        JSONObject dataObject = jsonObject.optJSONObject(StringDecoder2.timer(new byte[]{}, 18));
        if (dataObject != null) {
            JSONObject channelObject = dataObject.optJSONObject(StringDecoder2.timer(new byte[]{}, 27));
            if (channelObject != null) {
                AppChannelInfo appChannelInfo = parseAppChannelInfo(channelObject);
                appInfo.setChannelInfo(appChannelInfo);
            }
        }

        if (isApkAdType(jsonObject) && dataObject != null) {
            appInfo.setPackageName(dataObject.optString(StringDecoder.instance(new byte[]{}, 200)));
            // Missing keys fall back to a score of 5 and a download count of 100000. The other opt
            // calls give empty strings, 0 or NaN instead.
            appInfo.setScore(dataObject.optInt(StringDecoder.instance(new byte[]{}, 254), 5));
            appInfo.setDownloadCount(dataObject.optLong(StringDecoder2.timer(new byte[]{}, 199), 100000));
            appInfo.setRating(dataObject.optDouble(StringDecoder2.timer(new byte[]{}, 74)));
            appInfo.setName(dataObject.optString(StringDecoder.instance(new byte[]{}, 230)));
            appInfo.setIconUrl(dataObject.optString(StringDecoder.instance(new byte[]{}, 172)));
            appInfo.setDescription(dataObject.optString(StringDecoder.instance(new byte[]{}, 165)));
            appInfo.setPackageSize(dataObject.optLong(StringDecoder.instance(new byte[]{}, 53)));
            // This must follow setPackageName, because the status is looked up by the package name
            // set above.
            appInfo.setStatus(ApkManager.getInstance().getStatus(appInfo.getPackageName()));
        } else if (isDownloadAdType(jsonObject) && dataObject != null) {
            // Without this inner object, the download layout fills in nothing but the channel
            // info.
            JSONObject innerObject = dataObject.optJSONObject(StringDecoder.instance(new byte[]{}, 102));
            if (innerObject != null) {
                // a nested object, when present, takes precedence
                JSONObject preferredObject = innerObject.optJSONObject(StringDecoder.instance(new byte[]{}, 62));
                appInfo.setPackageName(preferredObject != null ? preferredObject.optString(StringDecoder.instance(new byte[]{}, 235)) :
                        innerObject.optString(StringDecoder2.timer(new byte[]{}, 34)));
                // Unlike the package name, these values come from the outer data object, not the
                // inner one.
                appInfo.setScore(dataObject.optInt(StringDecoder2.timer(new byte[]{}, 56)));
                appInfo.setRating(dataObject.optDouble(StringDecoder2.timer(new byte[]{}, 147)));
                appInfo.setName(dataObject.optString(StringDecoder2.timer(new byte[]{}, 100)));
                appInfo.setDescription(dataObject.optString(StringDecoder2.timer(new byte[]{}, 85)));
                appInfo.setPackageSize(dataObject.optLong(StringDecoder2.timer(new byte[]{}, 247)));
                appInfo.setStatus(ApkManager.getInstance().getStatus(appInfo.getPackageName()));

                JSONObject detailObject = innerObject.optJSONObject(StringDecoder2.timer(new byte[]{}, 221));
                if (detailObject != null) {
                    JSONObject nestedDetailObject = detailObject.optJSONObject(StringDecoder2.timer(new byte[]{}, 114));
                    // When a detail object exists but has no nested object, the download count
                    // comes from the data object and the method returns early, leaving the icon
                    // URL unset.
                    if (nestedDetailObject == null) {
                        appInfo.setDownloadCount(dataObject.optLong(StringDecoder2.timer(new byte[]{}, 159)));
                        return appInfo;
                    }
                    appInfo.setDownloadCount(nestedDetailObject.optLong(StringDecoder.instance(new byte[]{}, 105)));
                    appInfo.setIconUrl(nestedDetailObject.optString(StringDecoder.instance(new byte[]{}, 145)));
                } else {
                    appInfo.setDownloadCount(dataObject.optLong(StringDecoder2.timer(new byte[]{}, 107)));
                    appInfo.setIconUrl(dataObject.optString(StringDecoder.instance(new byte[]{}, 207)));
                }
            }
        }
        return appInfo;
    }

    /**
     * Returns true only for types 19, 12, 5 and 38. isDownloadAdType calls it after excluding
     * direct types when the flag is set.
     */
    private static boolean isSpecialType(int aType) {
        return aType == 19 || aType == 12 || aType == 5 || aType == 38;
    }

    /**
     * Copies six channel fields. Absent keys give empty strings or 0 rather than null, as
     * optString and optLong do.
     */
    private static AppChannelInfo parseAppChannelInfo(JSONObject aJsonObject) {
        AppChannelInfo appChannelInfo = new AppChannelInfo();
        appChannelInfo.setChannelId(aJsonObject.optString(StringDecoder2.timer(new byte[]{}, 225)));
        appChannelInfo.setChannelName(aJsonObject.optString(StringDecoder2.timer(new byte[]{}, 249)));
        appChannelInfo.setVersionCode(aJsonObject.optLong(StringDecoder2.timer(new byte[]{}, 3)));
        appChannelInfo.setIconUrl(aJsonObject.optString(StringDecoder.instance(new byte[]{}, 145)));
        appChannelInfo.setDescription(aJsonObject.optString(StringDecoder2.timer(new byte[]{}, 162)));
        appChannelInfo.setExtra(aJsonObject.optString(StringDecoder2.timer(new byte[]{}, 18)));
        return appChannelInfo;
    }

    public static boolean isDirectType(int type) {
        return type == 19 || type == 12;
    }

    /**
     * Follows the same two layouts as parseAppInfo: the apk layout reads one key of the data
     * object, and the download layout reads the nested object if present, otherwise the inner
     * object. Returns null when the input or the inner object is missing or neither type matches,
     * but an empty string when only the final key is absent.
     */
    public static String getDownloadUrl(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject dataObject = jsonObject.optJSONObject(StringDecoder2.timer(new byte[]{}, 201));
            if (isApkAdType(jsonObject) && dataObject != null) {
                return dataObject.optString(StringDecoder2.timer(new byte[]{}, 190));
            } else if (isDownloadAdType(jsonObject) && dataObject != null) {
                dataObject = dataObject.optJSONObject(StringDecoder2.timer(new byte[]{}, 97));
                if (dataObject == null) {
                    return null;
                }
                JSONObject nestedObject = dataObject.optJSONObject(StringDecoder2.timer(new byte[]{}, 60));
                if (nestedObject != null) {
                    return nestedObject.optString(StringDecoder2.timer(new byte[]{}, 219));
                } else {
                    return dataObject.optString(StringDecoder.instance(new byte[]{}, 200));
                }
            }
        }
        return null;
    }

    public static boolean isDownloadAdType(JSONObject adObj) {
        if (adObj != null) {
            // Any value other than 1 counts as flag off, including a missing key, which is read as
            // 0.
            int flag = adObj.optInt(StringDecoder2.timer(new byte[]{}, 110)) == 1 ? 1 : 0;
            int adType = adObj.optInt(StringDecoder2.timer(new byte[]{}, 74));
            // with the flag set, direct types are excluded
            if (flag == 0 || !isDirectType(adType)) {
                // With flag 1 and type 19 this line is skipped and the result is false. With flag
                // 0 and type 19 the result is true. Type 5 gives true whatever the flag, and type
                // 7 gives false.
                return isSpecialType(adType);
            }
        }
        return false;
    }

    public static boolean isApkAdType(JSONObject jsonObject) {
        // Only type 38 counts, and it is read from its own key. A null object gives false.
        return jsonObject != null &&
                jsonObject.optInt(StringDecoder.instance(new byte[]{}, 31)) == 38;
    }
}
