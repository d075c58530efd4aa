/*
 * Keeps the combined size of three SDK directories under a configurable limit by deleting expired
 * files, oldest first. trimCache measures the directories from getCacheDirs and compares the total
 * with getMaxSize. When the total reaches the limit, it hands the excess to trimToSize. trimToSize
 * walks each root through deleteRecursively, using a filter built from getExpireTime and a
 * comparator from getModifiedComparator. cleanAsync runs the same work on a pool thread. No state
 * is kept between runs, so the limit and expiry age are read again every time.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import stringguard.runtime.runtime.decode.decode.StringDecoder;
import stringguard.runtime.runtime.decode.decode.StringDecoder2;

public class CacheCleaner {

    /**
     * Tag shared by every log call in this class and exposed through getTag.
     */
    private static final String TAG = StringDecoder.instance(new byte[]{}, 81);

    public static String getTag() {
        return TAG;
    }

    public void cleanAsync() {
        // Returns at once and trimming runs later on ThreadPools.cachedPool, so callers cannot
        // assume the cache has shrunk when this returns.
        ThreadPools.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                trimCache();
            }
        });
    }

    public void trimCache() {
        Logger.d(TAG, StringDecoder.instance(new byte[]{}, 110));
        // Any exception from measuring or deleting is caught and logged here, so a failed run
        // never reaches the caller or the pool thread.
        try {
            List<File> cacheDirList = getCacheDirs();
            long size = getTotalSize(cacheDirList);
            long maxSize = getMaxSize();
            if (isOverLimit(size, maxSize)) {
                // Only the excess is requested: 600 MB of data against a 500 MB limit asks
                // trimToSize to free 100 MB.
                long overSize = size - maxSize;
                trimToSize(cacheDirList, overSize);
            } else {
                Logger.d(TAG, StringDecoder2.timer(new byte[]{}, 129),
                        new Object[]{SizeFormatter.formatMb(size), SizeFormatter.formatMb(maxSize)});
            }
        } catch (Exception e) {
            Logger.e(TAG, StringDecoder.instance(new byte[]{}, 210), e);
        }
    }

    public List<File> getCacheDirs() {
        List<File> dirs = new ArrayList<File>();
        // Order matters, because trimToSize visits the roots in list order and stops once enough
        // is freed, so the log directory is trimmed before the cache and file directories.
        dirs.add(CacheFileUtil.getSdkLogDir());
        dirs.add(CacheFileUtil.getSdkCacheDir());
        dirs.add(CacheFileUtil.getSdkFileDir());
        return dirs;
    }

    public long getCacheSize() {
        return getTotalSize(getCacheDirs());
    }

    public long getTotalSize(List<File> cacheDirList) {
        long totalSize = 0;
        // A null or empty list yields 0 instead of failing.
        if (cacheDirList == null || cacheDirList.isEmpty()) {
            return totalSize;
        }
        for (File dir : cacheDirList) {
            totalSize += CacheFileUtil.getDirSize(dir);
        }
        return totalSize;
    }

    public long getMaxSize() {
        int maxSizeMb = GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder.instance(new byte[]{}, 64), 500);
        // Widening to long before multiplying keeps large megabyte values from overflowing int;
        // the fallback of 500 gives 524,288,000 bytes.
        return ((long) maxSizeMb) * 1024L * 1024L;
    }

    public boolean isOverLimit(long currentSize, long maxSize) {
        // A non-positive limit disables trimming and is logged, rather than being read as zero
        // bytes allowed.
        if (maxSize <= 0) {
            Logger.d(TAG, StringDecoder2.timer(new byte[]{}, 137), new Object[]{maxSize});
            return false;
        }
        // Reaching the limit exactly counts as over; with 500 MB against 500 MB the excess passed
        // on is 0, which trimToSize then ignores.
        return currentSize >= maxSize;
    }

    // Deletes files accepted by the filter, oldest first, until sizeOverflow bytes are freed;
    // empty directories are removed as well. Returns the number of bytes freed.
    public long deleteRecursively(File file, long sizeOverflow, FileFilter filter,
                           Comparator<File> lastModifiedComparator) {
        long deletedSize = 0;
        if (file == null || !file.exists()) {
            return deletedSize;
        }
        if (file.isDirectory()) {
            File[] allFiles = file.listFiles();
            // An already empty directory skips the filter and falls through to be deleted itself.
            if (allFiles.length == 0) {
                Logger.d(TAG, StringDecoder2.timer(new byte[]{}, 235) + file.getAbsolutePath());
            } else {
                // The filter is applied to subdirectories as well, so a recently modified
                // subdirectory is never entered even if it holds old files.
                File[] files = file.listFiles(filter);
                if (files == null) {
                    return deletedSize;
                }
                // Oldest first, so when the budget runs out the entries left behind are the newest
                // expired ones.
                Arrays.sort(files, lastModifiedComparator);
                for (File subFile : files) {
                    // The budget is checked before each entry: to free 10 MB from 4 MB files,
                    // three are deleted (12 MB) and the loop stops before the fourth.
                    if (deletedSize >= sizeOverflow) {
                        break;
                    }
                    // Each child gets only the amount still needed, so nested deletions draw from
                    // one shared budget.
                    long realDeletedSize = deleteRecursively(subFile, sizeOverflow - deletedSize,
                            filter, lastModifiedComparator);
                    deletedSize += realDeletedSize;
                }
                File[] allSubFiles = file.listFiles();
                // A directory that still holds anything is kept, and only one left empty is
                // removed; removing the directory itself adds nothing to the returned byte count.
                if (allSubFiles.length != 0) {
                    return deletedSize;
                } else {
                    Logger.d(TAG, StringDecoder.instance(new byte[]{}, 186) + file.getAbsolutePath());
                }
            }
            file.delete();
        } else if (file.isFile()) {
            try {
                // The length is read before deleting because it cannot be read afterwards, and it
                // is only counted when delete reports success.
                long fileSize = file.length();
                boolean success = file.delete();
                if (success) {
                    Logger.d(TAG, StringDecoder.instance(new byte[]{}, 28) + file.getAbsolutePath());
                    deletedSize += fileSize;
                }
            } catch (Exception e) {
                Logger.e(TAG, StringDecoder.instance(new byte[]{}, 26) + file.getAbsolutePath(), e);
            }
        }
        return deletedSize;
    }

    public void trimToSize(List<File> cacheDirList, final long overSize) {
        // Nothing happens for a null or empty list or a non-positive excess.
        if (cacheDirList == null || cacheDirList.isEmpty() || overSize <= 0) {
            return;
        }
        Logger.d(TAG, StringDecoder.instance(new byte[]{}, 8) + SizeFormatter.formatMb(overSize));
        // Both values are taken once, so every file in this run is judged against the same
        // deadline.
        final long expiredDeadline = getExpireTime();
        final int expireHours = getExpireHours();
        Comparator<File> lastModifiedComparator = getModifiedComparator();
        FileFilter expiredFileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                long lastModified = pathname.lastModified();
                // Only files modified strictly before the deadline qualify; newer ones are logged
                // and skipped.
                if (lastModified < expiredDeadline) {
                    return true;
                }
                Logger.d(TAG, StringDecoder2.timer(new byte[]{}, 185) + expireHours
                        + StringDecoder.instance(new byte[]{}, 236) + pathname.getAbsolutePath());
                return false;
            }
        };
        long deletedSize = 0;
        for (File rootDir : cacheDirList) {
            // Stops visiting further roots once the freed total covers the excess.
            if (deletedSize >= overSize) {
                break;
            }
            long real = deleteRecursively(rootDir, overSize, expiredFileFilter, lastModifiedComparator);
            deletedSize += real;
        }
        Logger.d(TAG, StringDecoder2.timer(new byte[]{}, 240),
                new Object[]{SizeFormatter.formatMb(deletedSize)});
    }

    public long getExpireTime() {
        // With the fallback of 72 hours, the deadline is the current time minus 259,200,000 ms.
        return System.currentTimeMillis() - getExpireHours() * 60 * 60 * 1000;
    }

    public int getExpireHours() {
        // The integer setting is read with a fallback argument of 72 hours.
        return GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder2.timer(new byte[]{}, 149), 72);
    }


    public Comparator<File> getModifiedComparator() {
        return new Comparator<File>() {
            @Override
            public int compare(File pathname1, File pathname2) {
                long lastModified1 = pathname1.lastModified();
                long lastModified2 = pathname2.lastModified();
                // Explicit comparisons give ascending lastModified order, oldest first, without
                // the overflow that a subtracted long difference cast to int could produce.
                return (lastModified1 < lastModified2 ? -1 : ((lastModified1 == lastModified2) ? 0
                        : 1));
            }
        };
    }
}
