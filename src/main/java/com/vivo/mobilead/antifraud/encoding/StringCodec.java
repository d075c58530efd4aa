/*
 * String helpers: a reversible text codec that complements each byte and writes it as hex,
 * null-safe emptiness and equality checks, and random id and letter generators. decode undoes
 * encode by parsing two hex characters per byte and then complementing them again, so the same
 * invert step runs on both sides. Other classes call decode on stored encoded strings, such as the
 * DebugLog tag.
 */
package com.vivo.mobilead.antifraud.encoding;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import obfuscation.strings.strings.runtime.runtime.StringDecoder;
import obfuscation.strings.strings.runtime.runtime.StringDecoder2;

public final class StringCodec {

    // Complements every byte, then writes the result as lowercase hex.
    private static String encode(String value) {
        // getBytes uses the platform default charset, and decode uses the same default, so a round
        // trip holds only on a single platform.
        byte[] inverted = invert(value.getBytes());
        int responseLength = inverted.length;
        StringBuilder builder = new StringBuilder(responseLength << 1);
        for (byte aValue : inverted) {
            int i = aValue;
            // Maps a signed byte to 0..255: 'A' (0x41) inverts to -66, and adding 256 gives 190,
            // written as "be".
            while (i < 0) {
                i += 256;
            }
            // Integer.toString gives one digit for values below 16, so a prefix is added first to
            // keep two characters per byte, as decodeHex expects.
            if (i < 16) {
                builder.append(StringDecoder.decode(new byte[] { 126 }, 78));
            }
            builder.append(Integer.toString(i, 16));
        }
        return builder.toString();
    }

    // Reverses encode: parses the hex and complements every byte.
    public static String decode(String value) {
        return new String(invert(decodeHex(value)));
    }

    public static String createUniqueId() {
        // Locale.CHINA fixes digit formatting whatever the device locale is; the random part
        // ranges over 0 to 99999.
        return String.format(Locale.CHINA, StringDecoder2.decode(new byte[] { }, 38), System.currentTimeMillis(), new Random().nextInt(100000));
    }

    private static String randomLetters(int length) {
        // A negative length throws NegativeArraySizeException; each char is drawn from 'a' to 'z'.
        char[] chars = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (random.nextInt(26) + 'a');
        }
        return new String(chars);
    }

    private static byte[] invert(byte[] values) {
        // Writes into a new array, so the input bytes are left unchanged.
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) ~values[i];
        }
        return out;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    private static boolean isBlank(String value) {
        // trim removes leading and trailing characters up to U+0020, so whitespace-only text
        // counts as blank.
        return isEmpty(trimOrNull(value));
    }

    private static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String trimOrNull(String value) {
        return value == null ? null : value.trim();
    }

    public static boolean equals(String a, String b) {
        // Null-safe: two nulls are equal, and null never equals a non-null string.
        return TextUtils.equals(a, b);
    }

    private static byte[] decodeHex(String value) {
        byte[] src = value.getBytes();
        int length = src.length;
        byte[] tmpDecode = new byte[length / 2];
        // Assumes an even length: for odd input, the last new String(src, i, 2) throws
        // StringIndexOutOfBoundsException, and non-hex pairs throw NumberFormatException.
        for (int i = 0; i < src.length; i += 2) {
            String str = new String(src, i, 2);
            // parseInt returns 0..255 and the cast brings it back to a signed byte: "be" gives
            // 190, which becomes -66.
            tmpDecode[i / 2] = (byte) Integer.parseInt(str, 16);
        }
        return tmpDecode;

    }

    private static String hex(byte[] value) {
        int responseLength = value.length;
        StringBuilder builder = new StringBuilder(responseLength << 1);
        for (byte aValue : value) {
            int i = aValue;
            while (i < 0) {
                i += 256;
            }
            if (i < 16) {
                builder.append(StringDecoder.decode(new byte[] { 29 }, 45));
            }
            builder.append(Integer.toString(i, 16));
        }
        return builder.toString();
    }
}
