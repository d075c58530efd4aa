/*
 * Encrypts and decrypts strings with a symmetric cipher whose algorithm and transformation names
 * come from decoded strings, using a 16-byte key from toKeyBytes that also serves as the IV. The
 * Base64 wrappers turn the byte results into text and map every failure to an empty string.
 */
package app.asset.store.zip.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.store.store.zip.zip.SecondaryStringDecoder;
import app.store.store.zip.zip.StringDecoder;

public class StringDecoder2 {
    public static Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 89));

    static {
        // The decoded values are discarded here.
        StringDecoder.decode(new byte[]{}, 114);
        SecondaryStringDecoder.decode(new byte[]{}, 230);
    }

    // Fits the key to 16 bytes, padding with '0'
    public static byte[] toKeyBytes(String str) {
        byte[] bytes = str.getBytes(charset);
        byte[] bArr = new byte[16];
        for (int i = 0; i < 16; i++) {
            if (bytes.length > i) {
                bArr[i] = bytes[i];
            } else {
                // 48 is the character '0'; e.g. "abc" becomes a, b, c followed by thirteen '0'
                // bytes, and a key longer than 16 bytes keeps only its first 16.
                bArr[i] = 48;
            }
        }
        return bArr;
    }

    public static byte[] encrypt(String str, String str2) {
        try {
            byte[] keyBytes = toKeyBytes(str2);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, SecondaryStringDecoder.decode(new byte[]{}, 142));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 60));
            // Mode 1 is Cipher.ENCRYPT_MODE; the key bytes are also passed as the IV, so decrypt
            // must derive them from the same key string.
            instance.init(1, secretKeySpec, new IvParameterSpec(keyBytes));
            return instance.doFinal(str.getBytes(charset));
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static byte[] decrypt(byte[] bArr, String str) {
        try {
            byte[] keyBytes = toKeyBytes(str);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, 209));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 73));
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKeySpec, new IvParameterSpec(keyBytes));
            return instance.doFinal(bArr);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static String encryptToBase64(String str, String str2) {
        byte[] encrypt = encrypt(str, str2);
        if (encrypt != null) {
            // Flag 2 is Base64.NO_WRAP, giving a single line with no newlines; decryptFromBase64
            // decodes with the same flag.
            return new String(Base64.encode(encrypt, 2));
        }
        return "";
    }

    public static String decryptFromBase64(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String str3 = "";
        try {
            // Input and output bytes here use the platform default charset rather than charset;
            // malformed Base64 throws, is caught, and an empty string is returned.
            byte[] decode = Base64.decode(str.getBytes(), 2);
            if (decode != null) {
                byte[] decrypt = decrypt(decode, str2);
                if (decrypt != null) {
                    str3 = new String(decrypt);
                }
            }
        } catch (Exception unused) {
        }
        return str3;
    }
}
