/*
 * Downloads images from links with OkHttp, stores them as files in an app-private directory and
 * delivers decoded bitmaps to callers through AdCallback. primaryList maps each link to the
 * absolute path of its saved file, and secondaryList maps each link with a download in flight to
 * the callbacks waiting for it. A second request for a pending link joins that set instead of
 * starting another call. Each response is first measured with a bounds-only decode, then either
 * downsampled and recompressed or saved as-is, and finally handed to notifyBitmap or
 * dispatchError. Those two post a Runnable through AdManager.activityViews() that serves every
 * waiting callback and then drops the link from secondaryList.
 */
package app.asset.store.zip.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.store.store.zip.zip.StringDecoder;
import app.store.store.zip.zip.TextDecoder;
import app.asset.store.zip.util.Codec;
import app.asset.store.zip.util.Logger2;
import app.asset.store.zip.util.AdManager;
import app.asset.store.zip.asset.TaskExecutor;
import app.asset.store.zip.base.BaseSingleton;

public class StringDecoder2 extends BaseSingleton {
    /**
     * 0x14000 is 81920 bytes; it is the size target for recompressed output and the divisor for
     * the scaleWH estimate in loadNow.
     */
    private static final int MAX_BYTE_SIZE = 0x14000;
    /**
     * Used as a pixel budget, not a byte count: 0x40000 is 262144 pixels, for example 512 x 512.
     */
    private static final int MAX_BYTE_SIZE_EX = 0x40000;

    /**
     * Link to absolute file path; LruCache with the default sizeOf counts entries, so at most 500
     * links are remembered, and eviction drops only the mapping, not the file.
     */
    public LruCache<String, String> primaryList = new LruCache<>(500);
    /**
     * Keyed by the original link, never by the encoded request URL, so lookups from every path
     * agree.
     */
    public ConcurrentHashMap<String, Set<AdCallback>> secondaryList = new ConcurrentHashMap<>();

    public OkHttpClient client = new OkHttpClient();

    public interface AdCallback {
        void onBitmap(String link, Bitmap bitmap);
        void onError(String link, String message);
    }

    @Deprecated
    public StringDecoder2() {
        new LruCache<>(500);
    }

    /**
     * The position value 2 is passed on but loadAsync does not use it.
     */
    public void load(Context context, String url, AdCallback callback) {
        loadAsync(context, url, 2, callback);
    }

    /**
     * Goes straight to loadNow; the download itself is enqueued, but the cache check in loadNow
     * still decodes a file on the calling thread.
     */
    public void loadAsync(Context context, String url, int position, AdCallback callback) {
        loadNow(context, url, callback);
    }

