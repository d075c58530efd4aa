package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.PageLoadTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import obfuscation.runtime.strings.decode.impl.StringDecoder;
import obfuscation.runtime.strings.decode.impl.StringDecoder2;

/**
 * Disk caches for images and files, keyed by a digest of the url or name.
 */
public class ImageDiskCache {
    private static final String TAG = StringDecoder2.timer(new byte[]{}, 239);

    private DiskLruCache mainCache;
    private DiskLruCache secondCache;
    private DiskLruCache tempCache;

    private File cacheDir;
    private LruCache<String, String> memoryCache;

    public static ImageDiskCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static final ImageDiskCache INSTANCE = new ImageDiskCache();

        public static ImageDiskCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * @param key means url or name.
     * @return the hex digest of the key, or its hash code if the digest fails.
     */
    private String hashKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String hashkey = null;
        try {
            MessageDigest mDigest = MessageDigest.getInstance(StringDecoder.instance(new byte[]{}, 115));
            mDigest.update(key.getBytes());
            hashkey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            hashkey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            hashkey = String.valueOf(key.hashCode());
        }
        return hashkey;
    }

    /**
     * @param bytes the bytes to convert.
     * @return convert the 'byte' array into a hexadecimal string.
     */
    private String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    private ImageDiskCache() {
    }

    /**
     * init all caches.
     *
     * @param context the context whose cache directory holds the caches.
     */
    public void init(Context context) {
        openCache(1, context, StringDecoder2.timer(new byte[]{}, 29),
                1, 1, 20L * 1024 * 1024);
        openCache(2, context, StringDecoder.instance(new byte[]{}, 14),
                1, 1, 10L * 1024 * 1024);
        openCache(3, context, StringDecoder2.timer(new byte[]{}, 146),
                1, 1, 10L * 1024 * 1024);
        openCache(4, context, StringDecoder.instance(new byte[]{}, 139),
                1, 1, 50L);
    }

    /**
     * open an edit for the main cache.
     *
     * @param key means url or name.
     */
    public boolean putMain(String key, InputStream in) {
        return writeEntry(mainCache, key, in);
    }

    /**
     * open an edit for the secondary cache.
     *
     * @param key means url or name.
     */
    public boolean putSecond(String key, InputStream in) {
        return writeEntry(secondCache, key, in);
    }

    public boolean putFile(String key, InputStream in1) {
        try {
            String hashKey = hashKey(key);

            String path = memoryCache.get(hashKey);
            if (!TextUtils.isEmpty(path)) {
                return true;
            }

            String filePath = cacheDir.getAbsolutePath().concat(File.separator).concat(hashKey);
            if (ZipExtractor.unzip(filePath, in1)) {
                memoryCache.put(hashKey, filePath);
                return true;
            }
        } catch (Exception e) {
            // any failure is reported as false
        }

        return false;
    }

    public File getFile(String key) {
        File retFile = null;
        try {
            String hashKey = hashKey(key);

            retFile = mainCache.getFile(hashKey, 0);
            return retFile;
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 133) + e.getMessage());
        } finally {
            DiskLruCache.releaseSnapshot(null);
        }

        return retFile;
    }

    public String getFilePath(String key) {
        String hashKey = hashKey(key);
        String path = memoryCache.get(hashKey);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }

        String filePath = cacheDir.getAbsolutePath().concat(File.separator).concat(hashKey);
        File file = new File(filePath);
        if (file.exists()) {
            filePath = file.getAbsolutePath();
            memoryCache.put(hashKey, filePath);
            return filePath;
        }
        return "";
    }

    /**
     * open an edit for the temporary third cache.
     *
     * @param key means url or name.
     */
    public boolean putTemp(String key, InputStream in) {
        return writeEntry(tempCache, key, in);
    }

    /**
     * query a snapshot for the main cache.
     *
     * @param key means url or name.
     * @return true if this exists, or not.
     */
    public boolean hasMain(String key) {
        return hasEntry(mainCache, key);
    }

    /**
     * query a snapshot for the secondary cache.
     *
     * @param key means url or name.
     * @return true if this exists, or not.
     */
    public boolean hasSecond(String key) {
        return hasEntry(secondCache, key);
    }

    /**
     * query a snapshot for the temporary third cache.
     *
     * @param key means url or name.
     * @return true if this exists, or not.
     */
    public boolean hasTemp(String key) {
        return hasEntry(tempCache, key);
    }

    public boolean hasEntry(DiskLruCache cache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (cache == null) {
            LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 236));
            return false;
        }
        boolean result = false;
        DiskLruCache.Snapshot snapshot = null;

        try {
            String hashKey = hashKey(key);
            if (TextUtils.isEmpty(hashKey)) {
                return result;
            }

            snapshot = cache.get(hashKey);
            if (snapshot != null) {
                result = true;
            }
        } catch (IOException e) {
            LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 52) + e.getMessage());
            result = false;
        } catch (Exception ex) {
            LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 230) + ex.getMessage());
            result = false;
        } finally {
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 97) + e.getMessage());
            }
        }

        return result;
    }

    /**
     * read bytes from main cache.

     * @param key means url or name.
     * @return a byte[] associated with the key, otherwise null.
     */
    public byte[] readBytes(String key) {
        byte[] resultValue = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream byteInputStream = null;
        ByteArrayOutputStream arrayOutputStream = null;

        try {
            String hashKey = hashKey(key);
            snapshot = mainCache.get(hashKey);
            byteInputStream = snapshot.getInputStream(0);
            if (byteInputStream != null) {
                arrayOutputStream = new ByteArrayOutputStream();
                int length = (int) snapshot.getLength(0);
                // at least one byte, so that an empty entry still reaches the end of the stream
                byte[] buffer = new byte[Math.max(length, 1)];
                byteInputStream.mark(length);
                int numRead = 0;
                while ((numRead = byteInputStream.read(buffer, 0, buffer.length)) != -1) {
                    arrayOutputStream.write(buffer, 0, numRead);
                }
                arrayOutputStream.flush();
                resultValue = arrayOutputStream.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 19) + e.getMessage());
        } finally {
            DiskLruCache.releaseSnapshot(snapshot);
            try {
                if (arrayOutputStream != null) {
                    arrayOutputStream.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 140) + e.getMessage());
            }
            try {
                if (byteInputStream != null) {
                    byteInputStream.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 56) + e.getMessage());
            }
        }
        return resultValue;
    }

    /**
     * read image dimension without decoding bitmap, and the memory consumption is minimum.
     *
     * @param key means url or name.
     * @return a array of size that owns two elements: 1,width; 2,height;
     */
    public int[] readImageSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mainCache == null) {
            LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 30));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream streamIn = null;
        int[] res = null;
        try {
            String hashKey = hashKey(key);
            snapshot = mainCache.get(hashKey);
            if (snapshot == null) {
                return res;
            }

            streamIn = snapshot.getInputStream(0);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(streamIn, null, opts);
            res = new int[]{opts.outWidth, opts.outHeight};
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 121) + e.getMessage());
        } finally {
            try {
                if (streamIn != null) {
                    streamIn.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 87) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 135) + e.getMessage());
            }
        }
        return res;
    }

    /**
     * open the caches.
     *
     * @param cacheType   the cache type.
     * @param context     the context object.
     * @param uniqueName  a unique name for identifying cache's folder.
     * @param appVersion  the cache version.
     * @param valueCount  the values per cache entry.
     * @param maxByteSize the size limit of the cache.
     */
    private void openCache(int cacheType, Context context, String uniqueName, int appVersion, int valueCount, long maxByteSize) {
        String diskPath = context.getCacheDir().getAbsolutePath() + uniqueName;
        File cacheDir = new File(diskPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        if (cacheDir.exists()) {
            try {
                if (cacheType == 1) {
                    mainCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxByteSize);
                } else if (cacheType == 2) {
                    secondCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxByteSize);
                } else if (cacheType == 3) {
                    tempCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxByteSize);
                } else if (cacheType == 4) {
                    this.cacheDir = cacheDir;
                    memoryCache = new LruCache<String, String>((int) maxByteSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.w(getTag(),  key + StringDecoder2.timer(new byte[]{}, 235) + oldValue + StringDecoder2.timer(new byte[]{}, 186) + newValue);
                            if (evicted) {
                                ZipExtractor.deleteAsync(oldValue);
                            }
                        }
                    };

                    File zipCacheDirList[] = cacheDir.listFiles();
                    for (File file : zipCacheDirList) {
                        memoryCache.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException ioEx) {
                LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 66) + ioEx.getMessage());
            } catch (Exception ex) {
                LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 184) + ex.getMessage());
            }
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * write data to disk.
     *
     * @param cache the originate cache.
     * @param key   means url or name.
     * @param in    the input stream for writing.
     * @return true if successful, else false.
     */
    public boolean writeEntry(DiskLruCache cache, String key, InputStream in) {
        if (cache == null) {
            LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 240));
            return false;
        }
        boolean success = false;
        DiskLruCache.Editor editor = null;
        OutputStream osTarget = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;

        try {
            String hashKey = hashKey(key);

            editor = cache.edit(hashKey);
            if (editor != null) {
                osTarget = editor.newOutputStream(0);
                bos = new BufferedOutputStream(osTarget, 8 * 1024);
                bis = new BufferedInputStream(in, 8 * 1024);
                int i = -1;
                while ((i = bis.read()) != -1) {
                    bos.write(i);
                }
                bos.flush();
                editor.commit();
                success = true;
            }
            cache.flush();
        } catch (IOException e) {
            LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 158) + e.getMessage());
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e1) {
                    LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 156) + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 52) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(bos);
                IoUtils.closeQuietly(bis);
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 240) + e.getMessage());
            }
        }
        return success;
    }

    /**
     * query the total available size from the main cache.
     *
     * @param key means url or name.
     * @return the byte count of the key, if the disk had not found, return -1.
     */
    public int getAvailableSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        int byteCount = -1;
        try {
            if (mainCache == null) {
                return byteCount;
            }
            snapshot = mainCache.get(hashKey(key));
            if (snapshot == null) {
                return byteCount;
            }
            in = snapshot.getInputStream(0);
            if (in == null) {
                return byteCount;
            }
            byteCount = in.available();
        } catch (Exception e) {
            LogUtil.e(TAG, StringDecoder2.timer(new byte[]{}, 244) + e.getMessage());
            byteCount = -1;
        } finally {
            try {
                IoUtils.closeQuietly(in, snapshot);
            } catch (Exception e) {
                LogUtil.e(TAG, StringDecoder.instance(new byte[]{}, 208) + e.getMessage());
            }
        }
        return byteCount;
    }

    public String getTempPath(Context context, String key) {
        String pathStr = "";
        if (!hasSecond(key)) {
            return pathStr;
        }
        try {
            pathStr = context.getCacheDir().getAbsolutePath() +
                    StringDecoder2.timer(new byte[]{}, 199) +
                    StringDecoder.instance(new byte[]{}, 39) + hashKey(key) + StringDecoder2.timer(new byte[]{}, 172);
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 102) + e.getMessage());
        }

        return pathStr;
    }

    public String getSecondPath(Context context, String key) {
        String pathstr = "";
        if (!hasTemp(key)) {
            return pathstr;
        }
        try {
            pathstr = context.getCacheDir().getAbsolutePath() +
                    StringDecoder2.timer(new byte[]{}, 74) +
                    StringDecoder.instance(new byte[]{}, 79) + hashKey(key) + StringDecoder.instance(new byte[]{}, 6);
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 69) + e.getMessage());
        }

        return pathstr;
    }

    /**
     * filter out those images that had not cached yet.
     *
     * @param imgKeys a url array.
     * @return a temporary array owns the not cached images.
     */
    public ArrayList<String> filterUncached(ArrayList<String> imgKeys) {
        if (imgKeys == null || imgKeys.isEmpty()) {
            return null;
        }

        ArrayList<String> tempList = new ArrayList<String>();
        for (String url : imgKeys) {
            if (!hasMain(url)) {
                tempList.add(url);
            }
        }
        return tempList;
    }

    /**
     * decode bitmap object from original for non-calculating sampleSize.
     *
     * @param key means url or name.
     * @return a non-sampleSize bitmap.
     */
    public Bitmap decodeBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mainCache == null) {
            LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 227));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream streamIn = null;
        Bitmap target = null;
        try {
            String hashKey = hashKey(key);
            snapshot = mainCache.get(hashKey);
            if (snapshot == null) {
                return target;
            }
            streamIn = snapshot.getInputStream(0);
            Bitmap bm = BitmapFactory.decodeStream(streamIn);
            target = bm;
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 23) + e.getMessage());
        } finally {
            try {
                if (streamIn != null) {
                    streamIn.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 38) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 226) + e.getMessage());
            }
        }
        return target;
    }

    /**
     * calculate the sample size for decoding a bitmap to save memory.
     *
     * @param key         means url or name.
     * @param reqWidth    the max width.
     * @param reqHeight   the max height.
     * @return the sample size, 1 when no sampling is needed.
     */
    public int calcSampleSize(String key, float reqWidth, float reqHeight) {
        if (TextUtils.isEmpty(key) || (reqWidth == 0 && reqHeight == 0)) {
            return 1;
        }
        if (mainCache == null) {
            LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 136));
            return 1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream streamIn = null;
        int sampledSize = 1;
        try {
            String hashKey = hashKey(key);
            snapshot = mainCache.get(hashKey);

            if (snapshot != null) {
                streamIn = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(streamIn, null, options);

                final int widthRatio = reqWidth == 0 ? 1 : (int) Math.floor(options.outWidth / reqWidth);
                final int heightRatio = reqHeight == 0 ? 1 : (int) Math.floor(options.outHeight / reqHeight);
                sampledSize = Math.min(widthRatio, heightRatio);
                if (sampledSize > 1) {
                    return sampledSize;
                }
            }
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 51) + e.getMessage());
        } finally {
            try {
                if (streamIn != null) {
                    streamIn.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 75) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 206) + e.getMessage());
            }
        }
        return 1;
    }

    /**
     * decode bitmap object from original for calculating sampleSize.
     *
     * @param key     means url or name.
     * @param sampler the sampleSize value; only values greater than 1 are applied.
     * @return a sampleSize bitmap.
     */
    public Bitmap decodeSampled(String key, int sampler) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mainCache == null) {
            LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 215));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream streamIn = null;
        Bitmap target = null;
        try {
            String hashKey = hashKey(key);
            snapshot = mainCache.get(hashKey);
            if (snapshot == null) {
                return target;
            }

            if (sampler > 1) {
                streamIn = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampler;
                target = BitmapFactory.decodeStream(streamIn, null, options);
            } else {
                streamIn = snapshot.getInputStream(0);
                Bitmap bm = BitmapFactory.decodeStream(streamIn);
                target = bm;
            }
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder2.timer(new byte[]{}, 121) + e.getMessage());
        } finally {
            try {
                if (streamIn != null) {
                    streamIn.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 33) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder.instance(new byte[]{}, 212) + e.getMessage());
            }
        }
        return target;
    }

    /**
     * load the image of the key on a worker thread.
     *
     * @param imgKey    means url or name.
     * @param itemIndex the target index we want to view.
     * @param cb        the callback for the result.
     */
    public void load(String imgKey, int itemIndex, LoadCallback cb) {
        if ((TextUtils.isEmpty(imgKey) || mainCache == null) && cb != null) {
            cb.onLoaded(imgKey, null);
            return;
        }

        TaskExecutor.execute(new PageLoadTask(imgKey, itemIndex, cb));
    }

}
