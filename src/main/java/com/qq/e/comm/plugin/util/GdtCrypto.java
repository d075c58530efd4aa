/*
 * Exposes string and byte-array encrypt and decrypt entry points, plus a value `sm` that is read
 * once from configuration when the class loads. Each method forwards its argument to
 * gdtadv.getobjresult with its own index and the constant 1. It then casts the returned object to
 * the declared type.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import obfuscation.strings.strings.decoder.decoder.SecondaryStringFog;
import obfuscation.strings.strings.decoder.decoder.StringFog;

import yaq.gdtadv;

public class GdtCrypto {
    /**
     * Built once when the class loads, by formatting one decoded string with a second decoded
     * string as its argument.
     */
    private static final String template = String.format(StringFog.decode(new byte[]{}, 249), SecondaryStringFog.decode(new byte[]{}, 136));
    /**
     * Read from the GDTADManager singleton's getSM() during static initialization, so that
     * instance is queried the first time this class is touched.
     */
    private static final String smValue = GDTADManager.getInstance().getSM().getString(SecondaryStringFog.decode(new byte[]{}, 163));
    /**
     * TextUtils.isEmpty treats both null and an empty string as missing, so either case swaps in
     * the decoded default.
     */
    public static final String sm = TextUtils.isEmpty(smValue) ? SecondaryStringFog.decode(new byte[]{}, 244) : smValue;

    // The method bodies below are dispatched to the native implementation by index.
    private static String fetchKey() {
        return (String) gdtadv.getobjresult(175, 1);
    }

    public static String encrypt(String str) {
        return (String) gdtadv.getobjresult(176, 1, str);
    }

    /**
     * The checked crypto exceptions are declared for callers, and the cast assumes the forwarded
     * call yields a byte array.
     */
    private static byte[] encryptBytes(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(177, 1, new Object[]{data});
    }

    public static String decrypt(String str) {
        return (String) gdtadv.getobjresult(178, 1, str);
    }

    private static byte[] decryptBytes(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(179, 1, new Object[]{data});
    }
}
