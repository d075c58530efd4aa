/*
 * Masks a string for display by one of three rules, checked in order: input accepted by
 * Validator.isValidInput is split and only the part before the separator is shortened, input
 * accepted by Validator.isWellFormed loses characters 4 through 7, and any other input keeps a
 * short prefix and its last character. Null or empty input returns an empty string.
 */
package com.vivo.sdkplugin.registry;

import android.text.TextUtils;

import com.vivo.sdkplugin.validation.Validator;

import stringguard.runtime.core.codec.impl.StringCipher;
import stringguard.runtime.core.codec.impl.StringDecoder;

public class StringMasker {
    /**
     * 对敏感字符串进行打码处理。
     *
     * @param input 原始字符串
     * @return 打码后的字符串
     */
    public static String maskSensitive(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String result = null;
        if (Validator.isValidInput(input)) {
            // 拆分后只对左边部分打码，右边部分原样拼接
            String[] parts = input.split(StringCipher.decrypt(new byte[]{-60}, 132));
            String leftPart = parts[0];
            int len = leftPart.length();
            // 左边部分长度不超过3时原样返回
            if (len > 3) {
                // keep is min(len - 3, 4): a 5-character left part keeps 2, a 10-character one
                // keeps 4, so at least two characters are always left out.
                int keep = len - 3 <= 4 ? len - 3 : 4;
                // 保留左边部分的前 keep 个字符和最后一个字符
                result = leftPart.substring(0, keep) +
                        StringDecoder.decode(new byte[]{}, 191) + leftPart.substring(leftPart.length() - 1) +
                        StringCipher.decrypt(new byte[]{61}, 125)
                        + parts[1];
            } else {
                result = input;
            }
        } else if (Validator.isWellFormed(input)) {
            // 保留前3个字符以及从第8个字符开始的部分
            result = input.substring(0, 3) + StringDecoder.decode(new byte[]{}, 127)
                    + input.substring(7);
        } else {
            int len = input.length();
            if (len > 3) {
                // 保留前 min(len-3, 4) 个字符和最后一个字符
                int keep = len - 3 <= 4 ? len - 3 : 4;
                result = input.substring(0, keep) + StringCipher.decrypt(new byte[]{}, 83) + input.substring(input.length() - 1);
            } else if (len == 3) {
                // 保留首尾字符
                result = input.substring(0, 1) + StringCipher.decrypt(new byte[]{26}, 48) + input.substring(input.length() - 1);
            } else if (len == 2) {
                // 只保留第一个字符
                result = input.substring(0, 1) + StringCipher.decrypt(new byte[]{-42}, 252);
            } else {
                // 长度为1时原样返回
                result = input;
            }
        }
        return result;
    }
}
