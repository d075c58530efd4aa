/*
 * Passes parameters between the native side and H5 pages through WebView cookies held by the
 * process-wide CookieManager. In the read direction, parseCookieMap turns the cookie string stored
 * for a URL into a key/value map, and parseSdkInfo and parseUserInfo copy selected entries into
 * PluginInfo and UserInfo objects. In the write direction, saveDeviceCookies first lets
 * syncCookieValues rebuild and write a signed map of encoded device identifiers. If that writes
 * nothing, saveDeviceCookies builds the same map itself through buildCookieMap and fillDeviceInfo,
 * then adds system, package and channel fields and writes them with writeCookies. All members are
 * static and share no state except the CookieManager.
 */
package com.vivo.unionsdk.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.InfoEncoder;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.user.UserInfo;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.DeviceIds;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2;
import u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2;

/**
 * 平台与游戏HT5直接通过webview cookie传参
 */
public class CookieHelper {

    /**
     * h5 sdk参数
     */
    public static PluginInfo parseSdkInfo(String url) {
        // When the URL has no cookie, the map is empty and every field below is null; a single
        // absent cookie leaves only its own field null.
        Map<String, String> cookies = parseCookieMap(url);
        String isLocalH5 = cookies.get(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 187));
        String pageUrl = cookies.get(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 83));
        String packageName = cookies.get(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 80));
        String deeplink = cookies.get(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 194));
        String version = cookies.get(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 178));
        // StringBuilder appends the text "null" for a missing value, so the log line still shows
        // every slot; version is read but not logged.
        StringBuilder builder = new StringBuilder();
        builder.append(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 95)).append(packageName).append(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 217)).append(pageUrl).append(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 199)).append(deeplink).append(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 253)).append(isLocalH5);
        Logger.log(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 36), builder.toString());
        // Values are copied into PluginInfo as they are, nulls included.
        PluginInfo sdkInfo = new PluginInfo();
        sdkInfo.setDeeplink(deeplink);
        sdkInfo.setPackageName(packageName);
        sdkInfo.setPageUrl(pageUrl);
        sdkInfo.setIsLocalH5(isLocalH5);
        sdkInfo.setVersion(version);
        return sdkInfo;
    }

    /**
     * 将应用信息写入cookie
     *
     * @param context 应用上下文
     */
    public static void saveDeviceCookies(Context context, String pluginVersion) {
        // syncCookieValues repeats this check, so after it passes, that call returns false only
        // when no cookie is stored yet for the URL.
        if (context == null || !UrlValidator.isTrustedUrl(pluginVersion)) {
            return;
        }
        HashMap<String, String> cookieValues = new HashMap<>();
        // A true result means the signed identifier map has already been written, so cookieValues
        // stays empty and only the fields below are added. A false result builds the identifier
        // map here with null oaid and vaid arguments.
        boolean cookied = syncCookieValues(context, pluginVersion);
        if (!cookied) {
            cookieValues = buildCookieMap(context, null, null);
        }
        String androidSdk = String.valueOf(Build.VERSION.SDK_INT);
        cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 196), androidSdk);
        String androidVersion = Build.VERSION.RELEASE;
        cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 48), androidVersion);
        String packageName = context.getPackageName();
        cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 88), packageName);
        String html5Version = "";
        // The query is parsed only when the string contains a marker; otherwise no H5 version
        // entry is added.
        if (!TextUtils.isEmpty(pluginVersion) && pluginVersion.contains(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 224))) {
            Map<String, String> params = UrlUtils.parseQuery(pluginVersion);
            if (params != null && params.containsKey(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 27))) {
                html5Version = params.get(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 70));
                cookieValues.put(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 163), html5Version);
            }
        }
        // The platform version field holds the string "0".
        String platformVersion = String.valueOf(0);
        cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 199), platformVersion);
        // 应用信息
        String appInfo = AppInfoUtils.getPlatformTag(context);
        cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 158), appInfo);
        // 手机渠道号
        String channel = ChannelManager.getInstance().getChannel();
        cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 211), channel);
        // 特殊厂商
        String isSpecialManufacturer = AppInfoUtils.isSpecialManufacturer() ? u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 157) : u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 24);
        // The value is one of two fixed strings chosen by AppInfoUtils.isSpecialManufacturer.
        cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 102), isSpecialManufacturer);
        cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 209), u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 168));
        // These fields go to a fixed URL, not to the one passed in, and each entry becomes its own
        // cookie.
        writeCookies(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 85), cookieValues);
    }

    /**
     * Returns the raw cookie string for the URL without splitting it into pairs.
     */
    public static String getCookie2(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    /**
     * 将cookie解析为键值Map
     */
    private static Map<String, String> parseCookieMap(String url) {
        // Each call reads the current store, so the map reflects cookies written since the last
        // call.
        String cookie = CookieManager.getInstance().getCookie(url);
        Map<String, String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(cookie)) {
            return cookieMap;
        }
        // After this split, each piece is split again into a name and a value. Pieces that do not
        // give exactly two parts are dropped, such as a value that contains the separator or a
        // bare name. The key is trimmed but the value is not, and a repeated name keeps its last
        // value.
        String[] cookies = cookie.split(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 180));
        for (String s : cookies) {
            if (!TextUtils.isEmpty(s)) {
                String[] kv = s.split(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 16));
                if (kv.length == 2) {
                    cookieMap.put(kv[0].trim(), kv[1]);
                }
            }
        }
        return cookieMap;
    }

    /**
     * 获取用户信息
     */
    public static UserInfo parseUserInfo(String url) {
        // An absent cookie yields null, and UserInfo receives it unchanged.
        Map<String, String> cookies = parseCookieMap(url);
        String nickName = cookies.get(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 163));
        String openId = cookies.get(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 115));
        String token = cookies.get(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 68));
        return new UserInfo(nickName, openId, token);
    }

    /**
     * 构造Map，便于生成Cookie或被编码
     */
    private static HashMap<String, String> buildCookieMap(Context context, String oaidParam, String vaidParam) {
        HashMap<String, String> cookieValues = new HashMap<>();

        // Identifier fields from fillDeviceInfo go in first, and the entries below are added to
        // the same map.
        fillDeviceInfo(cookieValues, context);
        String oaid = InfoEncoder.encode(DeviceIds.getOaid());
        cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 178), oaid);
        String udid = InfoEncoder.encode(DeviceIds.getUdid());
        cookieValues.put(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 127), udid);
        // Both parameters come from syncCookieValues, or are null when called from
        // saveDeviceCookies; each goes through InfoEncoder like the other identifiers.
        String vaid = InfoEncoder.encode(vaidParam);
        cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 169), vaid);
        String aaid = InfoEncoder.encode(oaidParam);
        cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 176), aaid);

        // 开机以来的毫秒数
        String ts = InfoEncoder.encode(String.valueOf(SystemClock.elapsedRealtime()));
        // The timestamp is SystemClock.elapsedRealtime, milliseconds since boot including sleep.
        // One hour after boot it gives "3600000" before encoding, so each build produces a new
        // value and a new signature.
        cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 193), ts);
        // 签名
        String sign = UrlSigner.sign(context, cookieValues);
        // UrlSigner signs every entry put so far. The signature is added only after the call, so
        // it is not part of its own input, and any entry added to the map later is not covered by
        // it.
        cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 86), sign);
        return cookieValues;
    }

    /**
     * 清除所有cookie
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // On API 21 and up, removeAllCookies runs asynchronously and the null argument means no
        // callback is told when it finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        // flush pushes the cookie store's current state to persistent storage.
        cookieManager.flush();
    }

    private static void writeCookies(String url, Map<String, String> cookiesMap) {
        // A null URL, a null map or an empty map writes nothing.
        if (url == null || cookiesMap == null || cookiesMap.size() <= 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Accepting cookies is switched on for the whole process before any cookie is set.
        cookieManager.setAcceptCookie(true);
        Iterator<Map.Entry<String, String>> iterator = cookiesMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String cookieName = next.getKey();
            String cookieValue = next.getValue();
            // Each entry becomes name, separator, value and suffix, set against the same URL; a
            // null value is concatenated as the text "null".
            String cookie = cookieName + u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 74) + cookieValue + u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 213);
            cookieManager.setCookie(url, cookie);
        }
    }

    /**
     * Android 9及以上写入MIIT设备标识；设置开启时写入设备号
     */
    private static void fillDeviceInfo(HashMap<String, String> cookieValues, Context context) {
        // MIIT identifiers are looked up only on Android 9 (API 28) and up, and below that none of
        // these three fields is added. When the lookup returns null, three keys get empty strings
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.DeviceIdInfo deviceIds = DeviceIds.loadMiitIds(context);
            if (deviceIds != null) {
                String aaid = InfoEncoder.encode(deviceIds.getAaid());
                cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 221), aaid);
                String vaid = InfoEncoder.encode(deviceIds.getVaid());
                cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 75), vaid);
                String oaid = InfoEncoder.encode(deviceIds.getOaid());
                cookieValues.put(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 83), oaid);
            } else {
                cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 54), "");
                cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 79), "");
                cookieValues.put(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 178), "");
            }
        }
        // The device number is added only when this default SharedPreferences flag is true, and it
        // reads false when never set.
        if ((context != null) && (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 60), false))) {
            String deviceId = InfoEncoder.encode(DeviceIds.getDeviceId(context));
            cookieValues.put(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 38), deviceId); // 手机设备号
        }
    }

    /**
     * 同步携带的字段
     */
    public static boolean syncCookieValues(Context context, String url) {
        // Returns false without writing for a null context, a rejected URL or no stored cookie;
        // true means a freshly built map has been written.
        if (context == null || !UrlValidator.isTrustedUrl(url)) {
            return false;
        }
        String cookie1 = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie1)) {
            return false;
        }
        // Only two cookie names are picked out. A missing one leaves its value as the empty
        // string, a repeated name keeps the last occurrence, and values are not trimmed.
        String[] cookies = cookie1.split(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 48));
        String oaid = "";
        String vaid = "";
        for (String s : cookies) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            String[] kv = s.split(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 24));
            if (kv.length == 2) {
                if (TextUtils.equals(kv[0].trim(), u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 236))) {
                    oaid = kv[1];
                } else if (TextUtils.equals(kv[0].trim(), u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 87))) {
                    vaid = kv[1];
                }
            }
        }
        // If the URL contains a marker string, the rebuilt cookies go to a fixed URL instead of
        // the one passed in.
        String up = url.contains(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 7)) ? u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 87) : url;
        // The found values become buildCookieMap's oaidParam and vaidParam in that order. Each
        // call therefore writes a new timestamp and signature alongside them.
        Map<String, String> updateMap = buildCookieMap(context, oaid, vaid);
        writeCookies(up, updateMap);
        return true;
    }

}
