/*
 * Encrypts and decrypts strings through one shared Cipher held by a lazily created singleton,
 * returned by from(). buildKeyBytes derives a key from a sign string as a lowercase hex digest;
 * encryptString and decryptString wrap docrypt with Base64 and a decoded charset. Every call
 * re-initializes the shared cipher with the given key and the fixed ivBytes, so docrypt is
 * synchronized. Failures in the public string methods come back as an empty string rather than an
 * exception.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import obfuscated.strings.support.decoder.core.StringDecoder;
import obfuscated.strings.support.decoder.core.StringDecoder3;

public class ExAdSecurityCipher {



    private byte[] decrypt(byte[] content, byte[] encryptKey) throws Exception {
        return docrypt(content, encryptKey, Cipher.DECRYPT_MODE);
    }

    /**
     * Synchronized because the single cipher is re-initialized on every call; without the lock,
     * another thread's init could land between this init and doFinal. The IV is always ivBytes, so
     * equal key and input always give equal output.
     */
    private synchronized byte[] docrypt(byte[] content, byte[] encryptKey, int mode) throws Exception {
        SecretKeySpec sKeySpec = new SecretKeySpec(encryptKey, StringDecoder3.decode(new byte[]{}, 16));
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        cipher.init(mode, sKeySpec, iv);
        return cipher.doFinal(content);
    }

    private byte[] encrypt(byte[] content, byte[] encryptKey) throws Exception {
        return docrypt(content, encryptKey, Cipher.ENCRYPT_MODE);
    }

    public static ExAdSecurityCipher from() {
        // The holder class is loaded on first access, so the instance and its cipher are built
        // lazily and exactly once.
        return ExAdSecurityCipherHolder.INSTANCE;
    }

    public static class ExAdSecurityCipherHolder {
        private static final ExAdSecurityCipher INSTANCE = new ExAdSecurityCipher();

        private ExAdSecurityCipherHolder() {
        }
    }



    /**
     * Makes a random n-bit key with a decoded algorithm name and returns it as Base64 with flag 0
     * (default, line-wrapped).
     */
    private String generateKey(int n) throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, 237));
        keyGen.init(n, new SecureRandom());
        SecretKey key = keyGen.generateKey();
        byte[] binaryKey = key.getEncoded();
        return Base64.encodeToString(binaryKey, 0);
    }


    /**
     * Prints a generated key and its digest, then round-trips a decoded string through
     * encryptString and decryptString under a time-based key.
     */
    private void main(String[] args) {
        String key = null;
        try {
            // If generation fails, key stays null and md5(null) below returns an empty string.
            key = generateKey(256);
        } catch (Exception e) {

        }
        System.out.println(key);
        System.out.println(md5(key));

        String code = StringDecoder.decode(new byte[]{}, 244);
        String salt = "" + System.currentTimeMillis();
        byte[] keyBytes = buildKeyBytes(salt);
        String secret = encryptString(code, keyBytes);
        System.out.println(secret);
        String result = decryptString(secret, keyBytes);
        System.out.println(result);

    }



    /**
     * Hex-encodes the digest: two characters per byte, high nibble first, so output length is
     * twice the digest length.
     */
    private final String md5(String string) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = string.getBytes();
            byte[] en = new byte[3];
            en[0] = 75;
            en[1] = 15;
            en[2] = 58;


            MessageDigest mdInst = MessageDigest.getInstance(StringDecoder.decode(en, 6));
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Byte 0xA5 (-91) gives high nibble 0xA and low nibble 0x5, producing "A5", later
                // lowercased to "a5"; the mask drops sign-extension bits.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str).toLowerCase();
        } catch (Exception e) {
            // Any failure, including a null input, gives an empty string.
            return "";
        }
    }


    /**
     * The key is the hex digest of signKey plus a decoded suffix, so its length depends only on
     * the digest, not on signKey.
     */
    public byte[] buildKeyBytes(String signKey) {
        String keyPart = md5(signKey + StringDecoder.decode(new byte[]{}, 116));
        // An empty digest means md5 failed; a decoded fallback key is used instead.
        if (TextUtils.isEmpty(keyPart)) {
            keyPart = StringDecoder3.decode(new byte[]{}, 19);
        }
        return keyPart.getBytes();
    }

    public String decryptString(String string, String key) {
        byte[] keyBytes = buildKeyBytes(key);
        return decryptString(string, keyBytes);
    }

    public String encryptString(String string, byte[] keyBytes) {
        try {
            // Plain bytes use a decoded charset; the ciphertext is Base64 with flag 0. Any
            // failure, including a null cipher, returns "".
            return Base64.encodeToString(encrypt(string.getBytes(StringDecoder.decode(new byte[]{}, 204)), keyBytes), 0);
        } catch (Exception e) {
            return "";
        }
    }

    public String decryptString(String string, byte[] keyBytes) {
        try {
            // Reverses encryptString: Base64-decode, decrypt, then build text with a decoded
            // charset; bad input or a wrong key returns "".
            return new String(decrypt(Base64.decode(string, 0), keyBytes), StringDecoder3.decode(new byte[]{}, 68));
        } catch (Exception e) {
            return "";
        }
    }

    private static final String TAG = "ExAdSecurityCipher";
    /**
     * Stays null if the constructor fails; docrypt then throws, which the string methods turn into
     * "".
     */
    private Cipher cipher;
    /**
     * Fixed 16-byte IV shared by all encryptions and decryptions.
     */
    private static byte[] ivBytes = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    private static final String AES_ENCRYPT_KEY = StringDecoder.decode(new byte[]{}, 114);
    private static final String FALLBACK_AES_ENCRYPT_KEY = StringDecoder3.decode(new byte[]{}, 73);

    private ExAdSecurityCipher() {
        try {
            cipher = Cipher.getInstance(StringDecoder3.decode(new byte[]{}, 231));
        } catch (NoSuchAlgorithmException e) {
            VADLog.e(TAG, e.getMessage() + "");
        } catch (NoSuchPaddingException e) {
            VADLog.e(TAG, e.getMessage() + "");
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
    }
}
