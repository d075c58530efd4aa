/*
 * Encrypts a string and decrypts bytes with a javax.crypto Cipher, using the raw bytes of the key
 * string as the secret key. The key algorithm and transformation names come from StringDecoder
 * calls, so encrypt and decrypt must resolve to matching names for decryption to recover the data.
 * Nothing is shared between calls: each builds a new key spec and Cipher, and every failure is
 * thrown to the caller.
 */
package com.vivo.unionsdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import protect.strings.runtime.decoder.impl.StringDecoder;
import protect.strings.runtime.decoder.impl.StringDecoder2;

public class CryptoUtils {

    public static byte[] encrypt(String key, String data) throws UnsupportedEncodingException,
                                                                 InvalidKeyException,
                                                                 NoSuchAlgorithmException,
                                                                 BadPaddingException,
                                                                 IllegalBlockSizeException,
                                                                 NoSuchPaddingException {
        // key.getBytes() uses the platform default charset, and its length must suit the key
        // algorithm or init throws InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), StringDecoder.instance(new byte[]{}, 165));
        Cipher cipher = Cipher.getInstance(StringDecoder.instance(new byte[]{}, 121));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(data.getBytes(StringDecoder.instance(new byte[]{}, 207)));
        return encrypted;
    }

    public static byte[] decrypt(String key, byte[] data) throws InvalidKeyException,
                                                                 NoSuchAlgorithmException,
                                                                 BadPaddingException,
                                                                 IllegalBlockSizeException,
                                                                 NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), StringDecoder.instance(new byte[]{}, 254));
        Cipher cipher = Cipher.getInstance(StringDecoder2.timer(new byte[]{}, 120));
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        // Returns raw plaintext bytes; the caller must turn them into text with the same charset
        // encrypt used.
        byte[] original = cipher.doFinal(data);
        return original;
    }
}
