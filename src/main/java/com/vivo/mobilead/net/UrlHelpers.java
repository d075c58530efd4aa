/*
 * Builds and reads URL query strings, and fills a parameter map with device, app and privacy
 * values. addParam URL-encodes one name and value and appends them using separators from
 * StringDecoder2. When the value splits into several parts, the remainder goes through parseParams
 * and then addParams, which calls addParam again for each entry. appendGreneralInfomation writes
 * into a map the caller owns, reading values from CommonParamUtils and PrivacyHelper.
 * getNeedEncrParams picks a subset of such a map by key, and getUriQueryMap splits a URI string
 * back into a map.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobad.BuildConfig;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.CommonParamUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.VADLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

public class UrlHelpers {

    private static final String PARAM_PATTERN =
            StringDecoder.decode(new byte[]{}, 232);

    /**
     * Returned by getNeedCiperKeys as this same array instance, so every caller shares it.
     */
    private static String[] needCiperKeys = {};

    /**
     * Returns url unchanged for a null or empty name. A null or blank value skips the split and
     * goes straight to addParamImpl.
     */
    public static String addParam(String url, String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return url;
        }
        String[] splitSubUrl = null;
        if (value != null && value.trim().length() > 0) {
            // a value that splits into several parts is added as its first part plus the parsed remainder
            splitSubUrl = value.split(StringDecoder2.decode(new byte[]{}, 247));
        }
        // With two or more parts, the first part becomes the value for name. The text after the
        // first part plus one more character is parsed into extra pairs; for example, a first part
        // of length 3 makes parsing start at index 4.
        if (splitSubUrl != null && splitSubUrl.length > 1) {
            url = addParamImpl(url, name, splitSubUrl[0]);
            Map<String, String> paramsMap = parseParams(value.substring(splitSubUrl[0].length() + 1));
            // addParams calls addParam for each parsed entry, so a parsed value that splits again
            // recurses one level deeper.
            return addParams(url, paramsMap);
        }
        return addParamImpl(url, name, value);
    }

    /**
     * Each encode call catches its own failure, so the raw name or value is appended instead. A
     * null value is not encoded, and string concatenation writes it as the text "null".
     */
    private static String addParamImpl(String url, String name, String value) {
        if (name == null) {
            return url;
        }
        try {
            name = URLEncoder.encode(name, StringDecoder2.decode(new byte[]{}, 111));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (value != null) {
                value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 119));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Appends a separator, the name, a second separator and the value to url, without checking
        // what url already holds.
        return url + StringDecoder2.decode(new byte[]{}, 222) + name + StringDecoder2.decode(new byte[]{}, 144) + value;
    }

    /**
     * A null url or null params returns url untouched. Entries with null keys are skipped, and
     * null values are still passed to addParam.
     */
    public static String addParams(String url, Map<String, String> params) {
        if (url != null && params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    url = addParam(url, key, value);
                }
            }
            // Runs only after all entries are appended. If the marker is present the url is
            // returned as is; otherwise replaceFirst, which treats its first argument as a regex,
            // rewrites only the first match.
            if (url.contains(StringDecoder2.decode(new byte[]{}, 178))) {
                return url;
            }
            url = url.replaceFirst(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 194));
        }
        return url;
    }

    /**
     * Mutates paramMap in place. All puts share one try, so an exception from any lookup stops the
     * remaining puts and keeps the entries already added. Values that need a Context are added
     * only when VivoAdHelper supplies one.
     */
    public static void appendGreneralInfomation(Map<String, String> paramMap) {
        if (paramMap == null) {
            return;
        }
        try {
            paramMap.put(StringDecoder.decode(new byte[]{}, 225), encode(Build.VERSION.RELEASE));
            paramMap.put(StringDecoder2.decode(new byte[]{}, 90), encode(String.valueOf(Build.VERSION.SDK_INT)));
            paramMap.put(StringDecoder2.decode(new byte[]{}, 77), encode(String.valueOf(Build.MANUFACTURER)));
            paramMap.put(StringDecoder2.decode(new byte[]{}, 185), encode(String.valueOf(System.currentTimeMillis())));
            paramMap.put(StringDecoder2.decode(new byte[]{}, 133), SystemUtils.getProductName());
            Context context = VivoAdHelper.from().getContext();
            if (context != null) {
                paramMap.put(StringDecoder.decode(new byte[]{}, 221), encode(String.valueOf(CommonParamUtils.getInstance(context).getAppVersion())));
                paramMap.put(StringDecoder2.decode(new byte[]{}, 87), encode(String.valueOf(CommonParamUtils.getInstance(context).getAppVersionName())));
                paramMap.put(StringDecoder2.decode(new byte[]{}, 168), encode(CommonParamUtils.getInstance(context).getAppPackageName()));
                paramMap.put(StringDecoder.decode(new byte[]{}, 170), String.valueOf(CommonParamUtils.getInstance(context).getAppstoreVersion()));
                paramMap.put(StringDecoder.decode(new byte[]{}, 139), String.valueOf(CommonParamUtils.getInstance(context).getGameCenterVersion()));

                String vivoConnectType = encode(String.valueOf(PrivacyHelper.from().getVivoConnectType()));
                paramMap.put(StringDecoder2.decode(new byte[]{}, 55), vivoConnectType);

                paramMap.put(StringDecoder.decode(new byte[]{}, 109), encode(CommonParamUtils.getInstance(context).getScreensize()));
                // Uses the same StringDecoder2 key (168) as the package-name put above, so this
                // value replaces it. The mobile-code put further down replaces it again when that
                // value is non-empty.
                paramMap.put(StringDecoder2.decode(new byte[]{}, 168), PrivacyHelper.from().getVivoCarrier());

                String vivoLanguageString = CommonParamUtils.getInstance(context).getLanguage();
                if (!TextUtils.isEmpty(vivoLanguageString)) {
                    paramMap.put(StringDecoder.decode(new byte[]{}, 154), encode(vivoLanguageString));
                }
                String vivoMacString = PrivacyHelper.from().getVivoMac();
                if (!TextUtils.isEmpty(vivoMacString)) {
                    // Shares its StringDecoder key (127) with the location put below, so a
                    // non-empty location overwrites this value.
                    paramMap.put(StringDecoder.decode(new byte[]{}, 127), encode(vivoMacString));
                }
                paramMap.put(StringDecoder2.decode(new byte[]{}, 121), CommonParamUtils.getInstance(context).getBatteryLevel());
                paramMap.put(StringDecoder2.decode(new byte[]{}, 155), String.valueOf(CommonParamUtils.getInstance(context).getElapsedTime()));
                paramMap.put(StringDecoder2.decode(new byte[]{}, 214), String.valueOf(CommonParamUtils.getInstance(context).getScreenBrightness()));
                paramMap.put(StringDecoder.decode(new byte[]{}, 153), CommonParamUtils.getInstance(context).getSysVersion());
            }
            // Fixed values added whether or not a context exists.
            paramMap.put(StringDecoder2.decode(new byte[]{}, 204), String.valueOf(6110));
            paramMap.put(StringDecoder2.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 0));
            paramMap.put(StringDecoder.decode(new byte[]{}, 213), String.valueOf(3));
            paramMap.put(StringDecoder2.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 34));
            paramMap.put(StringDecoder2.decode(new byte[]{}, 183), encode(String.valueOf(VivoAdHelper.from().getAppId())));
            // Stays empty without a context, which forces the generated-value fallback below.
            String vivoImeiString = "";
            if (context != null) {
                vivoImeiString = PrivacyHelper.from().getVivoImei();
            }
            // An empty value, or one equal to the decoded constant, is replaced by FPSetting's
            // generated value. With a context, the map then also records 1 or 0 for whether the
            // permission check returned PERMISSION_GRANTED.
            if (TextUtils.isEmpty(vivoImeiString) || StringDecoder.decode(new byte[]{}, 38).equals(vivoImeiString)) {
                vivoImeiString = FPSetting.getInstance().getGenerateIMEI();
                if (context != null) {
                    int permissionResult;
                    // checkSelfPermission exists only from API 23. Older versions use
                    // checkPermission with this process's pid and uid.
                    if (Build.VERSION.SDK_INT >= 23) {
                        permissionResult = context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 54));
                    } else {
                        permissionResult = context.checkPermission(StringDecoder2.decode(new byte[]{}, 44), Process.myPid(), Process.myUid());
                    }
                    boolean hasReadPhoneStatePermission = permissionResult == PackageManager.PERMISSION_GRANTED;
                    paramMap.put(StringDecoder2.decode(new byte[]{}, 212), String.valueOf(hasReadPhoneStatePermission ? 1 : 0));
                }
            }
            paramMap.put(StringDecoder2.decode(new byte[]{}, 96), encode(vivoImeiString));
            paramMap.put(StringDecoder2.decode(new byte[]{}, 47), encode(PrivacyHelper.from().getVivoAndroidId()));

            if (!TextUtils.isEmpty(String.valueOf(DeviceInfo.getPPI()))) {
                paramMap.put(StringDecoder2.decode(new byte[]{}, 5), String.valueOf(DeviceInfo.getPPI()));
            }
            String vivoMnccString = PrivacyHelper.from().getVivoMncmcc();
            if (!TextUtils.isEmpty(vivoMnccString)) {
                paramMap.put(StringDecoder2.decode(new byte[]{}, 168), vivoMnccString);
            }
            String vivoLocationString = PrivacyHelper.from().getVivoLocation();
            if (!TextUtils.isEmpty(vivoLocationString)) {
                paramMap.put(StringDecoder.decode(new byte[]{}, 127), encode(vivoLocationString));
                if (context != null) {
                    paramMap.put(StringDecoder.decode(new byte[]{}, 161), String.valueOf(CommonParamUtils.getInstance(context).getCoordTime()));
                }
            }
            paramMap.put(StringDecoder.decode(new byte[]{}, 20), PrivacyHelper.from().getVivoOaid());
            paramMap.put(StringDecoder.decode(new byte[]{}, 251), PrivacyHelper.from().getVivoVaid());
            paramMap.put(StringDecoder.decode(new byte[]{}, 29), String.valueOf(PrivacyHelper.from().getVivoOaidStatus()));
            paramMap.put(StringDecoder2.decode(new byte[]{}, 174), String.valueOf(PrivacyHelper.from().getPersonalRecommend()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from URLEncoder, including the NullPointerException thrown for a null param,
     * returns param as it was passed in.
     */
    private static String encode(String param) {
        try {
            param = URLEncoder.encode(param, StringDecoder.decode(new byte[]{}, 241));
        } catch (Exception e) {
            return param;
        }
        return param;
    }

    public static String[] getNeedCiperKeys() {
        return needCiperKeys;
    }

    /**
     * Always returns a new map, which is empty when either input is null or empty. Keys absent
     * from allParams are skipped, and present keys are copied even if their value is null. Debug
     * builds also log the result through map2LogString.
     */
    public static Map<String, String> getNeedEncrParams(Map<String, String> allParams, String[] needEncrKeys) {
        Map<String, String> encrParams = new HashMap<String, String>();
        if (allParams != null && !allParams.isEmpty() && needEncrKeys != null && needEncrKeys.length > 0) {
            for (String key : needEncrKeys) {
                if (allParams.containsKey(key)) {
                    String value = allParams.get(key);
                    encrParams.put(key, value);
                }
            }
        }
        if (BuildConfig.DEBUG) {
            VADLog.w(StringDecoder.decode(new byte[]{}, 89),
                    StringDecoder2.decode(new byte[]{}, 164) + map2LogString(encrParams));
        }
        return encrParams;
    }

    /**
     * Splits on the first decoded regex. The second piece is the query when present, otherwise the
     * whole string; any later pieces are ignored. Values are not URL-decoded, and a repeated key
     * keeps its last value.
     */
    public static HashMap<String, String> getUriQueryMap(String uriStr) {
        HashMap<String, String> resultMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(uriStr)) {
            String queryStr;
            String[] querySplit = uriStr.split(StringDecoder.decode(new byte[]{}, 140));
            if (querySplit.length > 1) {
                queryStr = querySplit[1];
            } else {
                queryStr = querySplit[0];
            }
            String[] queryParams = queryStr.split(StringDecoder.decode(new byte[]{}, 234));
            for (int i = 0; i < queryParams.length; i++) {
                String queryParamStr = queryParams[i];
                String[] queryParamSplit = queryParamStr.split(StringDecoder.decode(new byte[]{}, 216));
                // Only the first two parts are kept, so a pair splitting into k, v and x stores
                // k→v. A pair with no second part maps its key to "".
                if (queryParamSplit.length > 1) {
                    resultMap.put(queryParamSplit[0], queryParamSplit[1]);
                } else {
                    resultMap.put(queryParamSplit[0], "");
                }
            }
        }
        return resultMap;
    }

    /**
     * Joins entries with a separator between them and none after the last, by comparing the
     * counter i to size-1. A null map gives "".
     */
    private static String map2LogString(Map<String, String> params) {
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            int size = params.size();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey());
                sb.append(StringDecoder2.decode(new byte[]{}, 231));
                sb.append(entry.getValue());
                if (i < size - 1) {
                    sb.append(StringDecoder2.decode(new byte[]{}, 172));
                }
                i++;
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Collects the key/value pairs matched in the given string into a map.
     *
     * @param params text to scan
     * @return Map of parsed values
     */
    private static Map<String, String> parseParams(String params) {
        // Each regex match adds group 1 as the key and group 2 as the value, and a later match
        // replaces an earlier duplicate key. The pattern is compiled again on every call.
        Map<String, String> map = new HashMap<String, String>();
        if (params == null || params.trim().length() <= 0) {
            return map;
        }
        Pattern p = Pattern.compile(StringDecoder.decode(new byte[]{}, 131));
        Matcher m = p.matcher(params);

        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }
}
