/*
 * Turns a string into a lowercase hexadecimal digest: the string's bytes go through a
 * MessageDigest, and each digest byte becomes two characters looked up in the digit table.
 */
package com.vivo.mobilead.request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import textcodec.runtime.runtime.decoder.decoder.StringDecoder2;

public class DigestUtil {
    /**
     * Uppercase digit table indexed by a 4-bit value from 0 to 15; the whole result is lowercased
     * at the end.
     */
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static final String digestHex(String str) throws NoSuchAlgorithmException {
        try {
            MessageDigest instance = MessageDigest.getInstance(StringDecoder2.timer(new byte[]{
                    120, 52, 79, 50, 10
            }, 138));
            // Uses the platform default charset, so the same text can hash differently on devices
            // with different default encodings; a null input throws before any digest work.
            instance.update(str.getBytes());
            byte[] digest = instance.digest();
            int length = digest.length;
            char[] cArr = new char[(length * 2)];
            int i2 = 0;
            for (byte b : digest) {
                int i3 = i2 + 1;
                // The high nibble comes first; for byte -1, b>>>4 on the int-promoted value masked
                // with 15 gives 15, so the pair is "F","F", which becomes "ff".
                cArr[i2] = hexDigits[(b >>> 4) & 15];
                i2 = i3 + 1;
                cArr[i3] = hexDigits[b & 15];
            }
            return new String(cArr).toLowerCase();
        } catch (Exception e) {
            // Rethrows the caught exception unchanged, so callers see the same failure as without
            // the try.
            throw e;
        }
    }
}
