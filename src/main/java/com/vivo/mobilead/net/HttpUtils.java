/*
 * Static helpers for building and signing ad request URLs and handling raw HTTP data: encoding
 * values, appending query parameters, filling macro placeholders in tracking links, parsing query
 * strings into maps, and streaming bytes. The signing path runs parseUrlParams to split a URL's
 * query into a key-to-value map, optionally merges extra parameters, and passes that map with the
 * URL to Signer.makeSign. processUrl then either stores the signature in a caller's map or appends
 * it to the URL through appendQueryParam, which URL-encodes the value via paramsEncode. Every
 * method is static and works only on its arguments, apart from the IP lookup through
 * PrivacyHelper.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

public class HttpUtils extends RequestConstants {
    private static final String TAG = null;

    /**
     * URL-encodes the value with the charset named by the decoded string. If encoding throws, for
     * example on a null input, the error is logged and the input is returned unchanged, so the
     * result may be unencoded.
     */
    public static String paramsEncode(String url) {
        try {
            return URLEncoder.encode(url, StringDecoder.decode(new byte[]{}, 42));
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 140), e);
        }
        return url;
    }

    /**
     * Base64-encodes the platform-default bytes of the value with NO_WRAP, so no line breaks are
     * inserted, then builds a String using the decoded charset name. A null input throws inside
     * the try, is logged, and null is returned as the fallback.
     */
    public static String paramsBase64(String url) {
        try {
            byte[] enc_bytes = Base64.encode(url.getBytes(), Base64.NO_WRAP);
            return new String(enc_bytes, StringDecoder.decode(new byte[]{}, 30));
        } catch (Exception e) {
            VADLog.e(StringDecoder2.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 131), e);
        }
        return url;
    }

    /**
     * Chooses between two separators by whether the URL already contains a decoded marker, then
     * appends the name, an inner separator and the value. Only the value is URL-encoded; paramName
     * is appended exactly as given. A null originalUrl throws NullPointerException from contains.
     */
    public static String appendQueryParam(String originalUrl, String paramName, String paramValue) {
        if (originalUrl.contains(StringDecoder2.decode(new byte[]{}, 68))) {
            originalUrl = originalUrl + StringDecoder2.decode(new byte[]{}, 122) + paramName + StringDecoder2.decode(new byte[]{}, 181) + paramsEncode(paramValue);
        } else {
            originalUrl = originalUrl + StringDecoder2.decode(new byte[]{}, 69) + paramName + StringDecoder2.decode(new byte[]{}, 30) + paramsEncode(paramValue);
        }
        return originalUrl;
    }

    /**
     * Replaces the connection's socket factory with one from a fresh SSLContext for the decoded
     * protocol name. The context is initialised with null key managers, trust managers and random
     * source, so the platform defaults apply. On any failure the connection keeps its existing
     * factory: the two checked exceptions print a stack trace and all others are swallowed.
     */
    public static void defaultSSL12(HttpsURLConnection connection) {
        try {
            SSLContext sslContext = SSLContext.getInstance(StringDecoder2.decode(new byte[]{}, 221));
            sslContext.init(null, null, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    public static String getDecryptEntity(String s) {
        return s;
    }

    /**
     * Reads the stream to its end in 8 KB chunks and returns every byte read, so an empty stream
     * yields a zero-length array. The stream is not closed here and stays owned by the caller. A
     * read failure propagates as IOException after the in-memory buffer is flushed.
     */
    public static byte[] inputStreamToByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int i = -1;
            while ((i = inputStream.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, i);
            }
        } finally {
            baos.flush();
        }
        return baos.toByteArray() != null ? baos.toByteArray() : new byte[0];
    }

    /**
     * Flattens a multi-valued header map to one value per name by keeping element 0 of each list.
     * Entries with a null key, such as the status-line entry that
     * HttpURLConnection.getHeaderFields reports, are skipped. Null or empty input gives an empty
     * map.
     */
    public static Map<String, String> convertHeaders(Map<String, List<String>> responseHeaders) {
        Map<String, String> result = new HashMap<String, String>();
        if (responseHeaders != null && responseHeaders.size() > 0) {
            Set<Map.Entry<String, List<String>>> entries = responseHeaders.entrySet();
            for (Map.Entry<String, List<String>> entry : entries) {
                if (entry.getKey() != null) {

                    result.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return result;
    }

    /**
     * Serialises the map as a flat JSON object of string values, skipping any pair whose key or
     * value is null or empty. For a null or empty map the result is "", not "{}". If every pair is
     * skipped the result is "{}"; for example {a:"1", b:""} gives {"a":"1"}. If a put throws, the
     * empty string is returned at once rather than a partial object.
     */
    public static String buildJson(HashMap<String, String> paramMap) {
        String json = "";
        JSONObject jsonObject = new JSONObject();
        if (paramMap != null && paramMap.size() > 0) {
            try {
                Set<Map.Entry<String, String>> entries = paramMap.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }
                    try {
                        jsonObject.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return json;
                    }
                }

            } catch (Exception e) {

            }
            json = jsonObject.toString();
        }
        return json;
    }

    /**
     * Reads a named parameter from the header value, or returns the given default.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        // Looks up a single header under a decoded name. With a plain HashMap, such as the one
        // convertHeaders returns, this lookup is case-sensitive.
        String headerValue = headers.get(StringDecoder2.decode(new byte[]{}, 227));
        if (headerValue != null) {
            String[] params = headerValue.split(StringDecoder.decode(new byte[]{}, 3));
            // Starts at index 1 because the first segment of the split header value is the main
            // value rather than a parameter. Each later segment is trimmed and split again. The
            // first segment with exactly two parts and an exactly matching name wins; segments
            // with any other part count are ignored.
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split(StringDecoder.decode(new byte[]{}, 67));
                if (pair.length == 2 && pair[0].equals(StringDecoder.decode(new byte[]{}, 55))) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    public static String defineReplace(String original, long timeStamp, int showOrClick,
                                       float upX, float upY, float acceleration, float acceleration_y,
                                       float acceleration_yz, float downMillion1, float downMillion2,
                                       float shuttle, String packageName) {
        // Delegates with a null ShakeData, so the full overload takes its no-data branch for shake
        // placeholders.
        return defineReplace(original, timeStamp, showOrClick, upX, upY, acceleration, acceleration_y,
                acceleration_yz, downMillion1, downMillion2, shuttle, null, packageName);
    }

    public static String defineReplace(String original, long timeStamp, int showOrClick,
                                       float upX, float upY, float acceleration, float acceleration_y,
                                       float acceleration_yz, float downMillion1, float downMillion2,
                                       float shuttle, ShakeData mData, String packageName) {
        // Delegates with stage 1 and empty shake strings, so the stage-2 block of the full
        // overload is skipped.
        return defineReplace(original, timeStamp, showOrClick, upX, upY, acceleration, acceleration_y,
                acceleration_yz, downMillion1, downMillion2,
                shuttle, mData, 1, "", "", "", "", packageName);
    }

    /**
     * Replaces the macro placeholders in the link with the given values.
     */
    public static String defineReplace(String original, long timeStamp, int showOrClick,
                                       float upX, float upY, float acceleration, float acceleration_y,
                                       float acceleration_yz, float downMillion1, float downMillion2,
                                       float shuttle, ShakeData mData,
                                       int stage, String shakeSpeedAcc, String shakeAngleAcc, String shakeSpeed, String shakeAngle, String packageName) {
        // Each step checks for one decoded marker with contains, then calls String.replace, which
        // substitutes every occurrence. Each step works on the previous result, so a value
        // inserted earlier is also exposed to the later replacements.
        String urlResult = original;

        // Shake progress values are written only at stage 2; at any other stage their placeholders
        // stay in the link. Callers must pass non-null shake strings here, because a null comes
        // back from paramsEncode's fallback and String.replace rejects a null replacement.
        if (stage == 2) {
            if (original.contains(StringDecoder.decode(new byte[]{}, 142))) {
                urlResult = original.replace(StringDecoder2.decode(new byte[]{}, 109), paramsEncode(String.valueOf(stage)));
            }
            if (urlResult.contains(StringDecoder2.decode(new byte[]{}, 46))) {
                urlResult = urlResult.replace(StringDecoder2.decode(new byte[]{}, 77), paramsEncode(shakeSpeedAcc));
            }
            if (urlResult.contains(StringDecoder.decode(new byte[]{}, 127))) {
                urlResult = urlResult.replace(StringDecoder.decode(new byte[]{}, 21), paramsEncode(shakeAngleAcc));
            }
            if (urlResult.contains(StringDecoder2.decode(new byte[]{}, 206))) {
                urlResult = urlResult.replace(StringDecoder.decode(new byte[]{}, 106), paramsEncode(shakeSpeed));
            }
            if (urlResult.contains(StringDecoder2.decode(new byte[]{}, 93))) {
                urlResult = urlResult.replace(StringDecoder2.decode(new byte[]{}, 163), paramsEncode(shakeAngle));
            }
        }
        // The timestamp and showOrClick are URL-encoded, while the IP value from PrivacyHelper is
        // inserted exactly as returned.
        if (urlResult.contains(StringDecoder.decode(new byte[]{}, 24))) {
            urlResult = urlResult.replace(StringDecoder.decode(new byte[]{}, 80), paramsEncode(String.valueOf(timeStamp)));
        }
        if (urlResult.contains(StringDecoder.decode(new byte[]{}, 174))) {
            urlResult = urlResult.replace(StringDecoder.decode(new byte[]{}, 220), PrivacyHelper.from().getVivoIp());
        }
        if (urlResult.contains(StringDecoder.decode(new byte[]{}, 207))) {
            urlResult = urlResult.replace(StringDecoder.decode(new byte[]{}, 20), paramsEncode(String.valueOf(showOrClick)));
        }
        // Touch and sensor floats go in through String.valueOf without URL-encoding. For example,
        // 1.5f becomes "1.5", and 1e10f appears in exponent form as "1.0E10".
        if (urlResult.contains(StringDecoder2.decode(new byte[]{}, 165))) {
            urlResult = urlResult.replace(StringDecoder2.decode(new byte[]{}, 68), String.valueOf(acceleration));
        }
        if (urlResult.contains(StringDecoder2.decode(new byte[]{}, 98))) {
            urlResult = urlResult.replace(StringDecoder.decode(new byte[]{}, 125), String.valueOf(acceleration_y));
        }
        if (urlResult.contains(StringDecoder2.decode(new byte[]{}, 77))) {
            urlResult = urlResult.replace(StringDecoder.decode(new byte[]{}, 68), String.valueOf(upX));
        }
        if (urlResult.contains(StringDecoder.decode(new byte[]{}, 41))) {
            urlResult = urlResult.replace(StringDecoder2.decode(new byte[]{}, 145), String.valueOf(upY));
        }
        if (urlResult.contains(StringDecoder2.decode(new byte[]{}, 97))) {
            urlResult = urlResult.replace(StringDecoder.decode(new byte[]{}, 195), String.valueOf(acceleration_yz));
        }
        if (urlResult.contains(StringDecoder.decode(new byte[]{}, 117))) {
            urlResult = urlResult.replace(StringDecoder2.decode(new byte[]{}, 39), String.valueOf(downMillion1));
        }
        if (urlResult.contains(StringDecoder.decode(new byte[]{}, 248))) {
            urlResult = urlResult.replace(StringDecoder2.decode(new byte[]{}, 88), String.valueOf(downMillion2));
        }
        if (urlResult.contains(StringDecoder2.decode(new byte[]{}, 248))) {
            urlResult = urlResult.replace(StringDecoder2.decode(new byte[]{}, 187), String.valueOf(shuttle));
        }
        // When ShakeData is present, its type flag and its configured and measured speed and angle
        // are written with String.valueOf. When it is null, only one placeholder is set to "false"
        // and the other shake-data placeholders are left in the link.
        if (mData != null) {
            if (urlResult.contains(StringDecoder.decode(new byte[]{}, 205))) {
                urlResult = urlResult.replace(StringDecoder2.decode(new byte[]{}, 182), String.valueOf(mData.isShakeType()));
            }
            if (urlResult.contains(StringDecoder.decode(new byte[]{}, 138))) {
                urlResult = urlResult.replace(StringDecoder2.decode(new byte[]{}, 63), String.valueOf(mData.getCfgSpeed()));
            }
            if (urlResult.contains(StringDecoder.decode(new byte[]{}, 59))) {
                urlResult = urlResult.replace(StringDecoder2.decode(new byte[]{}, 176), String.valueOf(mData.getCfgAngle()));
            }
            if (urlResult.contains(StringDecoder2.decode(new byte[]{}, 154))) {
                urlResult = urlResult.replace(StringDecoder2.decode(new byte[]{}, 199), String.valueOf(mData.getSensorSpeed()));
            }
            if (urlResult.contains(StringDecoder.decode(new byte[]{}, 158))) {
                urlResult = urlResult.replace(StringDecoder.decode(new byte[]{}, 0), String.valueOf(mData.getSensorAngle()));
            }
        } else if (urlResult.contains(StringDecoder.decode(new byte[]{}, 74))) {
            urlResult = urlResult.replace(StringDecoder2.decode(new byte[]{}, 124), String.valueOf(false));
        }

        // The package name is inserted unencoded and only when it is non-empty; with a null or
        // empty name the placeholder remains.
        if (urlResult.contains(StringDecoder2.decode(new byte[]{}, 121)) && !TextUtils.isEmpty(packageName)) {
            urlResult = urlResult.replace(StringDecoder2.decode(new byte[]{}, 146), packageName);
        }
        return urlResult;
    }

    /**
     * Signs the URL together with the caller's parameter map and stores the signature in that same
     * map under a decoded key, so the map is mutated and must be modifiable. If signing throws,
     * the stack trace is printed and the map is left without a signature.
     */
    public static void processUrl(String url, Map<String, String> map) {
        try {
            String sign = Signer.makeSign(StringDecoder2.decode(new byte[]{}, 217), url, map);
            VADLog.d(StringDecoder.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 110) + sign);
            map.put(StringDecoder2.decode(new byte[]{}, 254), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses and URL-decodes the query parameters, signs them together with the URL, and appends
     * the signature as one more encoded query parameter. If signing throws, the URL is returned
     * unsigned.
     */
    public static String processUrl(String url) {
        String result = url;
        HashMap<String, String> params = parseUrlParams(url, true);
        try {
            String sign = Signer.makeSign(StringDecoder2.decode(new byte[]{}, 84), url, params);
            VADLog.d(StringDecoder2.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 157) + sign);
            result = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 133), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Always returns a new raw HashMap, never null. When a decoded marker is present, the string
     * is split on a decoded pattern and only piece 1 is kept. If there is no piece 1, the
     * exception is caught and the string becomes empty.
     */
    public static HashMap parseUrlParams(String url, boolean encode) {
        HashMap map = new HashMap();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        if (url.contains(StringDecoder.decode(new byte[]{}, 18))) {
            try {
                url = url.split(StringDecoder2.decode(new byte[]{}, 16))[1];
            } catch (Exception e) {
                e.printStackTrace();
                url = "";
            }
        }
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(StringDecoder2.decode(new byte[]{}, 169)) == false) {
            } else {
                // Splits the string into pairs and each pair into name and value; when a pair has
                // more than two parts, only the second is used as the value. A pair with no value
                // part maps its name to "". Duplicate names keep the last value seen.
                String[] split = url.split(StringDecoder.decode(new byte[]{}, 176));
                int j = split.length;

                for (int i = 0; i < j; ++i) {
                    String[] kv = split[i].split(StringDecoder.decode(new byte[]{}, 241));
                    if (kv.length > 1) {
                        if (TextUtils.isEmpty(kv[1])) {
                            kv[1] = "";
                        }
                        String value = kv[1];

                        // When encode is true, values are URL-decoded with the decoded charset; if
                        // decoding fails, the raw value is kept.
                        if (encode) {
                            try {
                                value = URLDecoder.decode(value, StringDecoder.decode(new byte[]{}, 70));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        map.put(kv[0], value);
                    } else if (kv.length == 1) {
                        map.put(kv[0], "");
                    }
                }

                // Returning here means the error log below runs only when the string was empty
                // after stripping or lacked the pair marker.
                return map;
            }
        }
        VADLog.e(StringDecoder.decode(new byte[]{}, 42), StringDecoder2.decode(new byte[]{}, 194));
        return map;
    }

    public static String makeSign(String url, String paramName, String paramValue) {
        // Adds one extra pair to the URL's decoded query parameters before signing; it overrides a
        // query parameter of the same name. Returns the signature, or "" if signing throws, and
        // leaves the URL unchanged.
        HashMap map = parseUrlParams(url, true);
        String sign = "";
        try {
            if (map != null) {
                map.put(paramName, paramValue);
            }
            sign = Signer.makeSign(StringDecoder.decode(new byte[]{}, 29), url, map);
            VADLog.d(StringDecoder.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 116) + sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    public static String makeSign(String url, boolean encode1, String encParams, boolean encode2) {
        // Merges two parameter sets, each decoded or not according to its flag. putAll lets the
        // second set overwrite duplicate names from the URL's query. Returns the signature, or ""
        // if signing throws.
        HashMap encMap1 = parseUrlParams(url, encode1);
        HashMap encmap2 = parseUrlParams(encParams, encode2);

        String sign = "";
        try {
            if (encMap1 != null && encmap2 != null) {
                encMap1.putAll(encmap2);
            }
            sign = Signer.makeSign(StringDecoder2.decode(new byte[]{}, 230), url, encMap1);
            VADLog.d(StringDecoder2.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 127) + sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Copies all bytes in 1 KB chunks until the end of the stream. The output is then flushed and
     * passed to StreamUtility.closeQuietly even when a read or write fails, so the caller must not
     * use outputStream afterwards. Flush errors are ignored, read and write IOExceptions still
     * propagate, and the input stream is left open for the caller.
     */
    public static void transferStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        try {
            int i = -1;
            while ((i = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, i);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception e) {
                }
                StreamUtility.closeQuietly(outputStream);
            }
        }
    }

}
