/*
 * Builds a signature string from a map of request parameters. sign keeps only the map's values,
 * URL-decodes each, sorts them and passes them to signValues. signValues joins the values, each
 * behind a decoded separator, and removes four-byte UTF-8 sequences. It hashes the text with
 * Wave.waveStringNet and returns a decoded prefix plus the resulting long, URL-encoded. No state
 * is shared between calls, and the failure paths return an empty string.
 */
package com.vivo.unionsdk.web;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stringcipher.runtime.core.codec.decoding.PrimaryStringDecoder;
import stringcipher.runtime.core.codec.decoding.SecondaryStringDecoder;

public class UrlSigner {
    private static String signList(Context context, ArrayList<String> valueList) {
        String md5 = "";
        // A null or empty list returns "" without calling signValues.
        if (valueList != null && valueList.size() > 0) {
            // Sorting in place makes the result independent of HashMap iteration order, so equal
            // maps give equal signatures.
            Collections.sort(valueList);
            Object[] keys = new Object[valueList.size()];
            for (int i = 0; i < valueList.size(); i++) {
                keys[i] = valueList.get(i);
            }
            md5 = signValues(context, keys);
        }
        return md5;
    }

    public static String sign(Context context, HashMap<String, String> params) {
        if (params == null) {
            // A null map is logged with a fresh Throwable for its stack trace, and "" is returned.
            Logger.error(PrimaryStringDecoder.decode(new byte[]{},185), SecondaryStringDecoder.decode(new byte[]{},52), new Throwable());
            return "";
        }
        // Passing true makes collectValues URL-decode each value before it is signed.
        ArrayList<String> valuesList = collectValues(params, true);
        return signList(context, valuesList);
    }

    private static String signValues(Context context, Object... values) {
        if ((context == null) || (values == null)) {
            Logger.error(PrimaryStringDecoder.decode(new byte[]{},103), SecondaryStringDecoder.decode(new byte[]{},78));
            return "";
        }
        try {
            StringBuffer sb = new StringBuffer();
            if (values != null) {
                int i = 0;
                while (true) {
                    int length = values.length;
                    if (i < length) {
                        Object object = values[i];
                        // A null element is treated as empty text, so null and "" sign the same
                        // way.
                        if (object == null) {
                            object = "";
                        }
                        // The separator goes before every value, including the first; values
                        // ["b","a"] sorted to ["a","b"] give separator+"a"+separator+"b".
                        sb.append(PrimaryStringDecoder.decode(new byte[]{},212));
                        sb.append(object.toString());
                        i++;
                    } else {
                        break;
                    }
                }
            }
            // Four-byte sequences are stripped before hashing, so text with and without them can
            // produce the same code.
            long code = Wave.waveStringNet(stripSupplementaryChars(sb.toString()));
            // The long is appended in decimal form, and the whole string is URL-encoded with the
            // decoded charset name.
            return URLEncoder.encode(SecondaryStringDecoder.decode(new byte[]{},227) + code, PrimaryStringDecoder.decode(new byte[]{},30));
        } catch (Throwable th) {
            // Any failure, including an unsupported charset, falls through to return "".
            th.printStackTrace();
        }


        return "";
    }

    /**
     * Works on bytes in the decoded charset. A byte of the form 11110xxx drops along with the
     * three bytes after it, but only when at least four bytes remain; bytes 61 F0 9F 98 80 62
     * become 61 62. A lead byte near the end is kept.
     */
    private static String stripSupplementaryChars(String value) {
        try {
            List<Byte> filtered = new ArrayList<>();
            byte[] bytes = value.getBytes(PrimaryStringDecoder.decode(new byte[]{},207));
            int byteLength = bytes.length;

            for (int i = 0; i < byteLength; i++) {
                byte b = bytes[i];
                // 检查四字节字符的首字节
                if ((b & 0xF8) == 0xF0 && byteLength - i >= 4) {
                    i += 3; // 跳过后续的三个字节
                    continue; // 不添加这个字节到结果中
                }

                filtered.add(b); // 添加到结果中
            }

            // 将过滤后的字节数组转换回字符串
            byte[] resultBytes = new byte[filtered.size()];
            // Unboxes the kept bytes back into an array for the String constructor.
            for (int i = 0; i < resultBytes.length; i++) {
                resultBytes[i] = filtered.get(i);
            }

            return new String(resultBytes, SecondaryStringDecoder.decode(new byte[]{},21));
        } catch (Exception e) {
            Logger.error(SecondaryStringDecoder.decode(new byte[]{},191), e.getMessage(), new Throwable());
        }
        return "";
    }
    /**
     * Map keys are ignored and only values are collected, in iteration order. When encode is false
     * or a value is null, the value is added as is, with null turned into "". A malformed escape
     * raises IllegalArgumentException, in which case the undecoded value is kept.
     */
    private static ArrayList<String> collectValues(HashMap<String, String> mParams, boolean encode) {
        ArrayList<String> valuesList = new ArrayList<>();
        Iterator iterator;
        if (!(mParams == null || mParams.isEmpty())) {
            iterator = mParams.entrySet().iterator();
            while (iterator.hasNext()) {
                String value = (String) ((Map.Entry) iterator.next()).getValue();
                if (!encode || value == null) {
                    if (value == null) {
                        value = "";
                    }
                    valuesList.add(value);
                } else {
                    try {
                        value = URLDecoder.decode(value, PrimaryStringDecoder.decode(new byte[]{},15));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    valuesList.add(value);
                }
            }
        }
        return valuesList;
    }
}
