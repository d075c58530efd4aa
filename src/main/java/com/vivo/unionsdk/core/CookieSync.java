/*
 * Pushes the current user's cookies into the WebView CookieManager and checks one-time tokens.
 * syncCookies takes a token from stored user info, falling back to the device id. It fetches a
 * cookie string for that token, splits it into name/value pairs, and sets each pair under one
 * fixed URL. All methods read the static application context that the latest getInstance call
 * stored.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.internal.codec.decode.StringDecoder;
import stringguard.runtime.internal.codec.decode.StringDecoder2;

public class CookieSync {

    /**
     * Static and overwritten by every getInstance call, so all instances use the latest caller's
     * application context.
     */
    private static Context appContext;

    private CookieSync() {

    }

    public static CookieSync getInstance(Context context) {
        appContext = context.getApplicationContext();
        return CookieSyncHolder.getInstance();
    }

    /**
     * Empty input gives an empty map. Each non-empty piece is split again and kept only if it
     * yields exactly two parts, so a piece that splits into three parts is dropped. Keys are
     * trimmed but values are not, and a repeated key keeps its last value.
     */
    private static Map parseCookies(String cookieStr) {
        Map cookies = new HashMap<>();
        if (TextUtils.isEmpty(cookieStr)) {
            return cookies;
        }
        String[] split = cookieStr.split(StringDecoder.decode(new byte[] {}, 243));
        for (String cookie : split) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] data = cookie.split(StringDecoder.decode(new byte[] {}, 66));
                if (data.length == 2) {
                    cookies.put(data[0].trim(), data[1]);
                }
            }
        }
        return cookies;
    }

    public String getDeviceId() {
        return CommonUtils.getDeviceId(appContext);
    }

    public void syncCookies(CookieCallback tokenCallback) {
        // Past this check, onFinished is called exactly once on every path: at the early return
        // below or in the finally block.
        if (tokenCallback == null) {
            return;
        }
        String toke = null;
        PluginDetail pluginDetail = CookieUtils.toUserInfo(StringDecoder2.decode(new byte[] {}, 133));
        // If the detail is null, the token stays null and the flow ends at the empty check below.
        // If the detail's key is empty, the device id takes its place and AccountManager is told.
        if (pluginDetail != null) {
            toke = pluginDetail.getKey();
            if (TextUtils.isEmpty(toke)) {
                String deviceId = CommonUtils.getDeviceId(appContext);
                Logger.e(StringDecoder.decode(new byte[] {}, 174), StringDecoder.decode(new byte[] {}, 60) + deviceId);
                AccountManager.getInstance().notifyMessage(deviceId);
                toke = deviceId;
            }
        }

        if (TextUtils.isEmpty(toke)) {
            Logger.e(StringDecoder.decode(new byte[] {}, 32), StringDecoder2.decode(new byte[] {}, 0));
            tokenCallback.onFinished();
            return;
        }

        try {
            String cookies = CommonUtils.getCookieString(appContext, toke);
            if (!TextUtils.isEmpty(cookies)) {
                // Each entry is written back as key, separator and value under a single fixed URL.
                CookieManager.getInstance().setAcceptCookie(true);

                Map<String, String> cookieMap = parseCookies(cookies);
                for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                    CookieManager.getInstance().setCookie(StringDecoder.decode(new byte[] {}, 94),
                            entry.getKey() + StringDecoder.decode(new byte[] {}, 56) + entry.getValue());
                }
                // Only API 21 and above have flush; on older devices the cookies are set without
                // an explicit flush.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            // Failures while fetching or setting cookies are only logged; the finally block still
            // reports completion.
            Logger.w(StringDecoder.decode(new byte[] {}, 186), StringDecoder.decode(new byte[] {}, 74) + e.toString());
        } finally {
            tokenCallback.onFinished();
        }
    }

    public boolean verifyToken(PluginDetail detail, String token) {
        // The detail's key is used as the device id here; a missing detail, an empty key or an
        // empty token gives false without calling CommonUtils.
        String deviceId = detail != null ? detail.getKey() : null;
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(token)) {
            return false;
        }
        try {
            boolean ok = CommonUtils.checkToken(appContext, deviceId, token);
            // The stored token is removed whether or not it matched, so each one can be checked
            // only once; if checkToken throws, removal is skipped and false is returned.
            CommonUtils.removeToken(appContext, deviceId);
            return ok;
        } catch (Exception e) {
            Logger.e(StringDecoder.decode(new byte[] {}, 166), StringDecoder2.decode(new byte[] {}, 232) + e.toString());
        }
        return false;
    }

    public static final class CookieSyncHolder {

        private static final CookieSync instance = new CookieSync();

        public static CookieSync getInstance() {
            return instance;
        }
    }
}
