/*
 * Converts between parameter maps and query strings. buildQuery URL-encodes each non-empty key and
 * value, joins the pairs with constant separators in the map's key order, and then URL-encodes the
 * whole joined string once more. parseQuery takes the part of a URL after the first separator and
 * splits it into key/value pairs kept in insertion order. It returns null if a key repeats or
 * parsing throws.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import obfuscation.runtime.strings.decoder.impl.StringDecoder;
import obfuscation.runtime.strings.decoder.impl.StringDecoder2;

public final class UrlParams {

    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        // Pair order follows the keySet iteration of params, so it is stable for a LinkedHashMap
        // but not for a HashMap.
        List<String> keyList = new ArrayList<>(params.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String value = params.get(key);
            // Null or empty keys and values are appended without encoding; StringBuilder writes a
            // null value as the text "null".
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder2.decode(new byte[]{}, 194));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 177));
            }
            // Only the last pair omits the trailing separator that is appended after every other
            // pair.
            if (i == keyList.size() - 1) {
                sb.append(key);
                sb.append(StringDecoder2.decode(new byte[]{}, 36));
                sb.append(value);
            } else {
                sb.append(key);
                sb.append(StringDecoder2.decode(new byte[]{}, 58));
                sb.append(value);
                sb.append(StringDecoder2.decode(new byte[]{}, 5));
            }
        }
        // The second encoding pass escapes the first pass's output again. For example, "&" becomes
        // "%26" in the first pass and then "%2526" here.
        return URLEncoder.encode(sb.toString(), StringDecoder.decode(new byte[]{}, 112));
    }

    // Returns null if a parameter repeats or parsing fails.
    public static Map<String, String> parseQuery(String url) {
        String query = null;
        Map<String, String> paramsMap = new LinkedHashMap<>();
        // Null or empty input gives an empty map, not null.
        if (TextUtils.isEmpty(url)) {
            return paramsMap;
        }
        if (url.contains(StringDecoder.decode(new byte[]{}, 139))) {
            // A limit of 2 splits only at the first separator, so any later occurrences stay
            // inside the query part.
            String[] splitUrl = url.split(StringDecoder2.decode(new byte[]{}, 227), 2);
            // If nothing follows the separator, query becomes "" and the empty map is returned.
            if (splitUrl != null && 2 == splitUrl.length) {
                query = splitUrl[1];
            }
        }
        if (!TextUtils.isEmpty(query)) {
            Scanner scanner = null;
            try {
                try {
                    scanner = new Scanner(query);
                    scanner.useDelimiter(StringDecoder2.decode(new byte[]{}, 199));
                    while (scanner.hasNext()) {
                        // A pair with no separator gets the value "". With a limit of 2, any
                        // further separators stay inside the value.
                        String[] keyAndValue = scanner.next().split(StringDecoder.decode(new byte[]{}, 101), 2);
                        if (keyAndValue.length > 2) {
                            throw new SecBoxCipherException(StringDecoder2.decode(new byte[]{}, 124), -1000);
                        }
                        String key = keyAndValue[0];
                        String value = keyAndValue.length == 1 ? "" : keyAndValue[1];
                        // A repeated key throws, and the catch below turns that into a null result
                        // for the whole query.
                        if (paramsMap.containsKey(key)) {
                            throw new SecBoxCipherException(StringDecoder2.decode(new byte[]{}, 135), -1000);
                        }
                        paramsMap.put(key, value);
                    }
                } catch (Exception e) {
                    SecLog.logError(StringDecoder.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 171) + e.getMessage());
                    // The scanner is also closed in finally; closing an already closed Scanner has
                    // no effect.
                    if (scanner != null) {
                        scanner.close();
                    }
                    return null;
                }
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return paramsMap;
    }
}
