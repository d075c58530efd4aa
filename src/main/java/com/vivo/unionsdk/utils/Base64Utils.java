/*
 * Converts strings to and from Base64 text using android.util.Base64 with DEFAULT flags, taking
 * the charset name from a decoder call. Each method logs the exception and returns its input
 * unchanged if that charset is unsupported.
 */
package com.vivo.unionsdk.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import protect.strings.runtime.decoder.impl.StringDecoder;
import protect.strings.runtime.decoder.impl.StringDecoder2;

public class Base64Utils {

    /**
     * Base64解码.
     */
    public static String decode(String encodedStr) {
        try {
            // Only the input's bytes use the named charset; the decoded bytes become text through
            // the platform default charset.
            return new String(Base64.decode(encodedStr.getBytes(StringDecoder2.timer(new byte[]{}, 132)), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            Logger.d(StringDecoder.instance(new byte[]{}, 48), StringDecoder.instance(new byte[]{}, 99) + e.toString());
        }

        // Reached only on UnsupportedEncodingException; malformed Base64 makes Base64.decode throw
        // IllegalArgumentException, which propagates.
        return encodedStr;
    }

    /**
     * Base64编码.
     */
    public static String encode(String decodedStr) {
        try {
            // DEFAULT flags wrap long output into lines and end it with a newline, so callers may
            // need to trim it.
            return Base64.encodeToString(decodedStr.getBytes(StringDecoder.instance(new byte[]{}, 15)), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            Logger.d(StringDecoder2.timer(new byte[]{}, 252), StringDecoder2.timer(new byte[]{}, 251) + e.toString());
        }

        return decodedStr;
    }
}
