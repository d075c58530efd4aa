/*
 * Builds a fingerprint of the running app's signing certificates. Each signature is hashed with a
 * MessageDigest and written as uppercase hex, and the hex strings are joined with a separator in
 * signature order. Any failure while reading the package info is logged and yields null.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import strings.runtime.core.decoder.impl.StringDecoder;
import strings.runtime.core.decoder.impl.StringDecoder2;

public class AppSignatureUtil {
    private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * 获取签名信息摘要计算后的十六进制字符串，多个签名之间以分隔符连接
     */
    public static String getSignatureDigest(Context ctx) {
        String signatureDigest = null;
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            // With no signatures the loop is skipped, and the result is an empty string, not null.
            int mLength = info.signatures.length;
            StringBuilder mSignatureBuilder = new StringBuilder();
            for (int i = 0; i < mLength; i++) {
                Signature signature = info.signatures[i];
                try {
                    MessageDigest md = MessageDigest.getInstance(StringDecoder2.timer(new byte[]{}, 116));
                    byte[] digest = md.digest(signature.toByteArray());
                    mSignatureBuilder.append(bytesToHex(digest));
                    // The separator goes only between entries, so three signatures give three hex
                    // runs and two separators.
                    if (i != (mLength - 1)) {
                        mSignatureBuilder.append(StringDecoder.instance(new byte[]{47}, 20));
                    }
                } catch (NoSuchAlgorithmException e) {
                    // An unavailable algorithm drops only this signature's entry, and the loop
                    // continues with the next one.
                    Logger.log(StringDecoder2.timer(new byte[]{}, 130)
                            + e.getMessage());
                }
            }
            signatureDigest = mSignatureBuilder.toString();

        } catch (Exception e) {
            Logger.log(StringDecoder2.timer(new byte[]{}, 23)
                    + e.getMessage());

        }
        return signatureDigest;
    }

    private static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // The byte is sign-extended to int before the shift, so the mask keeps just the high
            // nibble. For example, 0xAB (-85) gives A here and B on the next line, two characters
            // per byte.
            chars[i * 2] = (char) HEX_DIGITS[b >>> 4 & 0x0f];
            chars[i * 2 + 1] = (char) HEX_DIGITS[b & 0x0f];
        }
        return new String(chars);
    }
}
