/*
 * Static helpers used for security checks. One pulls class path entries out of the class loader's
 * text form, one tests a byte array for null or empty, and getFileMd5 hashes a file. getFileMd5
 * streams the file through a MessageDigest whose algorithm name is a constant, passes the digest
 * to toHex, and logs failures through SecLog while returning an empty string.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import obfuscation.runtime.strings.decoder.impl.StringDecoder;
import obfuscation.runtime.strings.decoder.impl.StringDecoder2;

public class SecUtils {
    public static String[] getClassPathEntries() {
        ClassLoader classLoader = SecUtils.class.getClassLoader();
        // Null is returned both here and when the marker text is missing from the loader's
        // description.
        if (classLoader == null) {
            return null;
        }
        String classLoaderInfo = classLoader.toString();
        // Parsing depends on the loader's toString format. Everything from the marker onward is
        // kept, two patterns are removed, and the rest is split into entries.
        int indexOf = classLoaderInfo.indexOf(StringDecoder2.decode(new byte[]{}, 96));
        if (indexOf != -1) {
            // replace removes a literal substring, while replaceAll and split treat their
            // arguments as regular expressions.
            return classLoaderInfo.substring(indexOf).replace(StringDecoder2.decode(new byte[]{}, 125), "").replaceAll(StringDecoder.decode(new byte[]{}, 142), "").split(StringDecoder2.decode(new byte[]{}, 229));
        }
        return null;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 maps the signed byte into 0..255. For example, -1 becomes "ff" and
            // 10 becomes "a"; one-character results like that get a constant prefix first.
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() == 1) {
                stringBuffer.append(StringDecoder2.decode(new byte[]{}, 121));
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString().toUpperCase();
    }

    public static String getFileMd5(File file) {
        // Missing paths and directories return the same empty string as read failures, so callers
        // cannot tell these cases apart.
        if (!file.isFile()) {
            return "";
        }
        // The file is read in 20480-byte chunks, and only the bytes actually read in each chunk
        // are passed to the digest.
        byte[] buffer = new byte[20480];
        FileInputStream fileInputStream = null;
        MessageDigest messageDigest;
        try {
            try {
                messageDigest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 122));
                fileInputStream = new FileInputStream(file);
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    messageDigest.update(buffer, 0, read);
                }
            } catch (Exception e) {
                // Any Exception closes the stream here and yields an empty string. Whatever
                // escapes this block, such as an Error, reaches the outer handler, which closes
                // the stream and rethrows.
                SecLog.logErrorWithCause(StringDecoder.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 186) + e.getMessage(), e);
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException closeError) {
                        SecLog.logErrorWithCause(StringDecoder2.decode(new byte[]{}, 221), StringDecoder2.decode(new byte[]{}, 180) + closeError.getMessage(), closeError);
                    }
                }
                return "";
            }
        } catch (Throwable throwable) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException closeError) {
                    SecLog.logErrorWithCause(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 150) + closeError.getMessage(), closeError);
                }
            }
            throw throwable;
        }
        try {
            // Reaching this point means the read loop finished normally, so the stream was opened
            // and is non-null.
            fileInputStream.close();
        } catch (IOException closeError) {
            SecLog.logErrorWithCause(StringDecoder2.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 207) + closeError.getMessage(), closeError);
        }
        // digest() is called once after all chunks have been fed in, and toHex uppercases the
        // result.
        return toHex(messageDigest.digest());
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }
}
