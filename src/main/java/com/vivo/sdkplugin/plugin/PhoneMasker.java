/*
 * Builds a masked display copy of a number string in one of three ways. Input accepted by
 * Validator.isValid is split on a separator, and only the part before it is masked. Input matching
 * Validator.matchesPattern has a fixed middle span replaced. Any other string is masked by its
 * length alone.
 */
package com.vivo.sdkplugin.plugin;

import android.text.TextUtils;

import com.vivo.sdkplugin.validation.Validator;

import protection.runtime.strings.codec.decoder.StringDecoder;
import protection.runtime.strings.codec.decoder.StringDecoder3;

public class PhoneMasker {

    // Keeps a few leading characters and the last one, masking the rest.
    public static String maskPhone(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        if (Validator.isValid(number)) {
            // Only the first two pieces of the split are used, so any text after a second
            // separator is dropped.
            String subStrings[] = number.split(StringDecoder.client(new byte[]{68}, 4));
            int len = subStrings[0].length();
            if (len > 3) {
                // The number of leading characters kept is len - 3, capped at 4: a part of length
                // 5 keeps 2 and one of length 9 keeps 4. The last character is kept as well.
                int maskLen = len - 3;
                String maskedNumber =
                        (subStrings[0].substring(0, maskLen <= 4 ? maskLen : 4) + StringDecoder.client(new byte[]{81, 123}, 123) + subStrings[0].substring(subStrings[0].length() - 1)) +
                                StringDecoder.client(new byte[]{-12}, 180) + subStrings[1];
                return maskedNumber;
            } else if (len == 3) {
                return subStrings[0].substring(0, 1) + StringDecoder3.timer(new byte[]{}, 201) + subStrings[0].substring(len - 1) + StringDecoder.client(new byte[]{-12}, 180) + subStrings[1];
            } else if (len == 2) {
                return subStrings[0].substring(0, 1) + StringDecoder3.timer(new byte[]{}, 88) + StringDecoder.client(new byte[]{-12}, 180) + subStrings[1];
            }
        } else if (Validator.matchesPattern(number)) {
            // Keeps the first three characters and everything from index 7, replacing indexes 3 to
            // 6. substring(7) needs at least seven characters.
            number = number.substring(0, 3) + StringDecoder3.timer(new byte[]{}, 34) + number.substring(7);
        } else {
            int len = number.length();

            if (len > 3) {
                int maskLen = len - 3;
                number = number.substring(0, (maskLen <= 4 ? maskLen : 4)) + StringDecoder.client(new byte[]{}, 90) + number.substring(number.length() - 1);
            } else if (len == 3) {
                number = number.substring(0, 1) + StringDecoder3.timer(new byte[]{}, 201) + number.substring(number.length() - 1);
            } else if (len == 2) {
                number = number.substring(0, 1) + StringDecoder3.timer(new byte[]{}, 88);
            }
        }

        // A string of length one, and a validated first part shorter than two, reaches here and is
        // returned unchanged.
        return number;
    }
}
