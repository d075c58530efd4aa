/*
 * Resolves ad display settings from JSON: a text color looked up in a remotely supplied
 * configuration array, and a floating-zone model built from an ad's JSON. parseFloatingZone
 * returns null unless both template fields are present. hasValidDpa applies the same two-field
 * test to the zone already stored on an ad. All methods are static and share no state.
 */
package com.qq.e.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.strings.strings.decode.decode.StringDecoder;
import guard.strings.strings.decode.decode.StringDecoder2;

public class AdConfigHelper {
    public static int resolveTextColor(BaseAdInfo adInfo) {
        // Starts from a fixed default color, which is returned unchanged when adInfo is null or no
        // configuration entry matches.
        int defaultTextColor = Color.parseColor(StringDecoder.instance(new byte[0], 191));
        if (adInfo != null) {
            String dpaZoneConfig = GDTADManager.getInstance().getSM().getString(StringDecoder2.instance(new byte[0], 106));
            Logger.debug(StringDecoder.instance(new byte[0], 84), StringDecoder2.instance(new byte[0], 79) + dpaZoneConfig);
            if (TextUtils.isEmpty(dpaZoneConfig)) {
                // An empty or missing setting falls back to a built-in configuration string, so
                // the parse below always has input.
                dpaZoneConfig = StringDecoder2.instance(new byte[0], 75);
            }
            // Ad type 25 uses one fixed lookup key; every other type is looked up by its own style
            // key.
            String langType = adInfo.getAdType() != 25 ? adInfo.getStyleKey()
                    : StringDecoder2.instance(new byte[0], 24);
            try {
                JSONArray dpaZoneArray = new JSONArray(dpaZoneConfig);
                int n = dpaZoneArray.length();
                // Every element is checked, so when several entries carry a color for the key, the
                // last one wins.
                for (int i = 0; i < n; i++) {
                    JSONObject obj = dpaZoneArray.getJSONObject(i);
                    String color = obj.optString(langType);
                    if (!TextUtils.isEmpty(color)) {
                        defaultTextColor = Color.parseColor(color);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON or a color that cannot be parsed ends the loop early but keeps
                // whatever color was set before the failure.
                e.printStackTrace();
            }
        }
        return defaultTextColor;
    }

    public static DpaFloatingZone parseFloatingZone(JSONObject json) {
        DpaFloatingZone res = new DpaFloatingZone();
        res.templateId = json.optString(StringDecoder.instance(new byte[0], 156));
        res.templateUrl = json.optString(StringDecoder2.instance(new byte[0], 199));
        // Missing either the template id or the URL discards the whole zone.
        if (TextUtils.isEmpty(res.templateId) || TextUtils.isEmpty(res.templateUrl)) {
            res = null;
        } else {
            JSONArray preloadObjectIDs = json.optJSONArray(StringDecoder.instance(new byte[0], 101));
            // imageUrls is only assigned for a non-empty array and otherwise keeps its default.
            if (preloadObjectIDs != null && preloadObjectIDs.length() > 0) {
                res.imageUrls = new String[preloadObjectIDs.length()];
                for (int i = 0, n = preloadObjectIDs.length(); i < n; i++) {
                    res.imageUrls[i] = preloadObjectIDs.optString(i);
                }
            }
            res.title = json.optString(StringDecoder.instance(new byte[0], 115));
            res.description = json.optString(StringDecoder.instance(new byte[0], 234));
            res.buttonText = json.optString(StringDecoder.instance(new byte[0], 150));
            // With no button text in the JSON, the fallback label depends on whether the JSON
            // describes a download ad.
            if (TextUtils.isEmpty(res.buttonText)) {
                res.buttonText = (AppInfoParser.isDownloadAdType(json) ? StringDecoder2.instance(new byte[0], 67) : StringDecoder.instance(new byte[0], 40));
            }
            Logger.debug(StringDecoder2.instance(new byte[0], 183), StringDecoder2.instance(new byte[0], 54) + res.toString());
        }
        return res;
    }

    public static boolean hasValidDpa(BaseAdInfo info) {
        // Same two-field rule as parseFloatingZone, applied to the zone already stored on the ad.
        return info != null && info.getDpaFloatingZone() != null
                && !TextUtils.isEmpty(info.getDpaFloatingZone().templateId)
                && !TextUtils.isEmpty(info.getDpaFloatingZone().templateUrl);
    }
}
