/*
 * Provides null-aware string checks, an id built from the time plus a random number, and a
 * reversible transform. encode flips every bit of each byte and hex-encodes the result. decode
 * parses the hex and flips the bits back.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import strings.obfuscation.runtime.decoder.impl.StringDecoder;
import strings.obfuscation.runtime.decoder.impl.StringDecoder3;

public final class StringUtil {
    // Inverts every byte of the string and hex-encodes the result.
    private static String encode(String str) {
        byte[] bArr = invertBytes(str.getBytes());
        StringBuilder sb = new StringBuilder(bArr.length << 1);
        for (byte b : bArr) {
            // Masking with 255 maps a signed byte to 0..255 so Integer.toString emits no minus
            // sign.
            int i = b & 255;
            if (i < 16) {
                sb.append(StringDecoder.decode(new byte[]{18}, 34));
            }
            sb.append(Integer.toString(i, 16));
        }
        return sb.toString();
    }

    public static String generateUniqueId() {
        // The fixed locale keeps number formatting independent of the device default; the random
        // part ranges from 0 to 99999.
        return String.format(Locale.CHINA, StringDecoder3.decode(new byte[]{}, 140), Long.valueOf(System.currentTimeMillis()), Integer.valueOf(new Random().nextInt(100000)));
    }

    private static boolean isBlank(String str) {
        boolean z;
        if (str == null) {
            z = true;
        } else {
            // Null and whitespace-only input like "  " both count as blank, whereas isEmpty does
            // not trim.
            str = str.trim();
            z = false;
        }
        return z || str.isEmpty();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    private static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean equals(String str, String str2) {
        return TextUtils.equals(str, str2);
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Returns null only for null input; whitespace-only input yields an empty string.
     */
    private static String trimToNull(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }

    private static byte[] invertBytes(byte[] bArr) {
        byte[] bArr2 = new byte[bArr.length];
        for (int i = 0; i < bArr.length; i++) {
            // XOR with -1 flips every bit, so applying it twice restores the input.
            bArr2[i] = (byte) (bArr[i] ^ -1);
        }
        return bArr2;
    }

    private static byte[] hexToBytes(String str) {
        byte[] bytes = str.getBytes();
        int length = bytes.length;
        byte[] bArr = new byte[(length / 2)];
        // An odd-length input makes the last two-character slice run past the array and throw, and
        // a non-hex pair makes parseInt throw NumberFormatException.
        for (int i = 0; i < length; i += 2) {
            String str2 = new String(bytes, i, 2);
            bArr[i / 2] = (byte) (Integer.parseInt(str2, 16) & 255);
        }
        return bArr;
    }

    private static String bytesToHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length << 1);
        for (byte b : bArr) {
            int i = b & 255;
            if (i < 16) {
                sb.append(StringDecoder3.decode(new byte[]{}, 34));
            }
            sb.append(Integer.toString(i, 16));
        }
        return sb.toString();
    }

    // Hex-decodes the string and inverts every byte.
    public static String decode(String str) {
        // For example, "9e" parses to byte 0x9e, which inverts to 0x61 and gives "a" in the
        // platform default charset.
        return new String(invertBytes(hexToBytes(str)));
    }

    private static String randomLetters(int i) {
        char[] cArr = new char[i];
        Random random = new Random();
        for (int i2 = 0; i2 < i; i2++) {
            // 97 + nextInt(26) picks a lowercase ASCII letter, and a length of zero gives an empty
            // string.
            cArr[i2] = (char) (97 + random.nextInt(26));
        }
        return new String(cArr);
    }
}
