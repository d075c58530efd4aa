/*
 * Extracts a zip stream into a directory and deletes directory trees, either directly or on a
 * background thread. unzip walks the entries in order. It aborts with false on a forbidden entry
 * name or a path that resolves outside the target, creates directories and files as needed, and
 * copies file data in 4096-byte reads. Any exception is logged and turned into false. Entries
 * written before a failure remain on disk, and the zip stream is closed in finally.
 */
package com.vivo.mobilead.cache3;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import obfuscator.runtime.runtime.strings.strings.StringDecoder;
import obfuscator.runtime.runtime.strings.strings.StringDecoder2;

public class ZipExtractor {
    /**
     * Returns true only after reaching the last entry with no rejection and no exception. Closing
     * the ZipInputStream in finally also closes the caller's inputStream.
     */
    public static boolean unzip(String path, InputStream inputStream) {
        File targetDir = new File(path);
        OutputStream outputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            if (!targetDir.exists()) {
                ensureDirectory(targetDir);
            }

            // Entry names are appended directly to this absolute prefix, so entryFile is built
            // before any name check.
            String targetPath = targetDir.getAbsolutePath()
                    + StringDecoder2.timer(new byte[0], 155);
            // The ZipInputStream constructor that takes a Charset is used only on API level 24 and
            // above. Older levels use the default constructor.
            if (Build.VERSION.SDK_INT >= 24) {
                Charset charset = Charset.forName(StringDecoder2.timer(new byte[0], 154));
                zipInputStream = new ZipInputStream(inputStream, charset);
            } else {
                zipInputStream = new ZipInputStream(inputStream);
            }

            // Each read below asks for at most 4096 bytes, so only the start of this buffer is
            // filled per call.
            byte[] buffer = new byte[20480];

            while (true) {
                ZipEntry entry = zipInputStream.getNextEntry();
                if (entry == null) {
                    return true;
                }

                File entryFile = new File(targetPath + entry.getName());
                // Entries whose names contain the forbidden sequence abort the extraction
                if (entry.getName().contains(StringDecoder.instance(new byte[0], 124))) {
                    return false;
                }

                // Entries that would resolve outside the target directory abort the extraction as well
                if (!isInsideDirectory(targetDir, entryFile)) {
                    return false;
                }

                if (entry.isDirectory()) {
                    ensureDirectory(entryFile);
                    continue;
                }

                // Removes a file left from an earlier extraction. Failures are ignored, and the
                // FileOutputStream opened below truncates any file that remains.
                try {
                    if (entryFile.exists()) {
                        entryFile.delete();
                    }
                } catch (Exception ignored) {
                }

                createFileWithParents(entryFile);
                // The variable keeps the current stream so that finally can flush and close it if
                // an exception interrupts the copy.
                outputStream = new FileOutputStream(entryFile);

                while (true) {
                    // A zero-length read is retried once; a second one is treated as an error
                    int read = zipInputStream.read(buffer, 0, 4096);
                    if (read == 0) {
                        read = zipInputStream.read(buffer, 0, 4096);
                    }

                    if (read < 0) {
                        break;
                    }

                    // This IOException is caught below, logged, and makes unzip return false.
                    if (read == 0) {
                        closeQuietly(outputStream);
                        throw new IOException(StringDecoder.instance(new byte[0], 2));
                    }

                    outputStream.write(buffer, 0, read);
                }
                closeQuietly(outputStream);
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoder2.timer(new byte[0], 20), e.getMessage());
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception ignored) {
                }

                closeQuietly(outputStream);
            }

            closeQuietly(zipInputStream);
        }
    }

    /**
     * Deletes depth-first, removing children before their parent so the directory is empty when
     * deleted. A null or missing file is a no-op, and individual delete failures are ignored.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length > 0) {
                    int index = 0;

                    for(int count = children.length; index < count; ++index) {
                        File child = children[index];
                        deleteRecursively(child);
                    }
                }
            }

            file.delete();
        }
    }

    /**
     * Walks up from dir, pushing each missing ancestor, so that popping creates the outermost
     * missing directory first. For example, if /a exists and dir is /a/b/c, the stack holds c then
     * b, and b is created before c. It returns false if any mkdir fails or an exception occurs.
     */
    private static boolean ensureDirectory(File dir) {
        try {
            Stack stack = new Stack();

            while(dir != null && !dir.exists()) {
                stack.push(dir);
                dir = dir.getParentFile();
            }

            boolean created = true;

            // Create missing directories from the outermost down; stop creating after the first failure
            while(stack.size() > 0) {
                File current = (File)stack.pop();
                if (created && current.mkdir()) {
                    created = true;
                } else {
                    created = false;
                }
            }

            return created;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike IoUtils.closeQuietly, this swallows every Throwable, including RuntimeExceptions.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }

    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before comparing. The separator is
     * appended so that a base of /data/out does not accept /data/outside, while /data/out/x and
     * /data/out itself pass.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Runs the delete on a background thread. A null or empty path is skipped. Holding the
     * ZipExtractor class lock makes concurrent deleteAsync calls delete one at a time, and any
     * Throwable is logged rather than propagated.
     */
    public static void deleteAsync(final String path) {
        ThreadUtils.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized(ZipExtractor.class) {
                            ZipExtractor.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    String message = e.getMessage();
                    LogUtil.error(
                        StringDecoder2.timer(new byte[0], 85), message);
                }

            }
        });
    }

    /**
     * Creates any missing parent directories, then the file. It returns createNewFile's result,
     * which is false when the file already exists, and passes an IOException on unchanged.
     */
    private static boolean createFileWithParents(File file) throws IOException {
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            ensureDirectory(parentFile);
        }

        try {
            boolean created = file.createNewFile();
            return created;
        } catch (IOException e) {
            throw e;
        }
    }
}
