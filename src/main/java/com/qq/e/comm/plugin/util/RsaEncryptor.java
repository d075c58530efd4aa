/*
 * Encrypts a string with a public key stored as Base64 X.509 text and returns the ciphertext as
 * single-line Base64. encrypt turns the string into bytes and hands them to rsaEncrypt. rsaEncrypt
 * builds the key and cipher, encrypts the data in fixed-size chunks and joins the outputs.
 */
package com.qq.e.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import obfuscation.strings.strings.decoder.decoder.StringFog;

public class RsaEncryptor {
    public static String encrypt(String str) {
        // Uses the platform default charset, and a null str throws here, outside the try block.
        byte[] bytes = str.getBytes();
        byte[] encrypted = new byte[0];
        try {
            encrypted = rsaEncrypt(bytes, StringFog.decode(new byte[]{}, 254));
        } catch (Exception e) {
            Logger.log(StringFog.decode(new byte[]{}, 190) + e.getMessage(), new Object[0]);
        }
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
        return Base64.encodeToString(encrypted, 2);
    }

    private static byte[] rsaEncrypt(byte[] data, String encodedKey) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        // Flag 0 is Base64.DEFAULT, used to decode the key text before parsing it as an X.509
        // spec.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(encodedKey, 0));
        PublicKey generatePublic = KeyFactory.getInstance(StringFog.decode(new byte[]{}, 171)).generatePublic(x509EncodedKeySpec);
        Cipher instance = Cipher.getInstance(StringFog.decode(new byte[]{}, 224));
        // Mode 1 is Cipher.ENCRYPT_MODE.
        instance.init(1, generatePublic);
        int length = data.length;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int blockCount = 0;
        int offset = 0;
        // Encrypt the input in blocks of at most 245 bytes.
        while (true) {
            int remaining = length - offset;
            // Empty input leaves at once, so zero bytes give an empty result array.
            if (remaining <= 0) {
                break;
            }
            // For 500 input bytes, offsets 0, 245 and 490 give chunks of 245, 245 and 10 bytes,
            // and each doFinal output is appended in that order.
            byte[] doFinal = remaining > 245 ? instance.doFinal(data, offset, 245) : instance.doFinal(data, offset, remaining);
            byteArrayOutputStream.write(doFinal, 0, doFinal.length);
            blockCount++;
            // Offset is recomputed from the block count, which equals adding 245 each pass because
            // every chunk but the last is full.
            offset = blockCount * 245;
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return byteArray;
    }
}
