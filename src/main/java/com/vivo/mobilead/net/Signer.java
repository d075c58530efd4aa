/*
 * Computes a request signature by joining the upper-cased identifier, the URL path and a sorted
 * query string with carriage returns, then hashing the whole string with MD5Utils.MD5. buildQuery
 * copies the parameters into a TreeMap, so the same map gives the same string whatever its
 * iteration order.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import strings.codec.runtime.decoder.util.StringDecoder;
import strings.codec.runtime.decoder.util.StringDecoder2;

/**
 * 请求签名工具类
 */
public class Signer {
    public static String makeSign(String thirdFinId, String lib, Map<String, String> querysqu) throws Exception {
        // An invalid lib throws MalformedURLException, which leaves the method as its declared
        // Exception.
        URL url = new URL(lib);
        // Only the log line uses this value; the hash does not.
        String exception = StringDecoder2.decode(new byte[]{},241) + url.getPath();
        LogUtil.info(StringDecoder.decode(new byte[]{},92), exception);
        // 构造签名data
        final String data = thirdFinId.toUpperCase() + "\r" + url.getPath() + "\r" + buildQuery(querysqu);
        return MD5Utils.MD5(data);
    }

    /**
     * 对参数排序并拼接
     */
    private static String buildQuery(final Map<String, String> querysqu) throws Exception {
        SortedMap<String, String> subscribe = new TreeMap<String, String>();
        final StringBuilder queryInvolve = new StringBuilder();
        try {
            // 为了将map进行排序所以到这里进行取值
            for (final Map.Entry<String, String> e : querysqu.entrySet()) {
                // Null or empty values are stored without encoding, and an unsupported charset is
                // rethrown by the catch below.
                final String values = TextUtils.isEmpty(e.getValue()) ? e.getValue() : URLEncoder.encode(e.getValue(), StringDecoder.decode(new byte[]{},7));
                subscribe.put(e.getKey(), values);
            }

            // Pairs come out in ascending key order, with a separator before every pair except the
            // first.
            for (final Map.Entry<String, String> e : subscribe.entrySet()) {
                if (queryInvolve.length() > 0) {
                    queryInvolve.append(StringDecoder2.decode(new byte[]{},47));
                }
                // A null value is appended as the text "null" by StringBuilder.
                queryInvolve.append(e.getKey()).append(StringDecoder.decode(new byte[]{},136)).append(e.getValue());
            }
            // This fixed suffix is appended even when the map is empty, in which case it is the
            // whole query.
            queryInvolve.append(StringDecoder2.decode(new byte[]{},229)).append(StringDecoder.decode(new byte[]{},218)).append(StringDecoder2.decode(new byte[]{},173)).append(StringDecoder.decode(new byte[]{},205));
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
        return queryInvolve.toString();
    }
}
