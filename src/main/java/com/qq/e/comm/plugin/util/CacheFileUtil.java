/*
 * Resolves, and mostly creates on demand, the folders and files used for cached data. Some live
 * under the app's internal cache directory, some under a base folder in the external cache
 * directory (falling back to internal), and some under a private app folder from Context.getDir.
 * The context comes either from the caller or from GDTADManager's app context, so methods using
 * the latter need that context to be set first. Cache entries for a URL are named by encodeKey.
 * Small helpers read, write, size and delete files, and the read and write helpers swallow I/O
 * errors instead of throwing.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import protect.text.text.codec.codec.StringDecoder;
import protect.text.text.codec.codec.StringResolver;

public class CacheFileUtil {
    private static final String LOG_TAG = StringResolver.decode(new byte[] {}, 226);

    /**
     * Uses the passed context's application context, so an Activity context gives the same folder;
     * it is created if missing and returned whether or not mkdirs succeeded.
     */
    public static File getAppCacheDir(Context applicationContext) {
        File cf = new File(applicationContext.getApplicationContext().getCacheDir(), StringDecoder.decode(new byte[] {}, 166));
        if (!cf.exists()) {
            cf.mkdirs();
        }
        return cf;
    }

    /**
     * Same pattern as getAppCacheDir with a different folder name.
     */
    public static File getAppCacheSubDir(Context applicationContext) {
        File cf = new File(applicationContext.getApplicationContext().getCacheDir(), StringResolver.decode(new byte[] {}, 234));
        if (!cf.exists()) {
            cf.mkdirs();
        }
        return cf;
    }

    /**
     * Unlike the two methods above, takes the context from GDTADManager rather than from a
     * parameter.
     */
    public static File getGdtCacheSubDir() {
        Context c = GDTADManager.getInstance().getAppContext();
        File cf = new File(c.getCacheDir(), StringResolver.decode(new byte[] {}, 131));
        if (!cf.exists()) {
            cf.mkdirs();
        }
        return cf;
    }

    /**
     * Only builds the path: unlike its neighbours it does not create the folder, so callers must
     * not assume it exists.
     */
    public static File getGdtCacheDir() {
        Context c = GDTADManager.getInstance().getAppContext();
        return new File(c.getCacheDir(), StringResolver.decode(new byte[] {}, 42));
    }

    public static File getGdtLogDir() {
        Context c = GDTADManager.getInstance().getAppContext();
        File cf = new File(c.getCacheDir(), StringResolver.decode(new byte[] {}, 200));
        if (!cf.exists()) {
            cf.mkdirs();
        }
        return cf;
    }

    public static File getGdtTempDir() {
        Context c = GDTADManager.getInstance().getAppContext();
        File cf = new File(c.getCacheDir(), StringResolver.decode(new byte[] {}, 91));
        if (!cf.exists()) {
            cf.mkdirs();
        }
        return cf;
    }

    /**
     * Each getSdk* method nests its folder inside getBaseCacheDir, so it lands on external storage
     * when that is available; the folder is created on first call.
     */
    public static File getSdkCacheDir() {
        File cf = null;
        File baseCacheDir = getBaseCacheDir();
        if (baseCacheDir != null) {
            cf = new File(baseCacheDir, StringDecoder.decode(new byte[] {}, 231));
            if (!cf.exists()) {
                cf.mkdirs();
            }
        }
        return cf;
    }

    public static File getSdkFileDir() {
        File cf = null;
        File baseCacheDir = getBaseCacheDir();
        if (baseCacheDir != null) {
            cf = new File(baseCacheDir, StringResolver.decode(new byte[] {}, 115));
            if (!cf.exists()) {
                cf.mkdirs();
            }
        }
        return cf;
    }

    public static File getSdkLogDir() {
        File cf = null;
        File baseCacheDir = getBaseCacheDir();
        if (baseCacheDir != null) {
            cf = new File(baseCacheDir, StringDecoder.decode(new byte[] {}, 254));
            if (!cf.exists()) {
                cf.mkdirs();
            }
        }
        return cf;
    }

    public static File getSdkTmpDir() {
        File cf = null;
        File baseCacheDir = getBaseCacheDir();
        if (baseCacheDir != null) {
            cf = new File(baseCacheDir, StringDecoder.decode(new byte[] {}, 93));
            if (!cf.exists()) {
                cf.mkdirs();
            }
        }
        return cf;
    }

    /**
     * Creates a fixed-name folder inside the external-or-internal cache dir; every getSdk* folder,
     * and so getSdkCacheFile and getValidCachedFile, sit under this root.
     */
    public static File getBaseCacheDir() {
        File externalOrInternalCacheDir = getExternalOrInternalCacheDir();
        File bf = new File(externalOrInternalCacheDir, StringResolver.decode(new byte[] {}, 201));
        if (!bf.exists()) {
            bf.mkdirs();
        }
        return bf;
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, and the internal cache
     * dir is used then, so the result can differ between calls if storage is mounted or removed.
     */
    public static File getExternalOrInternalCacheDir() {
        Context c = GDTADManager.getInstance().getAppContext().getApplicationContext();
        File result = c.getExternalCacheDir();
        File internalCacheDir = c.getCacheDir();
        return null == result ? internalCacheDir : result;
    }

    /**
     * Returns a File for fileName inside getSdkCacheDir even if it does not exist yet, so callers
     * can write to it; returns null for an empty name, a missing folder or any exception, which is
     * logged as a warning.
     */
    public static File getSdkCacheFile(String fileName) {
        File cacheFile = null;
        try {
            File cacheDir = getSdkCacheDir();
            if (!TextUtils.isEmpty(fileName) && cacheDir != null && cacheDir.exists()) {
                File file = new File(cacheDir, fileName);
                if (file.exists()) {
                    // Touching an existing file resets its modification time to now, so anything
                    // ranking cache files by last-modified treats it as just used.
                    file.setLastModified(System.currentTimeMillis());
                }
                cacheFile = file;
            }
        } catch (Exception e) {
            Logger.w(LOG_TAG, StringDecoder.decode(new byte[] {}, 87), e);
        }
        return cacheFile;
    }

    // A cached file counts only while its marker file exists; a marker without its file is removed.
    public static File getValidCachedFile(String url) {
        try {
            File fileDir = getSdkFileDir();
            if (fileDir != null) {
                // The URL is reduced to a key; the data file is named by the key alone and its
                // marker by the key plus a fixed suffix.
                String key = encodeKey(url);
                if (!TextUtils.isEmpty( key)) {
                    File expireFile = new File(fileDir, key + StringResolver.decode(new byte[] {}, 8));
                    File cacheFile = new File(fileDir, key);
                    if (expireFile.exists()) {
                        if (cacheFile.exists()) {
                            // Both timestamps are refreshed together on a hit, keeping the pair
                            // equally recent.
                            cacheFile.setLastModified(System.currentTimeMillis());
                            expireFile.setLastModified(System.currentTimeMillis());
                            Logger.v(LOG_TAG, StringDecoder.decode(new byte[] {}, 140), new Object[] {cacheFile.getName()});
                            return cacheFile;
                        } else {
                            // The orphaned marker is removed so later lookups go straight to null;
                            // this call also ends with null.
                            expireFile.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.w(LOG_TAG, StringDecoder.decode(new byte[] {}, 35), e);
        }
        return null;
    }

    public static File getNestedPrivateFile(String subDirName) {
        // Builds root/subDirName/fixed-name as a path only; neither folder is created here.
        return new File(getPrivateFile(subDirName).getAbsolutePath() + File.separator + StringDecoder.decode(new byte[] {}, 192));
    }

    public static File getPrivateFile(String fileName) {
        return new File(getPrivateRootDir().getAbsolutePath() + File.separator + fileName);
    }

    /**
     * getDir already creates the folder, so mkdirs usually has nothing to do; the absolute path is
     * wrapped in a new File.
     */
    public static File getPrivateDir() {
        Context context = GDTADManager.getInstance().getAppContext();
        File privateFile =
                new File(context.getDir(StringResolver.decode(new byte[] {}, 23), Context.MODE_PRIVATE)
                        .getAbsolutePath());
        privateFile.mkdirs();
        return privateFile;
    }

    /**
     * Context.getDir creates the folder in MODE_PRIVATE if needed, so this root exists after the
     * call; its children below may not.
     */
    public static File getPrivateRootDir() {
        Context context = GDTADManager.getInstance().getAppContext();
        return context.getDir(StringResolver.decode(new byte[] {}, 212),
                Context.MODE_PRIVATE);
    }

    /**
     * Unlike getPrivateSubDir, this child of the private root is created on demand;
     * getHashedCacheFile keeps its entries here.
     */
    public static File getPrivateCacheDir() {
        File cf = new File(getPrivateRootDir(), StringDecoder.decode(new byte[] {}, 36));
        if (!cf.exists()) {
            cf.mkdirs();
        }

        return cf;
    }

    /**
     * Returns a path only, with no folder creation; getPrivateSubFile builds on it.
     */
    public static File getPrivateSubDir() {
        return new File(getPrivateRootDir().getAbsolutePath() + File.separator
                + StringDecoder.decode(new byte[] {}, 166));
    }

    /**
     * The concatenation uses File.toString, which yields the path.
     */
    public static File getPrivateSubFile(String subDirName) {
        return new File(getPrivateSubDir() + File.separator + subDirName);
    }

    /**
     * Walks depth-first, deleting files and emptying subfolders before removing each folder,
     * because File.delete only removes an empty directory; null or a regular file is ignored.
     */
    public static void deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (File item : dir.listFiles()) {
                if (item.isDirectory()) {
                    deleteRecursively(item);
                } else {
                    item.delete();
                }
            }
            dir.delete();
        }
    }

    /**
     * Returns null when file is null or missing, or when reading throws; an empty file yields an
     * empty string. The buffer is sized from available(), filled by one read and decoded as UTF-8.
     */
    public static String readFileToString(File file) {
        FileInputStream r = null;
        String content = null;
        if (file != null && file.exists()) {
            try {
                r = new FileInputStream(file);
                byte[] bytes = new byte[r.available()];
                r.read(bytes);
                content = new String(bytes, EncodingConstants.UTF_8);
            } catch (IOException e) {
                // ignore
            } finally {
                if (r != null) {
                    try {
                        r.close();
                    } catch (IOException e) {
                        //ignore
                    }
                }
            }

        }
        return content;
    }

    /**
     * Does nothing for a null file or null or empty content, so an empty string never truncates an
     * existing file; otherwise FileOutputStream replaces the whole file with the UTF-8 bytes, and
     * I/O errors are dropped.
     */
    public static void writeStringToFile(File file, String content) {
        if (file == null || TextUtils.isEmpty(content)) {
            return;
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(content.getBytes(EncodingConstants.UTF_8));
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            //ignore
        }
    }

    /**
     * Maps a URL to privateCacheDir/encodeKey(url), or null when the key is empty; the file itself
     * is not created.
     */
    public static File getHashedCacheFile(String url) {
        File privateCacheDir = getPrivateCacheDir();
        if (privateCacheDir != null) {
            String key = encodeKey(url);
            if (!TextUtils.isEmpty( key)) {
                return new File(privateCacheDir, key);
            }
        }
        return null;
    }

    /**
     * Delegates to Md5Util.encode; changing this renames every cached entry, so files written
     * under old names would no longer be found by either lookup.
     */
    public static String encodeKey(String url) {
        return Md5Util.encode(url);
    }

    /**
     * Sums file lengths recursively and returns 0 for null or for anything that is not a
     * directory, including a regular file. Example: a folder with a 10-byte file and a subfolder
     * holding a 5-byte file gives 15.
     */
    public static long getDirSize(File dir) {
        long size = 0;
        if (dir == null) {
            return size;
        }
        if (!dir.isDirectory()) {
            return size;
        }
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                size += getDirSize(file);
            } else {
                size += file.length();
            }
        }
        return size;
    }
}
