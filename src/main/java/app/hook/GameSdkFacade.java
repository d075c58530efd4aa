/*
 * Builds a request signature by dropping parameters whose values are null or empty and two
 * excluded keys, joining the rest in key order, then digesting that string together with a decoded
 * separator and the hex digest of the secret. filterParams feeds buildQuery, and buildQuery's
 * output feeds hashHex twice within signRequest. buildQuery and hashHex can also be used alone,
 * and buildQuery URL-encodes values only when its third flag is set.
 */
package app.hook;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.common.util.util.StringDecoder2;
import app.common.common.util.util.TextDecoder;

/***
 * 请求参数签名工具类
 */
public class GameSdkFacade {

    /***
     * 对请求参数签名
     * @param params    请求参数 键值对
     * @param secretKey 密钥
     * @return 签名
     */
    public static  String signRequest(Map<String, String> params, String secretKey) {
        // 过滤参数后按键排序拼接
        String sortedParams = buildQuery(filterParams(params), true, false);
        // The secret is digested before it is appended. Because hashHex returns null for null
        // input, a null secretKey makes the concatenation end in the text "null".
        String sign = hashHex(sortedParams + StringDecoder2.decode(new byte[]{}, 48) + hashHex(secretKey));
        return sign;
    }

    /***
     * 拼凑url请求参数
     * @param params        请求参数 键值对
     * @param needSorted    是否需要对参数进行 排序
     * @param cutEmpty         是否对值进行URL编码
     * @return 拼接后的字符串
     */
    public static String buildQuery(Map<String, String> params, boolean needSorted, boolean cutEmpty) {
        // The keys are copied into a new list, so sorting never reorders the caller's map. The raw
        // list sorts by String natural order, which is case-sensitive, so "B" comes before "a".
        List tmp = new ArrayList(params.keySet());
        if (needSorted) {
            Collections.sort(tmp);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tmp.size(); i++) {
            String key = (String) tmp.get(i);
            String value = (String) params.get(key);

            // If the charset is rejected, the exception is swallowed and the value is appended
            // unencoded. URLEncoder.encode throws on a null value, but maps from filterParams
            // never hold nulls.
            if (cutEmpty) {
                try {
                    value = URLEncoder.encode(value, StringDecoder2.decode(new byte[]{}, 248));
                } catch (UnsupportedEncodingException e) {
                }
            }
            // The last key gets a different joiner between key and value and nothing after its
            // value, so no trailing separator is left. A single-entry map runs only this branch,
            // and an empty map returns "".
            int i1 = tmp.size() - 1;
            stringBuilder.append(key);
            // 最后一个参数
            if (i == i1) {
                stringBuilder.append(StringDecoder2.decode(new byte[]{}, 14));
                stringBuilder.append(value);
            } else {
                // 其他参数
                stringBuilder.append(TextDecoder.decode(new byte[]{}, 185));
                stringBuilder.append(value);
                stringBuilder.append(StringDecoder2.decode(new byte[]{}, 39));
            }
        }
        return stringBuilder.toString();
    }

    /***
     *  过滤掉值为空的参数以及两个指定的键
     * @param params 请求参数 键值对
     * @return 过滤后的参数
     */
    public static Map<String, String> filterParams(Map<String, String> params) {
        // A new map is returned every time, and it is empty when params is null or empty. The
        // excluded key names are matched ignoring case.
        HashMap stringStringHashMap = new HashMap();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String val = params.get(key);
                if (val != null && !val.equals("")
                        && !key.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 226))
                        && !key.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 38))) {
                    stringStringHashMap.put(key, val);
                }
            }
        }
        return stringStringHashMap;
    }

    /***
     * 计算字符串的摘要并转为十六进制字符串
     * @param str 输入字符串
     * @return 十六进制摘要, 出错时返回原字符串
     */
    public static String hashHex(String str) {
        if (str == null) {
            return null;
        }

        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 104));
            messageDigest.reset();
            messageDigest.update(str.getBytes(StringDecoder2.decode(new byte[]{}, 143)));

        } catch (NoSuchAlgorithmException e) {
            // On a missing algorithm or charset, the input comes back unchanged instead of a hex
            // string.
            return str;
        } catch (UnsupportedEncodingException e) {
            return str;
        }

        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; ++i) {
            // Each byte is masked to 0..255 before conversion. For 0x0A, toHexString gives "a",
            // which has length 1, so the decoded prefix is added to keep two characters per byte.
            if (Integer.toHexString(255 & byteArray[i]).length() == 1) {
                md5StrBuff.append(TextDecoder.decode(new byte[]{}, 143)).append(Integer.toHexString(255 & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(255 & byteArray[i]));
            }
        }

        return md5StrBuff.toString();
    }


}
