/*
 * Collects device, network and app details into a parameter map and turns parameter maps into URL
 * query text. putDeviceInfo fills a caller-supplied map from Build, AdManager,
 * NetworkInfoProvider, ConfigManager, DeviceInfoManager and ScreenInfoProvider, URL-encoding many
 * of the values. applyParams then adds each entry to a URL through appendParam and
 * appendEncodedParam. appendParam and applyParams call each other, so a value that contains the
 * split separator becomes a value for its own key plus extra parsed parameters. filterParams
 * copies a chosen subset of a map, and getEmptyStrings hands out one shared empty array.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.DeviceInfoManager;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.NetworkInfoProvider;
import com.vivo.mobilead.util.ScreenInfoProvider;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import protect.strings.runtime.cipher.decoder.StringDecoder;
import protect.strings.runtime.cipher.decoder.StringDecoder2;

public class DeviceParams {
    /**
     * Shared zero-length array returned by getEmptyStrings; having no elements, it gives callers
     * nothing to change.
     */
    private static String[] EMPTY_STRINGS = new String[0];

    /**
     * Appends every entry with a non-null key in map iteration order, which for a HashMap is
     * unspecified, so parameter order in the result can vary. A null url or null map returns url
     * unchanged.
     */
    public static String applyParams(String url, Map<String, String> params) {
        if (url != null && params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    url = appendParam(url, key, value);
                }
            }

            // Runs even when params is empty, so a non-null url can change with no parameters
            // added; replaceFirst treats its first argument as a regular expression.
            if (!url.contains(StringDecoder.decode(new byte[]{}, 28))) {
                url = url.replaceFirst(StringDecoder2.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 66));
            }
        }

        return url;
    }

    /**
     * Produces url plus a separator, the encoded key, a second separator and the encoded value. If
     * encoding throws, the stack trace is printed and the raw key or value is used. A null value
     * skips encoding and is concatenated as the text "null".
     */
    private static String appendEncodedParam(String url, String key, String value) {
        if (key == null) {
            return url;
        } else {
            try {
                key = URLEncoder.encode(key, StringDecoder2.decode(new byte[]{}, 207));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String encodedValue = value;
            if (value != null) {
                try {
                    encodedValue = URLEncoder.encode(value, StringDecoder2.decode(new byte[]{}, 198));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return url + StringDecoder.decode(new byte[]{}, 134) + key + StringDecoder2.decode(new byte[]{}, 224) + encodedValue;
        }
    }

    /**
     * Each match of the decoded pattern adds group 1 as key and group 2 as value; a key matched
     * twice keeps the later value because HashMap.put overwrites. A null or blank query returns an
     * empty map.
     */
    private static Map<String, String> parseParams(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && query.trim().length() > 0) {
            Matcher matcher = Pattern.compile(StringDecoder2.decode(new byte[]{}, 153)).matcher(query);

            while (matcher.find()) {
                params.put(matcher.group(1), matcher.group(2));
            }
        }

        return params;
    }

    /**
     * Null or empty keys return url untouched. A null or blank value is never split and goes
     * straight to appendEncodedParam.
     */
    public static String appendParam(String url, String key, String value) {
        String[] parts;
        if (TextUtils.isEmpty(key)) {
            return url;
        } else {
            parts = null;
            if (value != null) {
                if (value.trim().length() > 0) {
                    // String.split takes a regular expression and drops trailing empty strings, so
                    // a value that only ends with the separator yields one part and is encoded
                    // whole.
                    parts = value.split(StringDecoder.decode(new byte[]{}, 222));
                }
            }

            if (parts != null && parts.length > 1) {
                // The first part belongs to this key, the rest is parsed as further parameters
                return applyParams(appendEncodedParam(url, key, parts[0]), parseParams(value.substring(parts[0].length() + 1)));
            } else {
                return appendEncodedParam(url, key, value);
            }
        }
    }

    /**
     * A null map is ignored. Every put sits inside one try block, so an exception from any
     * provider stops filling at that point and leaves the entries already added in the map.
     */
    public static void putDeviceInfo(Map<String, String> params) {
        if (params != null) {
            String value;
            Context context;
            try {
                params.put(StringDecoder2.decode(new byte[]{}, 190), urlEncode(Build.VERSION.RELEASE));
                int sdkInt = Build.VERSION.SDK_INT;
                params.put(StringDecoder.decode(new byte[]{}, 52), urlEncode(String.valueOf(sdkInt)));
                params.put(StringDecoder2.decode(new byte[]{}, 152), urlEncode(String.valueOf(Build.MANUFACTURER)));
                params.put(StringDecoder.decode(new byte[]{}, 114), urlEncode(String.valueOf(System.currentTimeMillis())));
                // The product name is stored without URL encoding, unlike the entries around it.
                params.put(StringDecoder.decode(new byte[]{}, 229), SystemUtils.getProductName());
                // When AdManager has no context, every network, operator and configuration entry
                // in the block below is left out.
                context = AdManager.getInstance().getContext();
                if (context != null) {
                    params.put(StringDecoder.decode(new byte[]{}, 89), urlEncode(String.valueOf(NetworkInfoProvider.getInstance(context).getNetworkType())));
                    params.put(StringDecoder.decode(new byte[]{}, 42), urlEncode(String.valueOf(NetworkInfoProvider.getInstance(context).getOperatorType())));
                    params.put(StringDecoder.decode(new byte[]{}, 58), urlEncode(NetworkInfoProvider.getInstance(context).getOperatorName()));
                    params.put(StringDecoder.decode(new byte[]{}, 76), String.valueOf(NetworkInfoProvider.getInstance(context).getSignalStrength()));
                    params.put(StringDecoder.decode(new byte[]{}, 83), String.valueOf(NetworkInfoProvider.getInstance(context).getLocationAreaCode()));
                    value = urlEncode(String.valueOf(ConfigManager.getInstance().getVersionCode()));
                    params.put(StringDecoder.decode(new byte[]{}, 247), value);
                    params.put(StringDecoder.decode(new byte[]{}, 205), urlEncode(NetworkInfoProvider.getInstance(context).getIpAddress()));
                    params.put(StringDecoder.decode(new byte[]{}, 103), ConfigManager.getInstance().getPackageName());
                    value = NetworkInfoProvider.getInstance(context).getSubscriberId();
                    // This key is set only for a non-empty subscriber id, and the ConfigManager
                    // subscriber id put further down can overwrite it.
                    if (!TextUtils.isEmpty(value)) {
                        params.put(StringDecoder2.decode(new byte[]{}, 226), urlEncode(value));
                    }

                    value = ConfigManager.getInstance().getUserAgent();
                    if (!TextUtils.isEmpty(value)) {
                        params.put(StringDecoder2.decode(new byte[]{}, 145), urlEncode(value));
                    }

                    params.put(StringDecoder2.decode(new byte[]{}, 87), NetworkInfoProvider.getInstance(context).getMacAddress());
                    params.put(StringDecoder2.decode(new byte[]{}, 244), String.valueOf(NetworkInfoProvider.getInstance(context).getCellId()));
                    params.put(StringDecoder.decode(new byte[]{}, 14), String.valueOf(NetworkInfoProvider.getInstance(context).getRoamingState()));
                    params.put(StringDecoder2.decode(new byte[]{}, 15), NetworkInfoProvider.getInstance(context).getWifiBssid());
                }
                // These fixed numbers and constant strings are added whether or not a context
                // exists.
                params.put(StringDecoder.decode(new byte[]{}, 201), String.valueOf(6100));
                params.put(StringDecoder.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 25));
                params.put(StringDecoder.decode(new byte[]{}, 125), String.valueOf(3));
                params.put(StringDecoder.decode(new byte[]{}, 216), StringDecoder2.decode(new byte[]{}, 125));
                params.put(StringDecoder2.decode(new byte[]{}, 21), urlEncode(String.valueOf(AdManager.getInstance().getAppId())));
                // With no context the value is empty, so the fallback below always takes the
                // DeviceInfoManager id.
                if (context != null) {
                    value = ConfigManager.getInstance().getDeviceId();
                } else {
                    value = "";
                }

                String deviceId = value;
                // Fall back to the shared device id when none or the placeholder value is set
                if (TextUtils.isEmpty(value) || StringDecoder.decode(new byte[]{}, 29).equals(value)) {
                    deviceId = DeviceInfoManager.getInstance().getDeviceId();
                    if (context != null) {
                        int permissionResult;
                        // From API 23 checkSelfPermission is used; older levels use
                        // checkPermission with this process's pid and uid.
                        if (sdkInt >= 23) {
                            permissionResult = context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 179));
                        } else {
                            permissionResult = context.checkPermission(StringDecoder.decode(new byte[]{}, 232), Process.myPid(), Process.myUid());
                        }
                        // A result of 0 is PackageManager.PERMISSION_GRANTED and is stored as "1";
                        // any other result is stored as "0".
                        params.put(StringDecoder2.decode(new byte[]{}, 166), String.valueOf(permissionResult == 0 ? 1 : 0));
                    }
                }

                params.put(StringDecoder2.decode(new byte[]{}, 61), urlEncode(deviceId));
                params.put(StringDecoder.decode(new byte[]{}, 59), urlEncode(ConfigManager.getInstance().getAndroidId()));
                // String.valueOf never returns an empty string, even for null, so this condition
                // is always true once getScreenDensity returns.
                if (!TextUtils.isEmpty(String.valueOf(ScreenInfoProvider.getScreenDensity()))) {
                    params.put(StringDecoder.decode(new byte[]{}, 207), String.valueOf(ScreenInfoProvider.getScreenDensity()));
                }

                value = ConfigManager.getInstance().getAdvertisingId();
                if (!TextUtils.isEmpty(value)) {
                    params.put(StringDecoder.decode(new byte[]{}, 171), value);
                }

                // A non-empty ConfigManager subscriber id replaces any value stored earlier under
                // the same key. The Wi-Fi level is added only in this case, and only when a
                // context exists.
                value = ConfigManager.getInstance().getSubscriberId();
                if (!TextUtils.isEmpty(value)) {
                    params.put(StringDecoder2.decode(new byte[]{}, 226), urlEncode(value));
                    if (context != null) {
                        params.put(StringDecoder.decode(new byte[]{}, 197), String.valueOf(NetworkInfoProvider.getInstance(context).getWifiLevel()));
                    }
                }

                params.put(StringDecoder.decode(new byte[]{}, 147), ConfigManager.getInstance().getDeviceModel());
                params.put(StringDecoder2.decode(new byte[]{}, 163), ConfigManager.getInstance().getSerialNumber());
                params.put(StringDecoder.decode(new byte[]{}, 215), String.valueOf(ConfigManager.getInstance().getScreenOrientation()));
                params.put(StringDecoder2.decode(new byte[]{}, 221), String.valueOf(ConfigManager.getInstance().getLaunchCount()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Encodes with a charset name from StringDecoder. Any exception returns the input unchanged;
     * URLEncoder.encode throws for a null string, so null stays null in the map.
     */
    private static String urlEncode(String value) {
        try {
            value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 202));
        } catch (Exception e) {
            return value;
        }

        return value;
    }

    /**
     * Always returns a new HashMap, never null. Null or empty arguments give an empty map. Keys
     * absent from params are skipped, a key present with a null value is copied as null, and a key
     * listed twice is simply put again.
     */
    public static Map<String, String> filterParams(Map<String, String> params, String[] keys) {
        HashMap<String, String> filtered = new HashMap<>();
        if (params != null && !params.isEmpty() && keys != null && keys.length > 0) {
            int count = keys.length;

            for (int index = 0; index < count; ++index) {
                String key = keys[index];
                if (params.containsKey(key)) {
                    filtered.put(key, params.get(key));
                }
            }
        }

        return filtered;
    }

    /**
     * Returns the same array instance on every call rather than allocating a new one.
     */
    public static String[] getEmptyStrings() {
        return EMPTY_STRINGS;
    }

}