    /**
     * Takes one of three paths: a cached file is served by loadFromPrimary, a pending link gets
     * the callback added to its waiting set, and otherwise a request is built, registered in
     * secondaryList and enqueued.
     */
    public void loadNow(Context context, String link, AdCallback callback) {
        String requestUrl = link;
        // isCached does a full decode of the stored file, so a cache hit decodes the file twice,
        // here and in loadFromPrimary.
        if (isCached(link)) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 122), TextDecoder.decode(new byte[]{}, 143) + link);
            loadFromPrimary(link, callback);
            return;
        }
        if (secondaryList.containsKey(link)) {
            String string = StringDecoder.decode(new byte[]{}, 184);

            Logger2.log(string, TextDecoder.decode(new byte[]{}, 46) + link);

            // Adding to the existing set means this callback receives the result of the download
            // that is already running.
            Set<AdCallback> callbacks = secondaryList.get(link);
            if (callbacks == null) {
                callbacks = new HashSet<>();
            }

            callbacks.add(callback);
            return;
        }

        try {
            Request request;

            // Encode the last path segment when needed; the map key stays the original link
            int index = link.lastIndexOf(TextDecoder.decode(new byte[]{}, 198)) + 1;
            // lastIndexOf returns -1 when the separator is absent, giving index 0, so the URL is
            // then used unchanged; otherwise left keeps everything up to and including the
            // separator.
            if (index > 0) {
                String left = link.substring(0, index);
                String right = link.substring(index);
                if (needsEncoding(right)) {
                    // Only the final segment is encoded; the scheme, host and earlier path stay as
                    // they were.
                    right = URLEncoder.encode(right, StringDecoder.decode(new byte[]{}, 242));
                }
                requestUrl = left + right;
            }
            request = new Request.Builder()
                    .get()
                    .url(requestUrl)
                    .build();

            Logger2.log(TextDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 98) + link);
            Logger2.log(TextDecoder.decode(new byte[]{}, 243), TextDecoder.decode(new byte[]{}, 169) + requestUrl);

            // Add in map
            Set<AdCallback> callbacks = new HashSet<>();

            // Add callback
            callbacks.add(callback);
            // Add in map
            secondaryList.put(link, callbacks);

            // The callback set is stored before enqueueing because notifyBitmap and dispatchError
            // act only on links present in secondaryList; a response arriving before registration
            // would reach no one.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException ex) {
                    // A network failure is reported to every callback waiting on this link.
                    dispatchError(link, TextDecoder.decode(new byte[]{}, 167) + ex.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        //获得原始图片压缩比例
                        BitmapFactory.Options originOptions = new BitmapFactory.Options();
                        // Bounds-only decode fills outWidth and outHeight without allocating
                        // pixels; an undecodable body leaves them at -1.
                        originOptions.inJustDecodeBounds = true;
                        ByteArrayInputStream stream = null;
                        // The whole body is read into memory so it can be decoded more than once
                        // and written to disk.
                        byte[] value = response.body().bytes();

                        stream = new ByteArrayInputStream(value);

                        BitmapFactory.decodeStream(stream, null, originOptions);
                        stream.close();

                        int maxWH;

                        // Rough size estimate: a 200000-byte body gives 200000 / 81920 - 1 = 1,
                        // and any body under 81920 bytes gives -1.
                        int scaleWH = (value.length / MAX_BYTE_SIZE) - 1;
                        // For a 2000 x 1500 image, sqrt(3000000 / 262144) rounds up to 4, which
                        // stays 4 as a power of two; unreadable bounds give 1.
                        int sampleSize = calculateInSampleSize(originOptions, -1, MAX_BYTE_SIZE_EX);
                        //动态调整压缩比例
                        originOptions.inSampleSize = sampleSize;
                        if (sampleSize > 1) {
                            // Re-estimates the size after sampling: with sample 4 that 200000-byte
                            // body becomes 200000 / 16 / 81920 - 1 = -1.
                            scaleWH = ((value.length) / ((sampleSize * sampleSize))) / MAX_BYTE_SIZE - 1;
                        }

                        Logger2.log(TextDecoder.decode(new byte[]{}, 146), TextDecoder.decode(new byte[]{}, 197) + formatSize(value.length));
                        if (scaleWH > 1) {
                            Logger2.log(TextDecoder.decode(new byte[]{}, 199), TextDecoder.decode(new byte[]{}, 76) + originOptions.inSampleSize);
                        }
                        // Must be reset, or the next decode would again return only bounds and a
                        // null bitmap.
                        originOptions.inJustDecodeBounds = false;

                        //处理大图
                        if (sampleSize >= 2 || scaleWH >= 0) {
                            // Large-image path, taken when sampling is needed or scaleWH is at
                            // least 0; for example a 100000-byte body at sample 1 gives 100000 /
                            // 81920 - 1 = 0.
                            stream = new ByteArrayInputStream(value);
                            // Decoding with inSampleSize shrinks each side by that factor, so
                            // sample 4 turns 2000 x 1500 into 500 x 375.
                            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, originOptions);
                            stream.close();
                            if (bitmap != null) {
                                // Starting quality 90; saveCompressed only runs its JPEG loop when
                                // it receives exactly 90.
                                maxWH = 90;
                                Logger2.log(StringDecoder.decode(new byte[]{}, 220), TextDecoder.decode(new byte[]{}, 227));
                                // This writes the recompressed bytes to disk and records their
                                // path; the in-memory bitmap sent to callbacks is the one decoded
                                // here, not the value saveCompressed returns.
                                saveCompressed(context, maxWH, link, bitmap);

                                if (bitmap != null) {
                                    notifyBitmap(link, bitmap);
                                    return;
                                }
                            }
                        } else {
                            // Small-image path: the original bytes are stored unchanged.
                            Logger2.log(StringDecoder.decode(new byte[]{}, 21), TextDecoder.decode(new byte[]{}, 209));

                            // If the write fails, no path is recorded, primaryList.get returns
                            // null, and new File(null) throws NullPointerException, which the
                            // outer catch turns into an error for all callbacks.
                            saveToDisk(context, link, value);

                            Logger2.log(TextDecoder.decode(new byte[]{}, 255), TextDecoder.decode(new byte[]{}, 208) + primaryList.get(link));
                            File file = new File(primaryList.get(link));

                            Logger2.log(TextDecoder.decode(new byte[]{}, 237), file.exists() + StringDecoder.decode(new byte[]{}, 136) + primaryList.get(link) + StringDecoder.decode(new byte[]{}, 252) + file.getTotalSpace());

                            Bitmap bitmap = BitmapFactory.decodeFile(primaryList.get(link));
                            if (bitmap == null) {
                                Logger2.log(TextDecoder.decode(new byte[]{}, 168), TextDecoder.decode(new byte[]{}, 87));
                                bitmap = decodeBitmap(value);
                            }

                            stream = new ByteArrayInputStream(value);

                            bitmap = BitmapFactory.decodeStream(stream);

                            stream.close();

                            if (bitmap != null) {
                                notifyBitmap(link, bitmap);
                                return;
                            }
                            Bitmap bitmapGlide = null;
                            // Glide fallback loads the original link; get() blocks this OkHttp
                            // callback thread until Glide finishes or fails.
                            Future<Bitmap> futureTarget = Glide.with(context)
                                    .asBitmap()
                                    .load(link)
                                    .submit();
                            try {
                                bitmapGlide = futureTarget.get();
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                            if (bitmapGlide != null) {
                                notifyBitmap(link, bitmapGlide);
                                return;
                            }
                        }

                        // Reached only when neither decoding nor Glide produced a bitmap.
                        dispatchError(link, StringDecoder.decode(new byte[]{}, 232));
                    } catch (Throwable t) {
                        t.printStackTrace();
                        // Any throwable while handling the response, including an empty body,
                        // becomes an error for every waiting callback.
                        dispatchError(link, TextDecoder.decode(new byte[]{}, 64) + t.getMessage());
                    }
                }
            });
        } catch (Throwable t) {
            // the callbacks are not in the map yet when the request cannot be built
            Set<AdCallback> callbacks = new HashSet<>();
            callbacks.add(callback);
            // putIfAbsent keeps an existing set if the failure came after registration; otherwise
            // the lone callback is registered so dispatchError can find it.
            secondaryList.putIfAbsent(link, callbacks);
            dispatchError(link, StringDecoder.decode(new byte[]{}, 99) + t.getMessage());
        }
    }

    /**
     * Serves a cached link. A missing mapping is reported at once on the caller's thread.
     * Otherwise the file is decoded on the TaskExecutor thread and the callback runs there
     * directly, not posted the way notifyBitmap does.
     */
    public final void loadFromPrimary(String link, AdCallback callback) {
        LruCache<String, String> lruCache = primaryList;
        if (lruCache == null || lruCache.get(link) == null) {
            String message = StringDecoder.decode(new byte[]{}, 22);
            callback.onError(link, message);
            return;
        }

        // ASYNC
        TaskExecutor.getDefault().execute(new Runnable() {
            @Override
            public void run() {
                String filePath = primaryList.get(link);

                Bitmap bitmap = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses 2 bytes per pixel instead of 4, halving memory for cached
                    // images.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeFile(filePath, options);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    bitmap = null;
                }

                if (bitmap != null) {
                    callback.onBitmap(link, bitmap);
                } else {
                    // The cached file can no longer be decoded
                    primaryList.remove(link);
                    // The mapping was removed just above, so the next load for this link downloads
                    // it again.
                    String message = StringDecoder.decode(new byte[]{}, 22);
                    callback.onError(link, message);
                }
            }
        });
    }

    /**
     * Full-resolution decode with sample 1; returns null for undecodable bytes, and the
     * SoftReference is read back at once, so the caller holds an ordinary reference.
     */
    public static Bitmap decodeBitmap(byte[] value) {
        BitmapFactory.Options originOptions = new BitmapFactory.Options();
        originOptions.inSampleSize = 1;

        InputStream newInput = new ByteArrayInputStream(value);
        Bitmap bitmap = new SoftReference<>(BitmapFactory.decodeStream(newInput, null, originOptions)).get();
        try {
            newInput.close();
        } catch (IOException ex2) {
            ex2.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Results up to 8 are rounded up to a power of two, larger ones up to a multiple of 8.
     * Examples: 1 stays 1, 3 gives 4, 5 gives 8, and 10 gives (10 + 7) / 8 * 8 = 16.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int inSampleSize;
        if (initialSize <= 8) {
            // Round up to the next power of two
            for (inSampleSize = 1; inSampleSize < initialSize; inSampleSize <<= 1) {
            }
        } else {
            inSampleSize = (initialSize + 7) / 8 * 8;
        }
        return inSampleSize;
    }

    /**
     * -1 disables either limit. lowerBound is the smallest factor meeting the pixel budget, and
     * upperBound is the largest factor that keeps the shorter side at least minSideLength, or 128
     * without that limit. A budget of 0 divides by zero, giving infinity and then
     * Integer.MAX_VALUE.
     */
    public static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double width = options.outWidth;
        double height = options.outHeight;

        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
        int upperBound;
        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            double side = minSideLength;
            upperBound = (int) Math.min(Math.floor(width / side), Math.floor(height / side));
        }

        // When the limits conflict, the pixel budget wins; e.g. lowerBound 6 with upperBound 4
        // returns 6.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        if (minSideLength == -1) {
            return lowerBound;
        }
        return upperBound;
    }

    /**
     * True only when a mapping exists and the file still decodes; a full bitmap is decoded just
     * for this test.
     */
    public final boolean isCached(String l) {
        if (primaryList.get(l) != null
                && BitmapFactory.decodeFile(primaryList.get(l)) != null) {
            return true;
        }
        return false;
    }

    /**
     * Casts the object BaseSingleton.getInstance returns for this class.
     */
    public static StringDecoder2 getDefault() {
        return (StringDecoder2) getInstance(StringDecoder2.class);
    }

    /**
     * Does nothing unless the link is pending.
     */
    public final void notifyBitmap(String link, Bitmap bitmap) {
        if (secondaryList.containsKey(link)) {

            AdManager.activityViews().post(

                    new Runnable() {
                        @Override
                        public void run() {
                            Set set = (Set) secondaryList.get(link);

                            if (set != null && set.size() > 0) {
                                Iterator iter = set.iterator();
                                while (iter.hasNext()) {
                                    StringDecoder2.AdCallback callback = (StringDecoder2.AdCallback) iter.next();

                                    try {
                                        // Each callback receives its own mutable RGB_565 copy, so
                                        // one receiver recycling or changing its bitmap cannot
                                        // affect the others.
                                        Bitmap n = bitmap.copy(Bitmap.Config.RGB_565, true);
                                        if (n != null) {
                                            callback.onBitmap(link, n);
                                        } else {
                                            callback.onError(link, TextDecoder.decode(new byte[]{}, 22));
                                        }
                                    } catch (Exception ex) {
                                        callback.onError(link, StringDecoder.decode(new byte[]{}, 207));
                                    }
                                }
                                set.clear();

                                // The source is recycled after all copies are made, so callers
                                // must never hold on to the bitmap passed in; with an empty set it
                                // is not recycled.
                                if (bitmap != null) {
                                    if (bitmap.isRecycled() == false) {
                                        bitmap.recycle();
                                    }
                                }
                            }

                            // Removing the key lets a later load for this link start a new
                            // download.
                            removeKey(link);
                        }
                    }

            );
        }
    }

    /**
     * Thresholds are 1024, 1024^2 and 1024^3; for example, 1536 bytes becomes 1536 / 1024 = 1.5
     * formatted with the kilobyte suffix. Zero returns a fixed string, and negative values fall
     * into the first branch.
     */
    public static String formatSize(long bytes) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 61));
        String sizeStr = StringDecoder.decode(new byte[]{}, 93);
        if (bytes == 0) {
            return sizeStr;
        }
        if (bytes < 1024) {
            sizeStr = new StringBuilder(String.valueOf(df.format((double) bytes))).append(StringDecoder.decode(new byte[]{}, 220)).toString();
        } else if (bytes < 1048576) {
            sizeStr = new StringBuilder(String.valueOf(df.format(((double) bytes) / 1024.0d))).append(TextDecoder.decode(new byte[]{}, 123)).toString();
        } else if (bytes < 1073741824) {
            sizeStr = new StringBuilder(String.valueOf(df.format(((double) bytes) / 1048576.0d))).append(StringDecoder.decode(new byte[]{}, 23)).toString();
        } else {
            sizeStr = new StringBuilder(String.valueOf(df.format(((double) bytes) / 1.073741824E9d))).append(StringDecoder.decode(new byte[]{}, 128)).toString();
        }
        return sizeStr;
    }

    /**
     * The file name comes from Codec.encode(link). The mapping is recorded only after the write
     * completes; an IOException is logged and leaves no mapping.
     */
    public final void saveToDisk(Context context, String link, byte[] value) {
        File dir = context.getDir(TextDecoder.decode(new byte[]{}, 199), 0);
        ensureDir(dir);
        try {
            File file = new File(dir.getAbsolutePath(), Codec.encode(link));
            Logger2.log(TextDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 7) + file.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(file);
            out.write(value);
            Logger2.log(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 61) + formatSize(file.length()));
            out.flush();
            out.close();

            primaryList.put(link, file.getAbsolutePath());
        } catch (IOException ex) {
            String s = StringDecoder.decode(new byte[]{}, 220) + ex.getMessage();
            Logger2.log(StringDecoder.decode(new byte[]{}, 193), s);
        }
    }

    /**
     * primaryList is in memory only, so it is empty after a process restart. The first save then
     * deletes every file left in the directory, since none of them can be looked up anymore.
     */
    public final void ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (primaryList.size() == 0) {
            //Clean up the cache folder
            File[] files = dir.listFiles();
            if (files != null) {
                int size = files.length;
                if (size > 0) {
                    for (File f : files) {
                        // Only top-level entries are deleted, and delete() does not remove
                        // non-empty subdirectories.
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Opaque bitmaps go through a lowering-quality JPEG loop; bitmaps with alpha are written once
     * as PNG and downsampled if still over MAX_BYTE_SIZE. The return value is the downsampled
     * bitmap in that last case, otherwise the input.
     */
    public final Bitmap saveCompressed(Context context, int quality, String link, Bitmap bitmap) {
        Bitmap newBitmap = bitmap;
        ByteArrayOutputStream bytesOutPutStream;
        try {
            bytesOutPutStream = new ByteArrayOutputStream();

            if (!bitmap.hasAlpha()) {
                Logger2.log(TextDecoder.decode(new byte[]{}, 33), TextDecoder.decode(new byte[]{}, 207));
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                // The first pass runs at quality 90; later passes lower the quality while the output is too large
                while (bytesOutPutStream.toByteArray().length > MAX_BYTE_SIZE && quality > 5 || (quality == 90)) {
                    // Because && binds tighter than ||, the loop runs while (too large and quality
                    // > 5) or quality == 90. The first pass uses 90, then 85, 80 and so on down to
                    // 10, after which quality 5 stops it, for at most 17 passes.
                    bytesOutPutStream.reset();
                    bitmap.compress(compressFormat, quality, bytesOutPutStream);
                    quality -= 5;
                }
            } else {
                Logger2.log(TextDecoder.decode(new byte[]{}, 183), TextDecoder.decode(new byte[]{}, 30));
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                // PNG is lossless, so the quality value does not shrink it; only the downsampling
                // below does.
                bitmap.compress(compressFormat, quality, bytesOutPutStream);

                if (bytesOutPutStream.toByteArray().length > MAX_BYTE_SIZE) {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 231), TextDecoder.decode(new byte[]{}, 65) + formatSize(bytesOutPutStream.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    ByteArrayInputStream stream = new ByteArrayInputStream(bytesOutPutStream.toByteArray());
                    BitmapFactory.decodeStream(stream, null, options);

                    // Budget 0x10000 is 65536 pixels: a 1024 x 1024 image gives sqrt(16) = 4, so
                    // it is decoded at 256 x 256.
                    options.inSampleSize = calculateInSampleSize(options, -1, 0x10000);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    newBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytesOutPutStream.toByteArray()), null, options);

                    bytesOutPutStream.reset();

                    newBitmap.compress(compressFormat, quality, bytesOutPutStream);
                }
            }

            // The stored file holds the compressed bytes, not the original download.
            saveToDisk(context, link, bytesOutPutStream.toByteArray());

            bytesOutPutStream.close();
        } catch (IOException ex2) {
            ex2.printStackTrace();
        }
        return newBitmap;
    }

    public final void removeKey(String url) {
        // Removing key from secondary lookup list
        secondaryList.remove(url);
    }

    /**
     * Checks whether the last path segment of a link has to be URL-encoded.
     */
    public boolean needsEncoding(String inUrl) {
        // Compiled on every call; find() succeeds when any part of the segment matches, not only
        // the whole string.
        Pattern pattern = Pattern.compile(TextDecoder.decode(new byte[]{}, 38));
        boolean found = pattern.matcher(inUrl).find();

        if (found) return true;
        else return false;
    }

    /**
     * Same delivery pattern as notifyBitmap: every waiting callback gets the message, the set is
     * cleared and the key removed. An error for a link not in secondaryList is dropped.
     */
    public final void dispatchError(String url, String message) {
        if (secondaryList.containsKey(url)) {

            AdManager.activityViews().post(

                    new Runnable() {
                        @Override
                        public void run() {
                            Set set = (Set) secondaryList.get(url);

                            if (set != null && set.size() > 0) {
                                Iterator iter = set.iterator();
                                while (iter.hasNext()) {
                                    AdCallback callback = (AdCallback) iter.next();
                                    callback.onError(url, message);
                                }
                                set.clear();
                            }

                            removeKey(url);
                        }
                    }
            );
        }
    }
}
