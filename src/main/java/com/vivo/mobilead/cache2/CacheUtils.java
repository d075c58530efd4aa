/*
 * Maps an item name to a cache file path, tracks the matching entries in the DownloadManager
 * singleton, and prunes both. getCachePath builds each path from encodeName, and findDownloadId
 * and isCacheComplete rely on that same naming. trimCache and cleanExpiredCache first build a set
 * of file names that belong to surviving downloads, then delete surplus files in the cache
 * directory that are not in that set. Most methods catch and discard exceptions, so a failure
 * shows up as -1, false, an empty string, or no effect.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stringprotect.runtime.codec.decoding.impl.StringDecoder;
import stringprotect.runtime.codec.decoding.impl.StringDecoder2;

public class CacheUtils {
    public CacheUtils() {
    }

    /**
     * Returns the id of the first download whose hint equals the encoded name, with or without a
     * decoded suffix; returns -1 for an empty key, no match, or any exception.
     */
    public static long findDownloadId(String key, String name) {
        if (TextUtils.isEmpty(key)) {
            return -1L;
        } else {
            try {
                // The key is passed as the only query argument, so only downloads matching it are
                // scanned.
                List downloads = DownloadManager.getInstance().queryDownloads(null, new String[]{key}, null);
                if (downloads != null && downloads.size() > 0) {
                    Iterator iterator = downloads.iterator();

                    while(iterator.hasNext()) {
                        DownloadInfo info = (DownloadInfo)iterator.next();
                        // encodeName is recomputed for each candidate, and both hint forms are
                        // accepted.
                        if (encodeName(name).equals(info.getHint()) || (encodeName(name) + StringDecoder.instance(new byte[0], 35)).equals(info.getHint())) {
                            return info.getId();
                        }
                    }
                }
            } catch (Exception e) {
            }

            return -1L;
        }
    }

    /**
     * Deletes the file at getCachePath for this name, using the context held by AdManager; an
     * empty name does nothing.
     */
    public static void deleteCache(String name) {
        if (TextUtils.isEmpty(name)) {
        } else {
            try {
                File file = new File(getCachePath(AdManager.getInstance().getContext(), name));
                file.delete();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Cancels and deletes the oldest downloads beyond five, then deletes surplus cache-directory
     * files, sparing those still owned by a remaining download.
     */
    public static void trimCache() {
        try {
            List activeNames = new ArrayList();
            List downloads = DownloadManager.getInstance().queryDownloads(null, null, null);
            DownloadInfo info;
            if (downloads != null && downloads.size() > 0) {
                // Collects every download's file name before any removal, so the pruning below can
                // take names back out of this set.
                for (Iterator iterator = downloads.iterator(); iterator.hasNext(); activeNames.add(info.getFileName())) {
                    info = (DownloadInfo) iterator.next();
                }

                // keep at most 5 downloads, dropping the oldest ones
                while (downloads.size() > 5) {
                    info = (DownloadInfo) downloads.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    // Each download also has a companion file named with a decoded suffix, and it
                    // is deleted too.
                    deleteFile(info.getFileName() + StringDecoder2.timer(new byte[0], 10));
                    // The removed download's file becomes eligible for deletion in the directory
                    // sweep below.
                    activeNames.remove(info.getFileName());
                }
            }

            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                // Scans the same directory that getCachePath writes to: the app cache directory on
                // API 24 and above, or external storage below it, keeping the cache directory if
                // that lookup throws.
                File dir = new File(context.getCacheDir() + StringDecoder.instance(new byte[0], 196));
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        dir = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder2.timer(new byte[0], 87) + StringDecoder.instance(new byte[0], 90));
                    } catch (Exception e) {
                    }
                }

                // listFiles may return null when the directory is missing, and the length check
                // below covers that case.
                File[] files = dir.listFiles();
                ArrayList suffixedPaths = new ArrayList();
                ArrayList otherPaths = new ArrayList();
                if (files != null && files.length > 0) {
                    File[] entries = files;
                    int length = files.length;

                    int k;
                    String path;
                    for (k = 0; k < length; ++k) {
                        File entry = entries[k];
                        String entryPath = entry.getPath();
                        if (!TextUtils.isEmpty(entryPath)) {
                            // Entries are split by a decoded suffix so that each group is trimmed
                            // to five on its own.
                            if (entryPath.endsWith(StringDecoder.instance(new byte[0], 66))) {
                                suffixedPaths.add(entryPath);
                            } else {
                                otherPaths.add(entryPath);
                            }
                        }
                    }

                    // The starting count caps the number of attempts at size minus one, so the
                    // loop ends even when the head entry is never removed.
                    k = suffixedPaths.size();

                    // Example: with 8 suffixed entries and none active, attempts 1 to 3 delete the
                    // first three and the loop stops at 5; if the head entry is active, it stays
                    // at index 0 until the attempts run out.
                    for (int attempt = 1; suffixedPaths.size() > 5 && attempt < k; ++attempt) {
                        // The suffix is stripped before the path is compared with download file
                        // names and before deletion, so the file deleted is the stripped path.
                        path = ((String) suffixedPaths.get(0)).replace(StringDecoder.instance(new byte[0], 129), "");
                        if (!activeNames.contains(path)) {
                            (new File(path)).delete();
                            suffixedPaths.remove(0);
                        }
                    }

                    k = otherPaths.size();

                    for (int attempt = 1; otherPaths.size() > 5 && attempt < k; ++attempt) {
                        path = (String) otherPaths.get(0);
                        if (!activeNames.contains(path)) {
                            (new File(path)).delete();
                            // Removes by value rather than by index, which has the same effect
                            // here because the path came from index 0.
                            otherPaths.remove(path);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Asks the DownloadManager to pause every download it knows of, one by one, and stops quietly
     * on the first exception.
     */
    public static void pauseAllDownloads() {
        try {
            List downloads = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloads != null && downloads.size() > 0) {
                Iterator iterator = downloads.iterator();

                while(iterator.hasNext()) {
                    DownloadInfo info = (DownloadInfo)iterator.next();
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Deletes the file at the given path and ignores a missing file or any failure; an empty path
     * does nothing.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
        } else {
            try {
                File file = new File(path);
                file.delete();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Works like trimCache, but first cancels and deletes downloads whose last change is older
     * than 172800000 ms.
     */
    public static void cleanExpiredCache() {
        try {
            List activeNames = new ArrayList<>();
            List downloads = DownloadManager.getInstance().queryDownloads(null, null, null);

            DownloadInfo info;
            if (downloads != null && downloads.size() > 0) {
                Iterator iterator = downloads.iterator();

                while(iterator.hasNext()) {
                    info = (DownloadInfo)iterator.next();
                    // downloads untouched for more than two days are removed
                    if (System.currentTimeMillis() - info.getLastMod() > 172800000L) {
                        // Example: a download last modified 50 hours ago exceeds 48 hours, so it
                        // is cancelled and its file and companion file are deleted.
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFile(info.getFileName());
                        deleteFile(info.getFileName() + StringDecoder2.timer(new byte[0], 231));
                    } else {
                        // Only downloads that are still fresh enter the protected name set.
                        activeNames.add(info.getFileName());
                    }
                }

                // keep at most 5 downloads, dropping the oldest ones
                while (downloads.size() > 5) {
                    // The list still holds the expired entries, so they count toward the five and
                    // may be cancelled again here.
                    info = (DownloadInfo) downloads.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringDecoder2.timer(new byte[0], 100));
                    activeNames.remove(info.getFileName());
                }
            }

            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                // Uses the same directory choice as getCachePath, with external storage below API
                // 24.
                File dir = new File(context.getCacheDir() + StringDecoder.instance(new byte[0], 192));
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        dir = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder2.timer(new byte[0], 71) + StringDecoder2.timer(new byte[0], 178));
                    } catch (Exception e) {
                    }
                }

                File[] files = dir.listFiles();
                ArrayList suffixedPaths = new ArrayList();
                ArrayList otherPaths = new ArrayList();
                if (files != null && files.length > 0) {

                    for (File entry : files) {
                        String entryPath = entry.getPath();
                        if (!TextUtils.isEmpty(entryPath)) {
                            if (entryPath.endsWith(StringDecoder2.timer(new byte[0], 240))) {
                                suffixedPaths.add(entryPath);
                            } else {
                                otherPaths.add(entryPath);
                            }
                        }
                    }
                    int size = suffixedPaths.size();

                    // The attempt counter bounds this sweep, just as in trimCache.
                    for (int attempt = 1; suffixedPaths.size() > 5 && attempt < size; ++attempt) {
                        // The decoded suffix is stripped before the protected-name check and
                        // before deletion.
                        String path = ((String) suffixedPaths.get(0)).replace(StringDecoder2.timer(new byte[0], 42), "");
                        if (!activeNames.contains(path)) {
                            (new File(path)).delete();
                            suffixedPaths.remove(0);
                        }
                    }

                    size = otherPaths.size();

                    for (int attempt = 1; otherPaths.size() > 5 && attempt < size; ++attempt) {
                        String path = (String) otherPaths.get(0);
                        if (!activeNames.contains(path)) {
                            (new File(path)).delete();
                            otherPaths.remove(path);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    // true when the cached file exists and its size in KB is within 10 KB of the expected size
    public static boolean isCacheComplete(Context context, String name, long expectedKb) {
        // Without a context or a name there is no path to check, so the result is false.
        if (context != null && !TextUtils.isEmpty(name)) {
            String path = getCachePath(context, name);
            File file = new File(path);
            // Integer division truncates, so a 1535-byte file counts as 1 KB; a missing file has
            // length 0.
            long sizeKb = file.length() / 1024L;
            // Both bounds are strict: with expectedKb 500, a 505 KB file passes but a 490 KB file
            // fails.
            return file.exists() && sizeKb > expectedKb - 10L && sizeKb < expectedKb + 10L;
        } else {
            return false;
        }
    }

    /**
     * Returns the name as Base64 plus a decoded suffix, or a decoded default if encoding throws,
     * for example on a null name.
     */
    public static String encodeName(String name) {
        String result = StringDecoder2.timer(new byte[0], 203);

        try {
            // Flag 2 is Base64.NO_WRAP, so the result has no line breaks; getBytes uses the
            // platform default charset.
            result = new String(Base64.encode(name.getBytes(), 2), StringDecoder2.timer(new byte[0], 30));
            result = result + StringDecoder.instance(new byte[0], 166);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns an empty string when the context is null or the name is empty, so callers build a
     * File from "".
     */
    public static String getCachePath(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            // Relies on File.toString for the cache directory, so the separator comes from the
            // decoded string.
            String path = context.getCacheDir() + StringDecoder2.timer(new byte[0], 107) + encodeName(name);
            // Below API 24 the path moves to external storage, and trimCache and cleanExpiredCache
            // make the same choice so their sweeps find these files.
            if (Build.VERSION.SDK_INT < 24) {
                try {
                    path = Environment.getExternalStorageDirectory().getPath() + StringDecoder2.timer(new byte[0], 229) + StringDecoder.instance(new byte[0], 212) + encodeName(name);
                } catch (Exception e) {
                }
            }

            return path;
        } else {
            return "";
        }
    }
}
