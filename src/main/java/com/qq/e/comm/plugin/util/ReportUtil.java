/*
 * Sends a GET request to a report URL taken either from a JSON field or from a BaseAdInfo,
 * skipping null inputs and empty URLs.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

import stringguard.runtime.core.codec.decode.StringDecoder2;

public class ReportUtil {
    public static void reportFromJson(AdInfo adInfo, JSONObject reportJson) {
        // Ads of type 1 are skipped. optString returns an empty string for a missing field, which
        // reportUrl then ignores.
        if (adInfo != null && reportJson != null && adInfo.getType() != 1) {
            reportUrl(reportJson.optString(StringDecoder2.instance(new byte[]{}, 61)));
        }
    }

    public static void reportAdInfo(BaseAdInfo baseIcon) {
        // Only ads that answer true to needReport have their URL requested.
        if (baseIcon != null && baseIcon.needReport()) {
            reportUrl(baseIcon.getReportUrl());
        }
    }

    private static void reportUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            UrlRequester.get(url, true);
        }
    }
}
