/*
 * Provides shared I/O helpers for the cache package: a fixed charset that LineReader requires,
 * recursive emptying of a directory, and a close helper that ignores checked failures.
 */
package com.vivo.mobilead.cache3;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import obfuscator.runtime.runtime.strings.strings.StringDecoder;
import obfuscator.runtime.runtime.strings.strings.StringDecoder2;

public final class IoUtils {
    /**
     * LineReader's constructor rejects any charset that is not equal to this one, so readers in
     * this package all decode with this charset.
     */
    public static final Charset charset = Charset.forName(StringDecoder.instance(new byte[0], 120));

    /**
     * Removes everything beneath dir but keeps dir itself. Subdirectories are emptied first
     * because File.delete fails on a non-empty directory. It throws IOException when listFiles
     * returns null (dir is not a directory or cannot be listed) or when any delete fails, stopping
     * at that entry and leaving earlier deletions in place.
     */
    public static void deleteDirectoryContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            StringBuilder message = new StringBuilder();
            message.append(StringDecoder2.timer(new byte[0], 1));
            message.append(dir);
            throw new IOException(message.toString());
        } else {
            int index = 0;

            for(int count = files.length; index < count; ++index) {
                File file = files[index];
                if (file.isDirectory()) {
                    deleteDirectoryContents(file);
                }

                if (!file.delete()) {
                    StringBuilder message = new StringBuilder();
                    message.append(StringDecoder.instance(new byte[0], 151));
                    message.append(file);
                    throw new IOException(message.toString());
                }
            }

        }
    }

    /**
     * A null argument is ignored. Checked exceptions from close are swallowed, while
     * RuntimeExceptions still reach the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }

    }

    static {
        // Looked up but not kept
        Charset.forName(StringDecoder2.timer(new byte[0], 166));
    }
}
