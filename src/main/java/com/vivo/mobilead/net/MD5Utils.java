/*
 * Hashes a string with a MessageDigest whose algorithm name is decoded at runtime, and returns the
 * digest as lowercase hexadecimal, two characters per byte.
 */
package com.vivo.mobilead.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class MD5Utils {

    public static final String MD5(String text) throws NoSuchAlgorithmException {
        char[] chars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            // Uses the platform default charset, and a null text throws a NullPointerException
            // here.
            byte[] input = text.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder3.timer(new byte[]{111, 43, 102, 83, 10}, 238));
            messageDigest.update(input);
            byte[] bytes = messageDigest.digest();
            char[] chs = new char[bytes.length * 2];
            int k = 0;
            byte[] digest = bytes;
            int length = bytes.length;

            for (int i = 0; i < length; ++i) {
                byte current = digest[i];
                // Writes the high nibble first, and the mask drops the sign bits. For example,
                // byte 0xAB (-85) gives indices 10 and 11, so "AB", which is lowercased to "ab".
                chs[k++] = chars[current >>> 4 & 15];
                chs[k++] = chars[current & 15];
            }

            return new String(chs).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
