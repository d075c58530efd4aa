/*
 * Finds a native library file by parsing the class loader's string form into directory paths, then
 * reports that file's size or a hex digest of its contents. getSoHash and getSoLength each repeat
 * the search through findSoFile, which checks the directories in order and takes the first one
 * holding the file. Failures at any step become "" or -1 rather than exceptions.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2;

public class SecBoxCipherHelper {
    private SecBoxCipherHelper() {
    }

    /**
     * Masking with 255 maps a signed byte into 0..255, so -1 becomes "ff" rather than "ffffffff";
     * single-digit values such as 10 ("a") get a prefix first, and the whole string is uppercased;
     * null or empty input gives "".
     */
    private static String byte2Hex(byte[] contentByte) {
        String content = "";
        if (null != contentByte && contentByte.length > 0) {
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < contentByte.length; ++i) {
                int tmp = contentByte[i] & 255;
                String itemString = Integer.toHexString(tmp);
                if (itemString.length() == 1) {
                    sb.append(StringDecoder2.decode(new byte[]{}, 24));
                }

                sb.append(itemString);
            }

            content = sb.toString().toUpperCase();
        }

        return content;
    }

    /**
     * Returns null when no directories are parsed, none contains the file, or any Throwable occurs
     * during the search.
     */
    private static File findSoFile() {
        try {
            String[] libPaths = getNativeLibraryDirectories();
            if (libPaths == null) {
                return null;
            }

            int count = libPaths.length;

            for (int index = 0; index < count; ++index) {
                String path = libPaths[index];
                if (!TextUtils.isEmpty(path)) {
                    // trim drops spaces that split leaves around each path piece.
                    File soFile = new File(path.trim(), StringDecoder.decode(new byte[]{}, 167));
                    if (soFile.exists()) {
                        return soFile;
                    }
                }
            }
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * Streams the file through the digest in 20480-byte chunks; a null argument, a directory, an
     * unknown algorithm or a read error gives "". The finally block still closes the stream when
     * the try block returns early.
     */
    private static String getFileHash(File file) {
        if (file != null && file.isFile()) {
            FileInputStream in = null;
            MessageDigest messagedigest = null;
            byte[] buffer = new byte[20480];

            String result;
            try {
                messagedigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 125));
                in = new FileInputStream(file);

                int len;
                while ((len = in.read(buffer)) != -1) {
                    messagedigest.update(buffer, 0, len);
                }
                return byte2Hex(messagedigest.digest());
            } catch (Exception e) {
                result = "";
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                }

            }

            return result;
        } else {
            return "";
        }
    }

    private static String[] getNativeLibraryDirectories() {
        ClassLoader loader = SecBoxCipherHelper.class.getClassLoader();
        if (loader == null) {
            return null;
        } else {
            // Depends on the loader's toString text: with no marker it returns null. Note that
            // replace removes a literal substring, while replaceAll treats its pattern as a
            // regular expression.
            String loaderString = loader.toString();
            int indexOfBracket = loaderString.indexOf(StringDecoder2.decode(new byte[]{}, 232));
            if (indexOfBracket != -1) {
                String subString = loaderString.substring(indexOfBracket);
                subString = subString.replace(StringDecoder2.decode(new byte[]{}, 105), "");
                subString = subString.replaceAll(StringDecoder2.decode(new byte[]{}, 139), "");
                return subString.split(StringDecoder.decode(new byte[]{}, 161));
            } else {
                return null;
            }
        }
    }

    public static String getSoHash() {
        try {
            File file = findSoFile();
            if (file != null) {
                return getFileHash(file);
            }
        } catch (Throwable e) {
        }

        return "";
    }

    /**
     * -1 means the file was not found or the lookup failed, which keeps it apart from an existing
     * empty file of length 0.
     */
    public static long getSoLength() {
        try {
            File file = findSoFile();
            if (file != null) {
                return file.length();
            }
        } catch (Throwable e) {
        }

        return -1L;
    }
}
