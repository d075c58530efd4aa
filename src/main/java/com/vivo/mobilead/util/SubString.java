/*
 * Measures and trims strings by a display width in which each character weighs 1 or 0.5.
 * getSubString returns the string whole when length shows it fits; otherwise it copies characters
 * until the next one would pass the limit.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

public class SubString {

    private static final String ENCODE = null;

    /**
     * 截取字符串，使显示长度不超过num（三字节编码的字符计为1，其余字符计为0.5）
     *
     * @param str 需要截取的字符串
     * @param num 最大显示长度
     * @return 截取后的内容
     */
    public static String getSubString(String str, int num) {
        try {
            if (TextUtils.isEmpty(str) || num < 1) {
                return "";
            }
            // length rounds up, so "abc" measures ceil(1.5) = 2, and with num 2 the test 2 > 2
            // fails, which sends it through the loop below.
            if (num > length(str)) {
                return str;
            }
            char[] sc = str.toCharArray();
            double len = 0.0D;
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < sc.length; ++i) {
                // Each char weighs 1 when its bytes under the decoded charset number exactly 3,
                // else 0.5. A char that brings the total exactly to num is kept: three 0.5 chars
                // with num 1 give totals 0.5, 1.0 and 1.5, so the first two are returned.
                len += String.valueOf(sc[i]).getBytes(StringDecoder2.decode(new byte[] { }, 229)).length == 3 ? 1.0D : 0.5D;
                if (len > (double) num) {
                    break;
                }

                sb.append(sc[i]);
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            if (str.length() > num) {
                str = str.substring(0, num);
            }
            return str;
        }
    }

    private static boolean isLetter(char c) {
        int k = 128;
        // char is unsigned, so the quotient is 0 exactly for values 0 to 127, which weigh 0.5 in
        // length.
        return c / k == 0;
    }

    /**
     * 得到一个字符串的长度,显示的长度,一个汉字或日韩文长度为1,英文字符长度为0.5
     *
     * @param str 需要得到长度的字符串
     * @return 得到的字符串长度（向上取整）
     */
    public static double length(String str) {
        if (str == null) {
            return 0;
        }
        double len = 0.0D;
        char[] charArray = str.toCharArray();
        for (char aCharArray : charArray) {
            len += isLetter(aCharArray) ? 0.5 : 1;
        }
        double ceil = Math.ceil(len);

        return ceil;
    }

}
