/*
 * Moves key-value data between Android WebView's shared CookieManager store and the SDK. Reading
 * goes through parseCookies, which turns the cookie header for a URL into a map; toUserInfo and
 * toAccountInfo pick fields from that map. Writing starts at syncCookies, which checks the URL
 * against DomainWhitelist. If cookies already exist, hasCookieForUrl refreshes a signed set of
 * identity cookies; otherwise syncCookies builds that set itself, then adds device, app and
 * channel values and hands everything to setCookies. clearCookies wipes the whole process-wide
 * store, not only entries written here.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.Encoder;
import com.vivo.unionsdk.pay.SessionInfo;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.utils.BoolUtils;
import com.vivo.unionsdk.utils.DeviceIds;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import strings.strings.strings.decoder.decoder.StringDecoder;
import strings.strings.strings.decoder.decoder.StringDecoder2;

public class CookieUtils {

    /**
     * Builds a PluginDetail from five values in the cookies stored for url. A key that is absent
     * leaves the matching field null, and four of the values are written to the debug log first.
     */
    public static PluginDetail toUserInfo(String url) {
        Map<String, String> cookieMap = parseCookies(url);
        String pkg = cookieMap.get(StringDecoder2.decode(new byte[]{}, 28));
        String title = cookieMap.get(StringDecoder2.decode(new byte[]{}, 71));
        String id = cookieMap.get(StringDecoder.decode(new byte[]{}, 241));
        String pageUrl = cookieMap.get(StringDecoder.decode(new byte[]{}, 223));
        String parentPackage = cookieMap.get(StringDecoder.decode(new byte[]{}, 84));
        String str = StringDecoder2.decode(new byte[]{}, 20) + id + StringDecoder2.decode(new byte[]{}, 167) + title + StringDecoder.decode(new byte[]{}, 248) + pageUrl + StringDecoder.decode(new byte[]{}, 194) + pkg;
        Logger.d(StringDecoder2.decode(new byte[]{}, 190), str);

        PluginDetail pluginDetail = new PluginDetail();
        pluginDetail.setUrl(pageUrl);
        pluginDetail.setId(id);
        pluginDetail.setTitle(title);
        pluginDetail.setPackageName(pkg);
        pluginDetail.setParentPackage(parentPackage);
        return pluginDetail;
    }

    /**
     * Does nothing for a null context or a URL that isWhitelistedUrl rejects. The cookies are
     * written to a fixed decoded address, not to url itself.
     */
    public static void syncCookies(Context context, String url) {
        if (context == null || !DomainWhitelist.isWhitelistedUrl(url)) {
            return;
        }

        HashMap<String, String> cookieParams = new HashMap<>();
        // hasCookieForUrl is not a pure check: when cookies exist it already rewrites the signed
        // identity cookies, so the map stays empty here and only the values added below are
        // written.
        boolean isExisted = hasCookieForUrl(context, url);
        if (!isExisted) {
            // With no stored cookies yet, the signed identity set is built fresh, with a null
            // token and nickname.
            cookieParams = buildCookieParams(context, null, null);
        }

        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        cookieParams.put(StringDecoder2.decode(new byte[]{}, 9), sdkVersion);

        String releaseVersion = Build.VERSION.RELEASE;
        cookieParams.put(StringDecoder.decode(new byte[]{}, 137), releaseVersion);

        String pkgName = context.getPackageName();
        cookieParams.put(StringDecoder2.decode(new byte[]{}, 167), pkgName);

        // The plugin id is copied only when the URL contains the decoded marker and its parsed
        // query holds the decoded key. The value is cast to String, so a non-String value would
        // throw ClassCastException.
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder2.decode(new byte[]{}, 146))) {
            Map<?, ?> queryParams = ParamUtils.parseParams(url);
            if (queryParams != null && queryParams.containsKey(StringDecoder2.decode(new byte[]{}, 226))) {
                Object pluginId = queryParams.get(StringDecoder.decode(new byte[]{}, 14));
                cookieParams.put(StringDecoder2.decode(new byte[]{}, 211), (String) pluginId);
            }
        }

        // The child flag is sent as 0 on every call.
        int isChild = 0;
        cookieParams.put(StringDecoder.decode(new byte[]{}, 169), String.valueOf(isChild));

        String deviceInfo = BoolUtils.getDeviceInfo(context);
        cookieParams.put(StringDecoder.decode(new byte[]{}, 246), deviceInfo);

        String channelId = ChannelInfoLoader.getInstance().getChannel();
        cookieParams.put(StringDecoder.decode(new byte[]{}, 62), channelId);

        // One of two decoded constants is sent, depending on BoolUtils.isEnabled().
        String sterilizeFlag = (BoolUtils.isEnabled()) ? StringDecoder2.decode(new byte[]{}, 1) : StringDecoder.decode(new byte[]{}, 19);
        cookieParams.put(StringDecoder.decode(new byte[]{}, 16), sterilizeFlag);

        cookieParams.put(StringDecoder.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 129));
        // Each entry becomes its own cookie. Any null value, for example from a lookup above, is
        // written as the text null by string concatenation.
        setCookies(StringDecoder.decode(new byte[]{}, 13), cookieParams);
    }

    /**
     * Returns the raw cookie header for url, which CookieManager gives as null when nothing is
     * stored.
     */
    public static String getCookie2(@NonNull String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    /**
     * Splits the cookie header first into entries and then each entry into a name and a value. An
     * empty or null header gives an empty map.
     */
    private static Map<String, String> parseCookies(@NonNull String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieString = cookieManager.getCookie(url);
        Map<String, String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(cookieString)) {
            return cookieMap;
        }
        String[] cookies = cookieString.split(StringDecoder.decode(new byte[]{}, 116));
        for (String str : cookies) {
            if (!TextUtils.isEmpty(str)) {
                String[] cookie = str.split(StringDecoder.decode(new byte[]{}, 2));
                // An entry that does not split into exactly two parts, such as one whose value
                // itself holds the separator, is dropped. Names are trimmed but values are kept as
                // they are, and a repeated name keeps its last value.
                if (cookie.length == 2) {
                    cookieMap.put(cookie[0].trim(), cookie[1]);
                }
            }
        }
        return cookieMap;
    }

    /**
     * Performs the same lookup as toUserInfo, but for the three session fields. A missing cookie
     * gives a null field.
     */
    public static SessionInfo toAccountInfo(String url) {
        Map<String, String> stringMap = parseCookies(url);
        String token = stringMap.get(StringDecoder2.decode(new byte[]{}, 1));
        String openId = stringMap.get(StringDecoder.decode(new byte[]{}, 142));
        String nickname = stringMap.get(StringDecoder.decode(new byte[]{}, 130));
        return new SessionInfo(token, openId, nickname);
    }

    /**
     * Builds the signed identity map from the MIIT ids added by putDeviceInfo, two more encoded
     * device ids, the encoded nickname and token, and an encoded elapsedRealtime reading. Because
     * of that reading, the map changes over time.
     */
    private static HashMap<String, String> buildCookieParams(
            @Nullable Context context, @Nullable String token, @Nullable String nickname) {
        HashMap<String, String> params = new HashMap<>();
        putDeviceInfo(params, context);
        String imei = Encoder.encode(DeviceIds.getOaid());
        params.put(StringDecoder2.decode(new byte[]{}, 183), imei);
        String serial = Encoder.encode(DeviceIds.getUdid());
        params.put(StringDecoder.decode(new byte[]{}, 95), serial);

        nickname = Encoder.encode(nickname);
        params.put(StringDecoder2.decode(new byte[]{}, 238), nickname);

        token = Encoder.encode(token);
        params.put(StringDecoder.decode(new byte[]{}, 218), token);

        String mTime = Encoder.encode(String.valueOf(SystemClock.elapsedRealtime()));
        params.put(StringDecoder2.decode(new byte[]{}, 234), mTime);

        // UrlSigner receives the map as it stands, before the signature key is added. Entries that
        // syncCookies puts in afterwards are not part of what was passed to the signer.
        String signed = UrlSigner.sign(context, params);
        params.put(StringDecoder2.decode(new byte[]{}, 1), signed);
        return params;
    }

    /**
     * Removes every cookie in the WebView store, using removeAllCookies on API 21 and later and
     * the older removeAllCookie below it. flush then writes the change to persistent storage.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        cookieManager.flush();
    }

    /**
     * Does nothing for a null URL or a null or empty map. Otherwise each entry becomes its own
     * setCookie call made of the name, a separator, the value and a trailing decoded suffix.
     */
    private static void setCookies(@Nullable String url, @Nullable Map<String, String> cookies) {
        if (url == null || cookies == null || cookies.size() <= 0) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is a process-wide singleton, so this switches on cookie acceptance for
        // every WebView in the app.
        cookieManager.setAcceptCookie(true);

        Iterator<Map.Entry<String, String>> iterator = cookies.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String val = entry.getValue();
            String cookie = key + StringDecoder2.decode(new byte[]{}, 174) + val + StringDecoder.decode(new byte[]{}, 120);
            cookieManager.setCookie(url, cookie);
        }
    }

    /**
     * On API 28 and above, adds the three encoded MIIT ids, or empty strings under three keys when
     * loadMiitIds returns null. On older versions this block is skipped entirely.
     */
    private static void putDeviceInfo(HashMap<String, String> params,
                                      @Nullable Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final MiitHelper.IdInfo identifiers = DeviceIds.loadMiitIds(context);
            if (identifiers != null) {
                String val = Encoder.encode(identifiers.getOaid());
                params.put(StringDecoder.decode(new byte[]{}, 152), val);

                val = Encoder.encode(identifiers.getVaid());
                params.put(StringDecoder.decode(new byte[]{}, 250), val);

                val = Encoder.encode(identifiers.getAaid());
                params.put(StringDecoder.decode(new byte[]{}, 145), val);
            } else {
                params.put(StringDecoder.decode(new byte[]{}, 138), "");
                params.put(StringDecoder.decode(new byte[]{}, 234), "");
                params.put(StringDecoder2.decode(new byte[]{}, 40), "");
            }
        }

        // An encoded device id is added only when a boolean in the default SharedPreferences is
        // true; the lookup defaults to false when the value is unset. A null context skips this
        // step.
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            if (sp.getBoolean(StringDecoder2.decode(new byte[]{}, 113), false)) {
                final String oaidInfo = DeviceIds.getDeviceId(context);
                final String val = Encoder.encode(oaidInfo);
                params.put(StringDecoder2.decode(new byte[]{}, 245), val);
            }
        }
    }

    /**
     * Returns false for a null context, a rejected URL or no stored cookies. Otherwise it rewrites
     * the signed identity cookies and returns true, even when neither a token nor an open id was
     * found.
     */
    public static boolean hasCookieForUrl(@Nullable final Context context,
                                          @Nullable final String url) {
        if (context == null || !DomainWhitelist.isWhitelistedUrl(url)) {
            return false;
        }
        String cookieString = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookieString)) {
            return false;
        }

        // Both stay as empty strings when their cookies are absent, and for a duplicate name the
        // last occurrence wins.
        String token = "";
        String openId = "";
        String[] cookies = cookieString.split(StringDecoder.decode(new byte[]{}, 33));
        for (String str : cookies) {
            if (!TextUtils.isEmpty(str)) {
                String[] cookie = str.split(StringDecoder.decode(new byte[]{}, 221));
                if (cookie.length == 2) {
                    if (TextUtils.equals(cookie[0].trim(), StringDecoder.decode(new byte[]{}, 21))) {
                        token = cookie[1];
                    } else if (TextUtils.equals(cookie[0].trim(), StringDecoder.decode(new byte[]{}, 67))) {
                        openId = cookie[1];
                    }
                }
            }
        }
        // When the URL contains the decoded marker, the cookies go to a fixed decoded address
        // instead of to url.
        String trimUrl = url;
        boolean containsHttps = url.contains(StringDecoder.decode(new byte[]{}, 247));
        if (containsHttps) {
            trimUrl = StringDecoder2.decode(new byte[]{}, 249);
        }
        // openId fills the nickname parameter of buildCookieParams, so it is stored under the
        // nickname key.
        HashMap<String, String> cookieParams = buildCookieParams(context, token, openId);
        setCookies(trimUrl, cookieParams);
        return true;
    }
}
