/*
 * Computes upper-case hex digests of files and byte arrays, and pulls path entries out of the text
 * form of this class's own class loader. Both digest methods share the private toHex step and
 * report failures through Logger, returning an empty string instead of throwing. The two emptiness
 * checks are standalone helpers for null or zero-length input.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import obfuscator.runtime.support.strings.decode.StringDecoder;
import obfuscator.runtime.support.strings.decode.StringDecoder3;

public class DigestUtils {

    /**
     * Returns null when the class has no loader or the marker text is absent; otherwise it cuts
     * the loader's toString from the marker onward, strips two patterns and splits the rest into
     * entries.
     */
    public static String[] getClassLoaderPaths() {
        ClassLoader loader = DigestUtils.class.getClassLoader();
        if (loader == null) {
            return null;
        } else {
            String pathList = loader.toString();
            String findName = StringDecoder3.decode(new byte[]{}, 112);
            int index = pathList.indexOf(findName);
            if (index != -1) {
                String tmpStr = pathList.substring(index);
                tmpStr = tmpStr.replace(StringDecoder.decode(new byte[]{}, 90), "");
                // Unlike the literal replace above, replaceAll reads its argument as a regular
                // expression.
                tmpStr = tmpStr.replaceAll(StringDecoder3.decode(new byte[]{}, 116), "");
                return tmpStr.split(StringDecoder3.decode(new byte[]{}, 238));
            } else {
                return null;
            }
        }
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    private static String toHex(byte[] hash) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // Masking with 0xff maps a signed byte into 0..255, so -1 gives ff rather than
            // ffffffff; a one-digit result such as a for 0x0a gets a prefix appended before it.
            String hex = Integer.toHexString(hash[i] & 0xff);
            if (hex.length() == 1) {
                buf.append(StringDecoder.decode(new byte[]{}, 69));
            }
            buf.append(hex);
        }
        return buf.toString().toUpperCase();
    }

    public static String digestFile(File file) {
        // Directories and missing paths yield an empty string without opening anything.
        if (!file.isFile()) {
            return "";
        }
        // Reads in 20480-byte chunks, so a large file is hashed without being loaded whole.
        byte[] buffer = new byte[20 * 1024];
        MessageDigest digest = null;
        FileInputStream in = null;
        boolean failed = false;
        try {
            try {
                digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 201));
                in = new FileInputStream(file);
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Only the first len bytes are fed, since the last read may fill the buffer
                    // partly.
                    digest.update(buffer, 0, len);
                }
            } catch (Exception e) {
                // The failure is recorded rather than thrown, so the stream is closed below and an
                // empty string returned.
                failed = true;
                Logger.logErrorThrowable(StringDecoder3.decode(new byte[]{}, 64), new StringBuilder(StringDecoder3.decode(new byte[]{}, 78)).append(e.getMessage()).toString(), e);
            }
        } catch (Throwable t) {
            // Close the stream before passing on anything that is not an Exception
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.logErrorThrowable(StringDecoder.decode(new byte[]{}, 21), new StringBuilder(StringDecoder.decode(new byte[]{}, 89)).append(e.getMessage()).toString(), e);
                }
            }
            throw t;
        }
        if (failed) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.logErrorThrowable(StringDecoder3.decode(new byte[]{}, 137), new StringBuilder(StringDecoder.decode(new byte[]{}, 196)).append(e.getMessage()).toString(), e);
                }
            }
            return "";
        }
        // Reached only on success, where in is non-null, so the stream is closed before the digest
        // is finished.
        try {
            in.close();
        } catch (IOException e) {
            Logger.logErrorThrowable(StringDecoder.decode(new byte[]{}, 60), new StringBuilder(StringDecoder3.decode(new byte[]{}, 135)).append(e.getMessage()).toString(), e);
        }
        return toHex(digest.digest());
    }

    /**
     * There is no null check here; any failure from the digest lookup or update is logged and
     * gives an empty string.
     */
    public static String digestBytes(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 79));
            digest.update(bytes);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            Logger.logErrorThrowable(StringDecoder.decode(new byte[]{}, 98), new StringBuilder(StringDecoder3.decode(new byte[]{}, 45)).append(e.getMessage()).toString(), e);
        } catch (Exception e) {
            Logger.logErrorThrowable(StringDecoder3.decode(new byte[]{}, 103), new StringBuilder(StringDecoder.decode(new byte[]{}, 156)).append(e.getMessage()).toString(), e);
        }
        return "";
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
