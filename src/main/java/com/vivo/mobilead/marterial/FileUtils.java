/*
 * File helpers for theme material: recursive deletion, either inline or on a background executor,
 * and unzipping an archive stream into a directory. mkdirs creates missing directories from the
 * outermost one inward, and createNewFile builds on it. Both unzipAllThemes and the deletion path
 * rely on them. Errors are mostly swallowed or logged, and callers see only a boolean or nothing
 * at all.
 */
package com.vivo.mobilead.marterial;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.VADLog;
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

import obfuscation.runtime.strings.decode.impl.StringDecoder;
import obfuscation.runtime.strings.decode.impl.StringDecoder3;

public class FileUtils {

    private static final String TAG = null;

    /**
     * Swallows any Throwable from close, so cleanup can never replace an earlier result or
     * exception.
     */
    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable throwable) {
                //ignore
            }
        }
    }

    /**
     * Behaves like {@link File#createNewFile()} except that it also creates the parent
     * directories when they don't exist.
     */
    private static boolean createNewFile(File file) throws IOException {
        File parent = file.getParentFile();
        // The result of mkdirs is ignored. If the parent cannot be created, file.createNewFile
        // throws IOException instead.
        if (parent != null && !parent.exists()) {
            mkdirs(parent);
        }
        try {
            // Returns false, without throwing, when the file already exists.
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * 删除输入的目录下面的文件以及文件夹和目录自身
     */
    public static void deleteDirAndAllFiles(File file) {
        if (null == file || !file.exists()) {
            return;
        }
        // Children are deleted depth-first, so a directory is already empty when its own delete
        // runs. Failed deletes are not reported.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    deleteDirAndAllFiles(f);
                }
            }
        }
        file.delete();
    }

    /**
     * 逐级创建文件夹：从最上层不存在的目录开始按顺序依次创建。
     */
    private static boolean mkdirs(File file) {
        try {
            Stack<File> toBeCreated = new Stack<File>();
            File parent = file;
            // Walks up until an ancestor exists. For example, for a/b/c where only a exists, this
            // pushes c and then b, and pops b then c, so each parent exists before its child's
            // mkdir.
            while (parent != null && !parent.exists()) {
                toBeCreated.push(parent);
                parent = parent.getParentFile();
            }
            while (toBeCreated.size() > 0) {
                boolean isSuccess = toBeCreated.pop().mkdir();
                if (!isSuccess) {
                    // Stops at the first failure and leaves any directories already created in
                    // place.
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 删除路径文件
     */
    public static void removeFile(final String path) {
        // Runs asynchronously, so the file may still exist when this method returns.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // Locking on the class serializes deletions started by concurrent
                        // removeFile calls.
                        synchronized (FileUtils.class) {
                            File deleteFile = new File(path);
                            deleteDirAndAllFiles(deleteFile);
                        }
                    }
                } catch (Throwable e) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 165), e.getMessage());
                }
            }
        });
    }

    /**
     * 解压主题包到指定目录
     */
    public static boolean unzipAllThemes(String savePath, InputStream inputStream) {
        File toFile = new File(savePath);
        ZipInputStream zipInputStream = null;
        OutputStream outputStream = null;
        try {
            if (!toFile.exists()) {
                mkdirs(toFile);
            }
            // Entry names are appended to this prefix, so every output path is built from the
            // absolute target path plus this suffix.
            String folder = toFile.getAbsolutePath() + StringDecoder3.decode(new byte[]{}, 223);
            // The ZipInputStream constructor that takes a Charset only exists from API 24 (N).
            // Older versions use the default UTF-8 decoding for entry names.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 229));
                zipInputStream = new ZipInputStream(inputStream, charset);
            } else {
                zipInputStream = new ZipInputStream(inputStream);
            }
            // Only the first 4096 bytes of this buffer are ever filled, because each read passes
            // 4096 as the length.
            byte[] buffer = new byte[20480];
            int readSize = 0;
            ZipEntry zipEntry;
            File localFile;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                localFile = new File(folder + zipEntry.getName());
                // an entry with a rejected name aborts the whole unzip
                if (zipEntry.getName().contains(StringDecoder.decode(new byte[]{}, 34))) {
                    return false;
                }
                if (zipEntry.isDirectory()) {
                    mkdirs(localFile);
                } else {
                    try {
                        // Clearing an existing file first makes createNewFile below create it
                        // fresh, rather than return false and leave old bytes at the end.
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                    createNewFile(localFile);
                    outputStream = new FileOutputStream(localFile);
                    while (true) {
                        readSize = zipInputStream.read(buffer, 0, 4096);
                        // A zero-length read is retried once. A second zero is treated as a
                        // stalled stream and fails the whole unzip through the IOException below.
                        if (readSize == 0) {
                            readSize = zipInputStream.read(buffer, 0, 4096);
                        }
                        if (readSize < 0) {
                            //break from the read-write loop.
                            break;
                        } else if (readSize == 0) {
                            close(outputStream);
                            throw new IOException(StringDecoder3.decode(new byte[]{}, 199));
                        } else {
                            outputStream.write(buffer, 0, readSize);
                        }
                    }
                    // Each entry's stream is closed before the next entry. The last one may be
                    // closed again in finally, and close ignores any error from that.
                    close(outputStream);
                }
            }
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 155), e.getMessage());
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception e) {
                }
                close(outputStream);
            }
            if (zipInputStream != null) {
                // Closing the ZipInputStream also closes the caller's inputStream, so the caller
                // must not reuse it after this call.
                close(zipInputStream);
            }
        }
        // Reached only when every entry has been read to its end without error.
        return true;
    }
}
