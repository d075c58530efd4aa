/*
 * Cleans up and locates ad download files. deleteDownloadTask and removeOldTask trim
 * DownloadManager tasks and the files in a cache folder, while getFilePath, isDownload and
 * queryTask map an ad URL to a local file or task. getFilePath builds each path from getFileName,
 * so cleanup and lookups share one naming rule. Below Android N the folder is on external storage;
 * otherwise it is under the app cache dir. Each public method swallows exceptions, so callers see
 * only default results or no effect.
 */
package com.vivo.mobilead.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import FeeInfo.FeeInfo.FeeInfo.codec.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.strings.StringDecoder2;

public class DownloadUtil {

    public static final String AD_DOWNLOAD = null;

    /**
     * Two days in milliseconds (2*24*60*60*1000 = 172,800,000 ms), compared against each task's
     * last-modified time.
     */
    private static final long SAVE_TIME = 2 * 24 * 60 * 60 * 1000L;

    public static void deleteDownloadTask() {
        try {
            List<String> delRealNameList = new ArrayList<String>();
            // Passing null for all three arguments fetches every task. The loop cancels expired
            // tasks and records the rest, so the folder sweep below keeps their files.
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo downloadInfo : list) {
                    //本次检测下载完超过两天的清理
                    if (System.currentTimeMillis() - downloadInfo.getLastMod() > SAVE_TIME) {
                        DownloadManager.getInstance().cancel(downloadInfo.getId());
                        deleteFilePath(downloadInfo.getFileName());
                        // Each task may leave a second file beside the main one, named with a
                        // decoded suffix, so both are deleted.
                        deleteFilePath(downloadInfo.getFileName() + StringDecoder2.decode(new byte[]{}, 190));
                    } else {
                        delRealNameList.add(downloadInfo.getFileName());
                    }
                }
                //数量超过5条的清理
                while (list.size() > 5) {
                    DownloadInfo downloadInfo = list.remove(0);
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFilePath(downloadInfo.getFileName());
                    deleteFilePath(downloadInfo.getFileName() + StringDecoder2.decode(new byte[]{}, 8));
                    delRealNameList.remove(downloadInfo.getFileName());
                }
            }
            Context context = VivoAdHelper.from().getContext();
            if (context != null) {
                File cacheDir = new File(context.getCacheDir() + StringDecoder.decode(new byte[]{}, 67));
                // Below Android N the folder moves to external storage. If that lookup throws, the
                // cache-dir folder chosen above stays in effect.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 207) + StringDecoder.decode(new byte[]{}, 24));
                    } catch (Exception e) {
                    }
                }
                File[] files = cacheDir.listFiles();
                List<String> cacheFiles = new ArrayList<String>();
                List<String> splashList = new ArrayList<String>();
                // listFiles returns null for a missing folder, which skips the sweep. Files are
                // split by a decoded suffix into cache files and all the rest.
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        String fileName = f.getPath();
                        if (!TextUtils.isEmpty(fileName)) {
                            if (fileName.endsWith(StringDecoder.decode(new byte[]{}, 33))) {
                                cacheFiles.add(fileName);
                            } else {
                                splashList.add(fileName);
                            }
                        }
                    }
                    int cacheSize = cacheFiles.size();
                    // The loop runs at most the starting count minus one times. With 8 cache files
                    // and none on the keep list, i runs from 1 to 3 and deletes 3, leaving 5.
                    for (int i = 1; cacheFiles.size() > 5 && i < cacheSize; ++i) {
                        // A decoded substring is stripped from the path before the keep-list check
                        // and before deletion.
                        String name = cacheFiles.get(0).replace(StringDecoder2.decode(new byte[]{}, 56), "");
                        if (!delRealNameList.contains(name)) {
                            new File(name).delete();
                            cacheFiles.remove(0);
                        }
                    }

                    int splashSize = splashList.size();
                    // Same trimming for the remaining files, but here the full path is compared
                    // against the keep list.
                    for (int i = 1; splashList.size() > 5 && i < splashSize; ++i) {
                        String name = splashList.get(0);
                        if (!delRealNameList.contains(name)) {
                            new File(name).delete();
                            splashList.remove(name);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resolves the URL through getFilePath. A null context gives an empty path, and deleting that
     * has no effect.
     */
    public static void deleteFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            new File(getFilePath(VivoAdHelper.from().getContext(), url)).delete();
        } catch (Exception e) {
        }
    }

    public static void deleteFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            new File(path).delete();
        } catch (Exception e) {
        }
    }

    /**
     * Encodes the URL bytes as Base64 without line breaks and appends a suffix, so "ab" becomes
     * "YWI=" plus the suffix. If encoding throws, for example on a null url, the preset default
     * name is returned.
     */
    public static String getFileName(String url) {
        String fileName = StringDecoder.decode(new byte[]{}, 206);
        try {
            fileName = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP), StringDecoder.decode(new byte[]{}, 230)) + StringDecoder2.decode(new byte[]{}, 13);
        } catch (Exception e) {
        }
        return fileName;
    }

    public static String getFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        // Default location under the app cache dir. Below Android N it is replaced by an external
        // storage path, unless that lookup throws.
        String filePath = context.getCacheDir() + StringDecoder2.decode(new byte[]{}, 255) + getFileName(url);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + StringDecoder2.decode(new byte[]{}, 222) + StringDecoder.decode(new byte[]{}, 10) + getFileName(url);
            } catch (Exception e) {
            }
        }
        return filePath;
    }

    public static boolean isDownload(Context context, String url, long size) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String path = getFilePath(context, url);
        File file = new File(path);
        // Length is in whole kilobytes (integer division) and must lie strictly within 10 of size,
        // so size 100 accepts 91 to 109 KB. A missing file fails the exists check.
        long fileLength = file.length() / 1024;
        if (file.exists() && fileLength > size - 10 && fileLength < size + 10) {
            return true;
        }
        return false;
    }

    //暂停所有的下载任务
    public static void pauseTask() {
        try {
            // Pauses every task the manager returns. Any failure ends the loop without reporting.
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo downloadInfo : list) {
                    DownloadManager.getInstance().pause(downloadInfo.getId());
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Returns the id of the first task whose hint equals this URL's file name, with or without a
     * decoded suffix, among tasks queried with downloadUrl. Returns -1 when downloadUrl is empty,
     * nothing matches or the query throws.
     */
    public static long queryTask(String downloadUrl, String url) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return -1L;
        }
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, new String[]{downloadUrl}, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo downloadInfo : list) {
                    if (getFileName(url).equals(downloadInfo.getHint())
                            || (getFileName(url) + StringDecoder2.decode(new byte[]{}, 97)).equals(downloadInfo.getHint())) {
                        return downloadInfo.getId();
                    }
                }
            }
        } catch (Exception e) {
        }
        return -1L;
    }

    //删除本地超过5条的下载任务
    public static void removeOldTask() {
        // Unlike deleteDownloadTask there is no age check. Every task's file name starts on the
        // keep list, and only tasks trimmed from the front lose that protection.
        try {
            List<String> delRealNameList = new ArrayList<String>();
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo downloadInfo : list) {
                    delRealNameList.add(downloadInfo.getFileName());
                }
                //数量超过5条的清理
                while (list.size() > 5) {
                    DownloadInfo downloadInfo = list.remove(0);
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFilePath(downloadInfo.getFileName());
                    deleteFilePath(downloadInfo.getFileName() + StringDecoder.decode(new byte[]{}, 14));
                    delRealNameList.remove(downloadInfo.getFileName());
                }
            }
            //如果本地文件超过5条则删除
            Context context = VivoAdHelper.from().getContext();
            if (context != null) {
                // The folder sweep works as in deleteDownloadTask, with its own decoded strings
                // for the folder, the file filter and the stripped substring.
                File cacheDir = new File(context.getCacheDir() + StringDecoder.decode(new byte[]{}, 16));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder2.decode(new byte[]{}, 215) + StringDecoder.decode(new byte[]{}, 84));
                    } catch (Exception e) {
                    }
                }
                File[] files = cacheDir.listFiles();
                List<String> cacheFiles = new ArrayList<String>();
                List<String> splashList = new ArrayList<String>();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        String fileName = f.getPath();
                        if (!TextUtils.isEmpty(fileName)) {
                            if (fileName.endsWith(StringDecoder2.decode(new byte[]{}, 19))) {
                                cacheFiles.add(fileName);
                            } else {
                                splashList.add(fileName);
                            }
                        }
                    }
                    int cacheSize = cacheFiles.size();
                    for (int i = 1; cacheFiles.size() > 5 && i < cacheSize; ++i) {
                        String name = cacheFiles.get(0).replace(StringDecoder.decode(new byte[]{}, 85), "");
                        if (!delRealNameList.contains(name)) {
                            new File(name).delete();
                            cacheFiles.remove(0);
                        }
                    }

                    int splashSize = splashList.size();
                    for (int i = 1; splashList.size() > 5 && i < splashSize; ++i) {
                        String name = splashList.get(0);
                        if (!delRealNameList.contains(name)) {
                            new File(name).delete();
                            splashList.remove(name);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
