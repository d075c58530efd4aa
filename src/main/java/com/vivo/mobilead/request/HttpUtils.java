/*
 * Static helpers for building and signing request URLs and handling HTTP responses. parseQuery
 * turns a URL's query into a key/value map, RequestSigner.sign computes a signature over a URL
 * plus such a map, and appendParam with urlEncode writes the result back onto the URL.
 * fillTemplate substitutes click coordinates, metrics and identifiers into a URL template. Other
 * helpers flatten response headers, read a response body, set an SSL socket factory on an HTTPS
 * connection and serialise a map to JSON. No state is kept between calls, and most failures are
 * logged or printed and answered with the input unchanged or an empty result.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdMetrics;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import protect.strings.strings.decoder.decoder.StringDecoder;
import protect.strings.strings.decoder.decoder.StringDecoder2;

public class HttpUtils extends BaseTask {

    /**
     * Collapses a multi-valued header map into one value per name by keeping only the first
     * element of each list. The result is a new map and is empty when headers is null or empty.
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        Map<String, String> values = new HashMap<>();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                // HttpURLConnection reports its status line under a null key, so entries without a
                // name are dropped here.
                if (entry.getKey() != null) {
                    values.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }

        return values;
    }

    public static String base64Encode(String s) {
        try {
            // NO_WRAP keeps the Base64 output on a single line. The bytes come from the platform
            // default charset.
            byte[] data = Base64.encode(s.getBytes(), Base64.NO_WRAP);
            return new String(data, StringDecoder.instance(new byte[]{}, 147));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.instance(new byte[]{}, 203),
                StringDecoder.instance(new byte[]{}, 210), e);
            // On any failure, including a null input, the caller gets the original string back
            // unencoded.
            return s;
        }
    }

    public static String urlEncode(String s) {
        try {
            // A charset name the platform does not support, or a null input, throws here and falls
            // through to the catch, which returns s unencoded.
            return URLEncoder.encode(s, StringDecoder2.instance(new byte[]{}, 216));
        } catch (Exception e) {
            LogUtil.error(StringDecoder2.instance(new byte[]{}, 216),
                StringDecoder2.instance(new byte[]{}, 216), e);
            return s;
        }
    }

    /**
     * Signs a URL and appends the signature as a query parameter. The signature is computed over
     * the URL before the parameter is added, so it never covers itself. If signing throws, the
     * unsigned URL is returned.
     */
    public static String fetchAndAppend(String str) {
        String resultUrl = str;
        // The query is URL-decoded before signing, so the signer sees decoded values rather than
        // their percent-encoded form.
        HashMap<String, String> params = parseQuery(str, true);
        String signature = "";
        try {
            signature = RequestSigner.sign(StringDecoder2.instance(new byte[]{}, 200), str, params);
            LogUtil.debug(StringDecoder.instance(new byte[]{}, 177),
                StringDecoder.instance(new byte[]{}, 153) + signature);
            resultUrl = appendParam(str, StringDecoder.instance(new byte[]{}, 41), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultUrl;
    }

    public static String identity(String s) {
        return s;
    }

    /**
     * Finds one header in map, splits its value into segments and scans them from index 1, so the
     * first segment is never inspected. Each later segment is trimmed and split. The first one
     * yielding exactly two parts whose name matches is used. For a header with three segments,
     * only segments 1 and 2 are checked. If no segment matches, or the header is absent, the
     * caller's default str is returned.
     */
    public static String extractValue(Map<String, String> map, String str) {
        String headerValue = map.get(StringDecoder2.instance(new byte[]{}, 96));
        if (headerValue != null) {
            String[] split = headerValue.split(StringDecoder.instance(new byte[]{}, 204));
            int i = 1;
            while (true) {
                if (i >= split.length) {
                    break;
                }
                String[] split2 = split[i].trim().split(StringDecoder2.instance(new byte[]{}, 239));
                if (split2.length == 2 && split2[0].equals(StringDecoder.instance(new byte[]{}, 230))) {
                    str = split2[1];
                    break;
                }
                i++;
            }
        }
        return str;
    }

    /**
     * Reads the stream to its end in 8192-byte chunks and returns everything read. The stream is
     * not closed here, so closing it stays with the caller. An IOException from read propagates
     * after the finally block.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer= new byte[8192];
        int bufferSize = 8192;
        int length;
        try {
            // read may return fewer bytes than requested, so only length bytes of the buffer are
            // copied on each pass.
            while ((length = inputStream.read(buffer, 0, bufferSize)) != -1) {
                bo.write(buffer, 0, length);
            }
        } finally {
            bo.flush();
        }

        return bo.toByteArray() != null ? bo.toByteArray() : new byte[0];
    }

    /**
     * Replaces the connection's socket factory with one from a fresh SSLContext for the protocol
     * named by the decoder string.
     */
    public static void applySslFactory(HttpsURLConnection httpsURLConnection) {
        try {
            SSLContext sSLContext = SSLContext.getInstance(StringDecoder2.instance(new byte[]{}, 29));
            // Passing nulls makes JSSE use the default key managers, trust managers and
            // SecureRandom.
            sSLContext.init(null, null, null);
            httpsURLConnection.setSSLSocketFactory(sSLContext.getSocketFactory());
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
        } catch (KeyManagementException keyManagementException) {
            keyManagementException.printStackTrace();
        } catch (Exception e) {
        }
    }


    /**
     * Signs str using the union of both URLs' query parameters, each parsed with its own decode
     * flag. On a duplicate key, putAll lets the value from str2 win. The signature alone is
     * returned, or "" if signing throws.
     */
    public static String requestMerged(String str, boolean z, String str2, boolean z2) {
        HashMap<String, String> hashMap = parseQuery(str, z);
        HashMap<String, String> hashMap2 = parseQuery(str2, z2);
        String str3 = "";
        try {
            if (!(hashMap == null || hashMap2 == null)) {
                hashMap.putAll(hashMap2);
            }
            str3 = RequestSigner.sign(StringDecoder2.instance(new byte[]{}, 11), str, hashMap);
            LogUtil.debug(StringDecoder2.instance(new byte[]{}, 52),
                StringDecoder2.instance(new byte[]{}, 82) + str3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str3;
    }

    /**
     * Signs url with map and then stores the signature into the same map under a fixed key.
     * Signing happens before the put, so the signature is not part of its own input. The caller's
     * map is mutated, and it stays unchanged when signing fails.
     */
    public static void requestAndStore(String url, Map<String, String> map) {
        try {
            String signature = RequestSigner.sign(StringDecoder.instance(new byte[]{}, 84), url, map);
            LogUtil.debug(StringDecoder2.instance(new byte[]{}, 137),
                StringDecoder.instance(new byte[]{}, 78) + signature);
            map.put(StringDecoder.instance(new byte[]{}, 7), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL is tested for a marker string to choose which separator precedes the new parameter.
     * In both branches the key, a joining string and the URL-encoded value are appended. The key
     * itself is not encoded.
     */
    public static String appendParam(String url, String key, String value) {
        if (url.contains(StringDecoder2.instance(new byte[]{}, 97))) {
            return url + StringDecoder.instance(new byte[]{}, 49)
                + key + StringDecoder2.instance(new byte[]{}, 144) + urlEncode(value);
        } else {
            return url + StringDecoder.instance(new byte[]{}, 208)
                + key + StringDecoder.instance(new byte[]{}, 226) + urlEncode(value);
        }
    }

    /**
     * Returns an empty map for null or empty input. The map is raw-typed but holds only String
     * keys and values. For a duplicate key, the later pair overwrites the earlier one.
     */
    public static HashMap parseQuery(String str, boolean toDecode) {
        String queryString = str;
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(str)) {
            return map;
        }
        String[] m;
        // When the input contains the split marker, only the part after the first split is treated
        // as the query. If nothing follows, indexing m[1] throws and the query becomes empty,
        // which yields an empty map.
        if (str.contains(StringDecoder2.instance(new byte[]{}, 186))) {
            try {
                m = str.split(StringDecoder.instance(new byte[]{}, 179));
                queryString = m[1];
            } catch (Exception e) {
                e.printStackTrace();
                queryString = "";
            }
        }

        // A query without the expected content is logged and produces an empty map, not an error.
        if (!(TextUtils.isEmpty(queryString) || !queryString.contains(StringDecoder.instance(new byte[]{}, 223)))) {
            String[] arr = queryString.split(StringDecoder.instance(new byte[]{}, 25));
            int n = arr.length;
            for (int i = 0; i < n; i++) {
                // Pieces with more than two parts keep only the first two, so anything after a
                // second separator in a piece is dropped. A piece without a separator becomes a
                // key with an empty value.
                String[] items = arr[i].split(StringDecoder2.instance(new byte[]{}, 98));
                if (items.length > 1) {
                    if (TextUtils.isEmpty(items[1])) {
                        items[1] = "";
                    }

                    String value = items[1];
                    String key = items[0];
                    if (toDecode) {
                        try {
                            // If decoding fails, for example on a malformed percent escape, the
                            // raw undecoded value is stored instead.
                            value = URLDecoder.decode(items[1],
                                StringDecoder.instance(new byte[]{}, 199));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    map.put(key, value);
                } else if (items.length == 1) {
                    map.put(items[0], "");
                }
            }
        } else {
            LogUtil.error(StringDecoder.instance(new byte[]{}, 11),
                StringDecoder2.instance(new byte[]{}, 171));
        }
        return map;
    }

    /**
     * Replaces the placeholders found in the template with the given values.
     */
    public static String fillTemplate(String template, long templateId, int clickX, float clickY, float rootType, float downX, float downY, float upY, float upX, float product, float average, AdMetrics adMetrics, int sign, String src, String equal, String srcRate, String ip, String serverId) {
        // Substitutions are applied one after another to the growing string. A value inserted by
        // an earlier step is therefore still visible to every later contains and replace check.
        String group = template;
        // The five substitutions of sign, src, equal, srcRate and ip happen only when sign equals
        // 2. Any other sign leaves those placeholders in place.
        if (sign == 2) {
            if (group.contains(StringDecoder2.instance(new byte[]{}, 127))) {
                group = group.replace(StringDecoder2.instance(new byte[]{}, 146),
                    urlEncode(String.valueOf(sign)));
            }

            if (group.contains(StringDecoder.instance(new byte[]{}, 73))) {
                group = group.replace(StringDecoder.instance(new byte[]{}, 186),
                    urlEncode(src));
            }

            if (group.contains(StringDecoder2.instance(new byte[]{}, 120))) {
                group = group.replace(StringDecoder2.instance(new byte[]{}, 252),
                    urlEncode(equal));
            }

            if (group.contains(StringDecoder.instance(new byte[]{}, 11))) {
                group = group.replace(StringDecoder2.instance(new byte[]{}, 241),
                    urlEncode(srcRate));
            }

            if (group.contains(StringDecoder.instance(new byte[]{}, 157))) {
                group = group.replace(StringDecoder.instance(new byte[]{}, 99),
                    urlEncode(ip));
            }

        }
        if (group.contains(StringDecoder2.instance(new byte[]{}, 154))) {
            group = group.replace(StringDecoder2.instance(new byte[]{}, 242),
                urlEncode(String.valueOf(templateId)));
        }

        // This value comes from ConfigManager and is inserted without URL encoding.
        if (group.contains(StringDecoder2.instance(new byte[]{}, 38))) {
            group = group.replace(StringDecoder2.instance(new byte[]{}, 1),
                ConfigManager.getInstance().getParamValue());
        }

        if (group.contains(StringDecoder.instance(new byte[]{}, 33))) {
            group = group.replace(StringDecoder2.instance(new byte[]{}, 116),
                urlEncode(String.valueOf(clickX)));
        }

        // Float coordinates are inserted through String.valueOf without URL encoding, so 12
        // becomes "12.0" and very large or small values may appear in exponent form.
        if (group.contains(StringDecoder.instance(new byte[]{}, 44))) {
            group = group.replace(StringDecoder.instance(new byte[]{}, 139),
                String.valueOf(downX));
        }

        if (group.contains(StringDecoder.instance(new byte[]{}, 162))) {
            group = group.replace(StringDecoder.instance(new byte[]{}, 131),
                String.valueOf(downY));
        }

        if (group.contains(StringDecoder.instance(new byte[]{}, 250))) {
            group = group.replace(StringDecoder.instance(new byte[]{}, 2),
                String.valueOf(clickY));
        }

        if (group.contains(StringDecoder2.instance(new byte[]{}, 6))) {
            group = group.replace(StringDecoder.instance(new byte[]{}, 1),
                String.valueOf(rootType));
        }

        if (group.contains(StringDecoder.instance(new byte[]{}, 176))) {
            group = group.replace(StringDecoder2.instance(new byte[]{}, 23),
                String.valueOf(upY));
        }

        if (group.contains(StringDecoder2.instance(new byte[]{}, 126))) {
            group = group.replace(StringDecoder.instance(new byte[]{}, 157),
                String.valueOf(upX));
        }

        if (group.contains(StringDecoder.instance(new byte[]{}, 6))) {
            group = group.replace(StringDecoder.instance(new byte[]{}, 54),
                String.valueOf(product));
        }

        if (group.contains(StringDecoder.instance(new byte[]{}, 197))) {
            group = group.replace(StringDecoder.instance(new byte[]{}, 39),
                String.valueOf(average));
        }

        // With metrics present, five fields are filled in. Without them, only a single placeholder
        // is replaced, with the literal "false".
        if (adMetrics != null) {
            if (group.contains(StringDecoder.instance(new byte[]{}, 56))) {
                group = group.replace(StringDecoder2.instance(new byte[]{}, 75),
                    String.valueOf(adMetrics.getType()));
            }

            if (group.contains(StringDecoder2.instance(new byte[]{}, 202))) {
                group = group.replace(StringDecoder.instance(new byte[]{}, 69),
                    String.valueOf(adMetrics.getValue()));
            }

            if (group.contains(StringDecoder.instance(new byte[]{}, 26))) {
                group = group.replace(StringDecoder2.instance(new byte[]{}, 26),
                    String.valueOf(adMetrics.getCount()));
            }

            if (group.contains(StringDecoder2.instance(new byte[]{}, 34))) {
                group = group.replace(StringDecoder.instance(new byte[]{}, 90),
                    String.valueOf(adMetrics.getDuration()));
            }

            if (group.contains(StringDecoder.instance(new byte[]{}, 247))) {
                group = group.replace(StringDecoder.instance(new byte[]{}, 160),
                    String.valueOf(adMetrics.getStatus()));
            }

        } else if (group.contains(StringDecoder.instance(new byte[]{}, 159))) {
            group = group.replace(StringDecoder2.instance(new byte[]{}, 184),
                String.valueOf(false));
        }

        // An empty or null serverId leaves its placeholder untouched.
        if (group.contains(StringDecoder.instance(new byte[]{}, 129))
            && !TextUtils.isEmpty(serverId)) {
            group = group.replace(StringDecoder.instance(new byte[]{}, 25),
                serverId);
        }

        return group;
    }

    /**
     * Serialises a string map as a JSON object. It returns "" for a null or empty map and skips
     * entries whose key or value is empty, so a map of only such entries yields "{}".
     */
    public static String toJson(HashMap<String, String> hashMap) {
        JSONObject jSONObject = new JSONObject();
        if (hashMap == null || hashMap.size() <= 0) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        jSONObject.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failing put discards everything built so far and returns "", while a
                        // failure anywhere else in the loop returns the partial object built up to
                        // that point.
                        return "";
                    }
                }
            }
            return jSONObject.toString();
        } catch (Exception e2) {
            return jSONObject.toString();
        }
    }
}
