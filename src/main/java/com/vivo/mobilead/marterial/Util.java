/*
 * Small static I/O helpers for material handling: two shared Charset constants, quiet closing,
 * recursive emptying of a directory, and reading a Reader into a String. The class only holds
 * static members and has a private constructor.
 */
package com.vivo.mobilead.marterial;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

import obfuscation.runtime.strings.decode.impl.StringDecoder;
import obfuscation.runtime.strings.decode.impl.StringDecoder3;

public final class Util {

    public static final Charset US_ASCII = Charset.forName(StringDecoder.decode(new byte[]{}, 25));

    public static final Charset UTF_8 = Charset.forName(StringDecoder.decode(new byte[]{}, 165));

    private Util() {
    }

    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Removes everything beneath dir but keeps dir itself. listFiles returns null when dir is not
     * a directory or cannot be read, and that case is reported as IOException. The first failed
     * delete throws and leaves the remaining entries in place.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(StringDecoder3.decode(new byte[]{}, 112) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecoder.decode(new byte[]{}, 122) + file);
            }
        }
    }

    /**
     * Reads until read returns -1, collecting chunks of up to 1024 chars. The reader is closed in
     * finally, even on failure, so ownership passes to this method.
     */
    public static String readFully(Reader reader) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } finally {
            reader.close();
        }
    }

}
