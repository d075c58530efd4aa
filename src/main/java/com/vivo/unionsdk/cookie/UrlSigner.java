/*
 * Builds a signature string from the values of a string map. The values are URL-decoded, sorted,
 * joined with a separator and stripped of four-byte character sequences, then hashed to a long by
 * Wave.waveStringNet. That prefixed result is URL-encoded. sign is the public entry: it feeds
 * mapToValues into encodeList, which calls encodeParams, which calls stripFourByteChars. Keys
 * never take part, so maps holding the same values under any keys sign the same. Null input and
 * caught exceptions end in an empty string rather than an exception.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringguard.runtime.core.text.decoder.StringDecoder;
import stringguard.runtime.core.text.decoder.StringDecoder3;

public class UrlSigner {

    /**
     * 对list排序后编码
     */
    private static String encodeList(Context context, ArrayList<String> params) {
        // Stays empty for a null or empty list, so encodeParams is not reached and sign returns an
        // empty string.
        String encodedStr = "";
        if (params != null && params.size() > 0) {
            // Sorting in place makes the output independent of HashMap iteration order; e.g.
            // values ["b","a"] become ["a","b"] before joining. Duplicate values are kept.
            Collections.sort(params);
            String[] wParams = new String[params.size()];
            for (int i = 0; i < params.size(); i++) {
                wParams[i] = params.get(i);
            }

            encodedStr = encodeParams(context, wParams);
        }
        return encodedStr;
    }

    /**
     * 对参数进行签名
     */
    public static String sign(Context context, HashMap<String, String> params) {
        // A null map is logged with a new Throwable so the log carries the caller's stack, and the
        // method falls through to return an empty string.
        if (params == null) {
            Throwable thr = new Throwable();
            Logger.e(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 23), thr);
        } else {
            ArrayList<String> list = mapToValues(params, true);
            String encodedList = encodeList(context, list);
            return encodedList;
        }

        return "";
    }

    /**
     * 对参数进行编码
     */
    private static String encodeParams(Context context, Object... params) {
        // Context is checked only for null here; a null context or array gives an empty signature.
        if (context == null || params == null) {
            Logger.e(StringDecoder3.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 181));
            return "";
        }

        try {
            StringBuffer buffer = new StringBuffer();

            // 拼接参数
            for (Object param : params) {
                if (param == null) {
                    param = "";
                }
                // Each value, the first included, is preceded by the same separator; null entries
                // count as empty strings, so their separator is still written.
                buffer.append(StringDecoder3.decode(new byte[]{}, 119)).append(param.toString());
            }

            String safeStr = stripFourByteChars(buffer.toString());
            // The hash is taken over the joined string after four-byte sequences are removed, so
            // values differing only in such characters hash alike.
            long rsk1 = Wave.waveStringNet(safeStr);

            String encodedStr = URLEncoder.encode(StringDecoder3.decode(new byte[]{}, 197) + rsk1, StringDecoder3.decode(new byte[]{}, 0));
            return encodedStr;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    private static String stripFourByteChars(String s) {
        String result = "";
        try {
            List<Byte> temp = new ArrayList<Byte>();
            byte[] bb = s.getBytes(StringDecoder.decode(new byte[]{}, 143));
            int bl = bb.length;
            for (int i = 0; i < bl; i++) {
                // A byte matching 11110xxx starts a four-byte sequence; it and the next three
                // bytes are skipped (i += 3 plus the loop step). Example: bytes 61 F0 9F 98 80 62
                // leave 61 62. Such a byte within the last three bytes is kept.
                if ((bb[i] & 0xf8) == 0xf0 && bl - i >= 4) {// 4字节
                    i += 3;
                    continue;
                }
                temp.add(bb[i]);
            }
            byte[] b = new byte[temp.size()];
            for (int i = 0; i < b.length; i++) {
                b[i] = temp.get(i).byteValue();
            }
            result = new String(b, StringDecoder3.decode(new byte[]{}, 103));
        } catch (Exception e) {
            String msg = e.getMessage();
            Throwable thr = new Throwable();
            Logger.e(StringDecoder.decode(new byte[]{}, 101), msg, thr);
        }

        return result;
    }

    private static ArrayList<String> mapToValues(HashMap<String, String> params, boolean decoding) {
        ArrayList<String> list = new ArrayList<String>();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                // Null values become empty strings, so the list always has one entry per map
                // entry.
                value = value == null ?"":value;
                if (decoding) {
                    try {
                        value = URLDecoder.decode(value, StringDecoder.decode(new byte[]{}, 251));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                list.add(value);
            }
        }

        return list;
    }
}
