/*
 * Stores downloaded images as files and keeps an in-memory LRU map from URL to saved file path, so
 * a later load decodes the file instead of downloading again. load picks one of three routes:
 * decode the recorded file through loadFromCache, join a request already in flight for the same
 * URL, or start an OkHttp GET. A successful download is sampled, compressed and written by
 * compressAndSave or saveToFile, which record the path in memoryCache. notifyBitmapLoaded and
 * notifyLoadFailed post to the main handler, report to the callbacks registered for the URL in
 * pendingCallbacks, and then drop that entry. Both maps are shared by caller threads, OkHttp
 * threads, worker tasks and the main thread.
 */
package app.imagecache;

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
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.ads.manager.task.LoadTask;
import app.ads.manager.task.TaskExecutor;
import app.ads.manager.base.SingletonBase;
import app.asset.loader.MainThreadRunner;
import app.asset.loader.HashUtil;
import app.asset.loader.Logger;

/**
 * 图片缓存管理类 <br>
 * <ul>
 * <li>先查内存中记录的文件路径，从文件中加载</li>
 * <li>如果没有，再重新下载</li>
 * </ul>
 */
public class ImageCache extends SingletonBase {

    /**
     * 80 * 1024 = 81920 bytes. compressAndSave uses it as the target size for encoded output, and
     * onResponse divides the download length by it to estimate whether to re-encode.
     */
    private static final int FILE_SIZE_IN_BYE = 80 * 1024; // 压缩阈值
    /**
     * Every download is enqueued on this one client, so the network callbacks in load run on
     * OkHttp threads and not on the caller's thread.
     */
    public OkHttpClient client = new OkHttpClient();

    /**
     * key -> url <br>
     * value -> 文件路径
     */
    public LruCache<String, String> memoryCache = new LruCache<String, String>(500);

    /**
     * 一经请求就保存，防止重复请求，回调之后清除<br>
     * key-> url <br>
     * value->callbacks
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<LoadCallback>> pendingCallbacks =
        new ConcurrentHashMap<String, CopyOnWriteArraySet<LoadCallback>>();

    @Deprecated
    public ImageCache() {
        new LruCache<String, String>(500);
    }

    public static ImageCache sharedInstance() {
        // Casts whatever the inherited getInstance returns for ImageCache.class, so every caller
        // of sharedInstance shares the same memoryCache and pendingCallbacks.
        return (ImageCache) getInstance(ImageCache.class); //调用父类方法
    }

    /**
     * 异步加载普通图片
     */
    public void loadNormal(Context ctx, String url, LoadCallback callback) {
        // Passes image type 2 on to loadCore.
        loadCore(ctx, url, 2, callback);
    }

    /**
     * 异步加载普通图片的具体逻辑
     */
    public void loadCore(Context ctx, String url, int imageType, LoadCallback callback) {
        // Hands context, URL and callback to load; the imageType argument goes no further.
        load(ctx, url, callback);
    }

    public final boolean isCached(final String imgUrl) {
        // Counts as cached only when a path is recorded and BitmapFactory can decode that file. A
        // deleted or corrupt file returns false, so load downloads the image again; the lookup
        // also refreshes the entry's place in the LRU order.
        return memoryCache.get(imgUrl) != null && BitmapFactory.decodeFile(memoryCache.get(imgUrl)) != null;
    }

    /**
     * 压缩Bitmap并写入文件<br>
     * 不透明的图片做质量压缩，透明的图片超过阈值时做尺寸压缩
     */
    public final Bitmap compressAndSave(Context context, int size, String imgUrl, Bitmap bitmap) {
        try {
            // Starts empty, so the first length check in the JPEG loop sees 0 bytes.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 把压缩后的数据存放到baos中
            if (!bitmap.hasAlpha()) {
                // 不透明，压缩为JPEG
                Logger.logDebugDetail(TextDecoder.decode(new byte[]{}, 240), TextDecoder.decode(new byte[]{}, 5));
                Bitmap.CompressFormat fmt = Bitmap.CompressFormat.JPEG;
                // 质量压缩 - 不能保证图片大小一定小于指定大小！
                while ((baos.toByteArray().length > FILE_SIZE_IN_BYE && size > 5) || size == 90) {
                    baos.reset();
                    bitmap.compress(fmt, size, baos);
                    // Quality drops in steps of 5, and the stream is reset first so each pass
                    // measures only that pass's output.
                    size -= 5;
                }
            } else {
                Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 234));
                Bitmap.CompressFormat fmt = Bitmap.CompressFormat.PNG;  //PNG 忽略质量参数
                // PNG is lossless and ignores the quality value, so for transparent images only
                // resampling can shrink the output.
                bitmap.compress(fmt, size, baos);
                //超过阈值时尺寸压缩
                if(baos.toByteArray().length > FILE_SIZE_IN_BYE ) {
                    Logger.logDebugDetail(TextDecoder.decode(new byte[]{}, 88), TextDecoder.decode(new byte[]{}, 230) + formatSize(baos.toByteArray().length));

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;// 获取原始图片大小
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels,
                    // which calculateSampleSize needs.
                    BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);

                    // Caps the result near 65536 pixels. Example: a 1024x1024 PNG gives
                    // ceil(sqrt(1048576 / 65536)) = 4, so it decodes at 256x256.
                    int sampleSize = calculateSampleSize(options, -1, 64 * 1024);

                    options.inSampleSize = sampleSize;
                    options.inJustDecodeBounds = false;
                    // RGB_565 uses 2 bytes per pixel and has no alpha channel.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // 此处 bitmap 被重新赋值
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);// 通过流的方式

                    baos.reset();
                    // Re-encodes the smaller bitmap after resetting the stream, so only the
                    // resampled PNG reaches the file.
                    bitmap.compress(fmt, size, baos);
                }
            }

            // On success saveToFile also records the file path for imgUrl in memoryCache.
            saveToFile(context, imgUrl, baos.toByteArray());
            // Closing a ByteArrayOutputStream has no effect on its bytes.
            baos.close();
            // 注意，不要图片 recycle ,要调用者（存在缓存队列取的时候）调用recycle
        } catch (IOException e) {
            // A write failure is only printed, and the bitmap is still returned.
            e.printStackTrace();
        }
        // Returns the input bitmap, or the resampled one when the PNG branch shrank it.
        return bitmap;
    }

    /**
     * 文件大小格式化
     */
    private static String formatBytes(long bytes) {
        return formatSize(bytes);
    }

    public static String formatSize(long size) {
        // The unit is picked by thresholds of 1024, 1024² = 1048576 and 1024³ = 1073741824. The
        // value is divided by the matching power and the range's suffix is added; for example,
        // 81920 falls in the second range and formats as 80. A size of 0 returns the initial text
        // unchanged.
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 217));
        String fileSizeString = StringDecoder.decode(new byte[]{}, 94);
        if (size == 0) {
            return fileSizeString;
        }
        if (size < 1024) {
            fileSizeString = df.format((double) size) + TextDecoder.decode(new byte[]{}, 57);
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + TextDecoder.decode(new byte[]{}, 87);
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + TextDecoder.decode(new byte[]{}, 249);
        } else {
            fileSizeString = df.format((double) size / 1073741824) + StringDecoder.decode(new byte[]{}, 251);
        }
        return fileSizeString;
    }

    public final void loadFromCache(final String url, final LoadCallback listener) {
        // With no recorded path, control skips to the failure call below, which runs on the
        // caller's thread.
        if (memoryCache != null && memoryCache.get(url) != null) {
            // The file check and the decode run on a TaskExecutor task, off the calling thread.
            TaskExecutor.getInstance().execute(new LoadTask() {
                @Override
                public void run() {
                    if (new File(memoryCache.get(url)).exists()) {
                        try {
                            Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 29) + memoryCache.get(url));
                            // The path is read again from memoryCache, not held from the check
                            // above.
                            final Bitmap bitmap = BitmapFactory.decodeFile(memoryCache.get(url));

                            Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 66) + (bitmap == null));
                            Logger.logDebugDetail(TextDecoder.decode(new byte[]{}, 78), TextDecoder.decode(new byte[]{}, 202) + bitmap.getByteCount()
                                + TextDecoder.decode(new byte[]{}, 34) + formatBytes(bitmap.getByteCount()));
                            if (bitmap != null) {
                                // Only the success callback is posted to the main thread; both
                                // failure calls in this task run on the worker thread.
                                MainThreadRunner.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Exceptions thrown by the listener are caught, so
                                            // they don't escape the handler's Runnable.
                                            listener.onBitmapLoaded(url, bitmap);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Throwable e) {
                            // Any Throwable from decoding or from the logging above ends here and
                            // is reported as a failure.
                            listener.onLoadFailed(url, TextDecoder.decode(new byte[]{}, 218));
                            e.printStackTrace();
                        }
                    } else {
                        // The file is gone, but its entry stays in memoryCache; isCached will
                        // return false for it, so load downloads again.
                        listener.onLoadFailed(url, TextDecoder.decode(new byte[]{}, 169));
                    }
                }
            });
            // Returns so the no-entry failure below is not also reported.
            return;
        }
        listener.onLoadFailed(url, StringDecoder.decode(new byte[]{}, 46));
    }

    /**
     * 写文件
     */
    public final void saveToFile(Context context, final String url, byte[] bytes) {
        FileOutputStream fos = null;
        File file = null;
        // getDir with MODE_PRIVATE returns the app-private directory, creating it if needed.
        File dir = context.getDir(TextDecoder.decode(new byte[]{}, 187), Context.MODE_PRIVATE);
        // While memoryCache is empty, for example at the first save after process start, this
        // deletes every file already in the directory.
        prepareDirectory(dir);
        try {
            // The name is the MD5 of the URL as given, so saving the same URL again overwrites the
            // same file.
            final String fileName = HashUtil.md5(url);
            file = new File(dir.getAbsolutePath(), fileName);
            Logger.logDebugDetail(TextDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 7) + file.getAbsolutePath());
            fos = new FileOutputStream(file);
            fos.write(bytes); //将图片写出去，下次就可以直接读取了
            Logger.logDebugDetail(TextDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 49) + formatSize(file.length()));
            fos.flush();
            fos.close();
            // The path is recorded only after the write and close succeed; if writing fails, the
            // URL gets no entry.
            memoryCache.put(url, file.getAbsolutePath());
        } catch (IOException e) {
            // IOExceptions are only logged, so callers learn of a failed save only through the
            // missing memoryCache entry.
            String errorMsg = StringDecoder.decode(new byte[]{}, 21) + e.getMessage();
            Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 140), errorMsg);
        }
    }

    /**
     * 通知观察者
     */
    public final void notifyBitmapLoaded(final String url, final Bitmap bitmap) {
        // The check runs on the caller's thread, and the set is looked up again on the main
        // thread.
        if (pendingCallbacks.containsKey(url)) {
            MainThreadRunner.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadCallback> listeners = pendingCallbacks.get(url);
                    if (listeners != null && listeners.size() > 0) {
                        for (LoadCallback l : listeners) {
                            try {
                                // Each listener gets its own mutable RGB_565 copy, so each one can
                                // recycle its copy without affecting the others.
                                Bitmap bitmapCpy = bitmap.copy(Bitmap.Config.RGB_565, true); // 多个共享一张图片，复制的图片单独回收
                                if (bitmapCpy != null) {
                                    l.onBitmapLoaded(url, bitmapCpy);
                                } else {
                                    // If copy returns null, only that listener is told of a
                                    // failure.
                                    l.onLoadFailed(url, TextDecoder.decode(new byte[]{}, 239));
                                }
                            } catch (Exception e) {
                                l.onLoadFailed(url, StringDecoder.decode(new byte[]{}, 143));
                            }
                        }
                        listeners.clear();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            // The source bitmap is recycled after all copies are made, so the
                            // caller of notifyBitmapLoaded must not use it afterwards.
                            bitmap.recycle();
                        }
                    }
                    // Dropping the entry lets a later load for this URL hit the cache or start a
                    // new request instead of joining this one.
                    removePending(url);
                }
            });
        }
    }

    /**
     * 失败通知
     */
    public final void notifyLoadFailed(final String url, final String message) {
        if (pendingCallbacks.containsKey(url)) {
            MainThreadRunner.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadCallback> listeners = pendingCallbacks.get(url);
                    if (listeners != null && listeners.size() > 0) {
                        for (LoadCallback l : listeners) {
                            // Exceptions thrown by these listeners are not caught here.
                            l.onLoadFailed(url, message);
                        }
                        listeners.clear();
                    }
                    removePending(url);
                }
            });
        }
    }

    public final void removePending(String url) {
        pendingCallbacks.remove(url);
    }


    /**
     * 加载图片到内存中
     */
    public void load(Context context, final String url, final LoadCallback listener) {
        String log = "";
        // The three routes are: a recorded, decodable file; a request already in flight, which
        // this listener joins; or a new download.
        if (isCached(url)) {
            log = StringDecoder.decode(new byte[]{}, 0) + url;
            Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 66), log);
            loadFromCache(url, listener);
        } else if (pendingCallbacks.containsKey(url)) {
            log = TextDecoder.decode(new byte[]{}, 65) + url;
            Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 61), log);
            CopyOnWriteArraySet<LoadCallback> listeners =
                pendingCallbacks.get(url);
            if (listeners == null) {
                listeners = new CopyOnWriteArraySet<LoadCallback>();
            }
            // The listener is notified when the in-flight request's notifyBitmapLoaded or
            // notifyLoadFailed runs.
            listeners.add(listener);
        } else {
            try {
                // 对url最后一段按需encode
                int pos = url.lastIndexOf(StringDecoder.decode(new byte[]{}, 250)) + 1;
                // pos is one past the last separator. When there is none, lastIndexOf returns -1
                // and pos is 0, so the URL is used unchanged.
                String validUrl = url;
                if (pos > 0) {
                    String fileName = url.substring(pos);
                    boolean shouldEncode = needsEncoding(fileName); //返回true表示需要encode

                    // URLEncoder applies form encoding, which turns spaces into '+'.
                    fileName = shouldEncode ? URLEncoder.encode(fileName, StringDecoder.decode(new byte[]{}, 29)) : fileName;
                    validUrl = url.substring(0, pos) + fileName; //只能用最原始的未encode过的根据pos截取字符串，否则可能会encode两次
                }

                // OkHttp's Request.Builder.url throws IllegalArgumentException for a URL it can't
                // parse, which the outer catch reports as a failure.
                Request r = new Request.Builder()
                    .get()
                    .url(validUrl)
                    .build();
                log = TextDecoder.decode(new byte[]{}, 74) + url;
                Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 47), log);
                log = TextDecoder.decode(new byte[]{}, 160) + validUrl;
                Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 228), log);

                //请求发起时保存回调
                CopyOnWriteArraySet<LoadCallback> listeners =
                    new CopyOnWriteArraySet<LoadCallback>();
                listeners.add(listener);
                // The set is registered before enqueue, so a fast response still finds it. put
                // replaces any set already stored for the URL.
                pendingCallbacks.put(url, listeners);

                // The callbacks run on an OkHttp dispatcher thread, which is also where decoding
                // and file writes happen.
                client.newCall(r).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        String error = StringDecoder.decode(new byte[]{}, 159) + e.getMessage();
                        notifyLoadFailed(url, error);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is read into memory before decoding.
                            byte[] bytes = response.body().bytes();

                            int byteLength = bytes.length;

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true; // 只读取图片尺寸
                            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                            // A bounds-only decode. For bytes that don't decode, outWidth and
                            // outHeight stay at -1; their product is 1, so the sample size comes
                            // out as 1.
                            BitmapFactory.decodeStream(bais, null, options);
                            bais.close();

                            /**
                             * 通过尺寸计算出文件大小的适合值
                             */
                            int length = bytes.length/FILE_SIZE_IN_BYE -1;

                            int sampleSize = 1;
                            // Targets about 262144 pixels. Example: 2000x1500 gives
                            // ceil(sqrt(3000000 / 262144)) = ceil(3.38) = 4, so the image decodes
                            // at 500x375.
                            sampleSize = calculateSampleSize(options, -1, 256 * 1024);
                            options.inSampleSize = sampleSize;

                            if(sampleSize > 1) {
                                // Estimates the size after sampling. Example: 400000 bytes at
                                // sample 4 gives 25000, and 25000 / 81920 - 1 = -1. Without
                                // sampling, length stays bytes / 81920 - 1, so anything under
                                // 81920 bytes gives -1.
                                int newSize = bytes.length /  (sampleSize* sampleSize);
                                length = newSize / FILE_SIZE_IN_BYE - 1;
                            }
                            Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 153), TextDecoder.decode(new byte[]{}, 92) + formatBytes(byteLength));
                            if (length > 1) {
                                Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 183), TextDecoder.decode(new byte[]{}, 166) + options.inSampleSize);
                            }

                            options.inJustDecodeBounds = false;

                            // Downloads that were sampled, or are estimated at 81920 bytes or
                            // more, are decoded and re-encoded. A 50000-byte file at sample 1 has
                            // length -1, so its raw bytes are saved as they are.
                            if (sampleSize >= 2 || length >= 0) {
                                bais = new ByteArrayInputStream(bytes);
                                Bitmap bitmap = BitmapFactory.decodeStream(bais, null, options);
                                bais.close();
                                if (bitmap != null) {
                                    Logger.logDebugDetail(TextDecoder.decode(new byte[]{}, 25), TextDecoder.decode(new byte[]{}, 53));
                                    // Quality 90 makes the JPEG loop in compressAndSave run at
                                    // least once. The bitmap decoded here is the one sent to the
                                    // listeners.
                                    compressAndSave(context, 90, url, bitmap);
                                    if (bitmap != null) {
                                        notifyBitmapLoaded(url, bitmap);
                                        return;
                                    }
                                }
                            } else { // 不压缩时，直接把原始byte存到文件中
                                Logger.logDebugDetail(TextDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 137));
                                saveToFile(context, url, bytes);

                                Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 138) + memoryCache.get(url));
                                // The File is built only for the log line below, from the path
                                // saveToFile just recorded.
                                File file = new File(memoryCache.get(url));
                                Logger.logDebugDetail(TextDecoder.decode(new byte[]{}, 154), file.exists() + TextDecoder.decode(new byte[]{}, 46) + memoryCache.get(url)
                                    + StringDecoder.decode(new byte[]{}, 17) + file.getTotalSpace());

                                Bitmap bitmap = BitmapFactory.decodeFile(memoryCache.get(url));
                                if(bitmap == null) {
                                    Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 244));
                                    bitmap = decodeBitmap(bytes);
                                }

                                bais = new ByteArrayInputStream(bytes);
                                // The bytes are decoded again at full size, and this result
                                // decides between notifying and the Glide fallback.
                                bitmap = BitmapFactory.decodeStream(bais);
                                bais.close();
                                if (bitmap != null) {
                                    notifyBitmapLoaded(url, bitmap);
                                    return;
                                }

                                // Glide兜底
                                Future<Bitmap> futureTarget = Glide.with(context)
                                    .asBitmap()
                                    .load(url)
                                    .submit();

                                // Glide loads the original url, not validUrl. get blocks this
                                // OkHttp thread until Glide finishes or throws.
                                bitmap = null;
                                try {
                                    // Glide 默认是 ARGB_8888
                                    bitmap = futureTarget.get();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                if (bitmap != null) {
                                    notifyBitmapLoaded(url, bitmap);
                                    return;
                                }
                            }
                            // Reached when the sampled decode returned null, or when both the byte
                            // decode and Glide produced nothing.
                            notifyLoadFailed(url, TextDecoder.decode(new byte[]{}, 15));
                        } catch (Throwable e) {
                            // 其他所有错误，主要是解析图片异常
                            e.printStackTrace();
                            // Covers errors from reading the body, decoding or saving; every
                            // listener registered for the URL is told of the failure.
                            notifyLoadFailed(url, StringDecoder.decode(new byte[]{}, 0) + e.getMessage());
                        }
                    }
                });
            } catch (Throwable e) {
                // 请求建不起来时回调还没保存
                CopyOnWriteArraySet<LoadCallback> listeners = new CopyOnWriteArraySet<LoadCallback>();
                listeners.add(listener);
                // putIfAbsent keeps a set already registered for the URL. notifyLoadFailed then
                // reports to whatever set is registered and removes it.
                pendingCallbacks.putIfAbsent(url, listeners);
                notifyLoadFailed(url, StringDecoder.decode(new byte[]{}, 3) + e.getMessage());
            }
        }
    }

    /**
     * 判断字符串是否需要encode
     */
    public boolean needsEncoding(final String s) {
        // The pattern is compiled on each call, and find returns true for a match anywhere in s.
        Pattern pattern = Pattern.compile(TextDecoder.decode(new byte[]{}, 21));
        if (pattern.matcher(s).find()) {
            return true;
        }
        return false;
    }

    /**
     * 从二进制数组中保持图片，此处并不能保证压缩
     * @param bytes 二进制
     * @return 不一定压缩好的图片
     */
    public static Bitmap decodeBitmap(final byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 1 decodes at full resolution.
        options.inSampleSize = 1;

        // 软引用 bitmap
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        // The SoftReference is read back at once into a strong reference, so the returned bitmap
        // stays reachable. The result is null when the bytes don't decode.
        SoftReference<Bitmap> bitmapSoftRef = new SoftReference<Bitmap>(BitmapFactory.decodeStream(bais,
            null, options));
        Bitmap bitmap = bitmapSoftRef.get();
        try {
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Rounds up to a power of two at most 8, or to a multiple of 8 above that. Examples: 3
        // becomes 4, 5 becomes 8, 9 becomes 16 and 17 becomes 24; 0 or 1 becomes 1.
        int initialSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1; //1  2  4  8
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8; //8  16  24  32
        }

        return roundedSize;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;

        // A value of -1 means no limit. The lower bound is the smallest ratio that brings w*h
        // under maxNumOfPixels; for example, 1024x1024 with 65536 gives 4.
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
            (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // A value of -1 here means no minimum side; the upper bound is then 128. Otherwise it is
        // the largest ratio that keeps both sides at least minSideLength.
        int upperBound = (minSideLength == -1) ? 128 :
            (int) Math.min(Math.floor(w / minSideLength), // 宽度参考尺寸
                Math.floor(h / minSideLength)); //高度参考尺寸

        // When the pixel limit needs more shrinking than the side limit allows, the pixel limit
        // wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound; //更大的尺寸
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            // Every caller here passes minSideLength -1, so the result is lowerBound, which is 0
            // for an empty image.
            return lowerBound;
        }
        return upperBound;
    }

    /**
     * 回调监听
     */
    public interface LoadCallback {

        /**
         * Called with the decoded bitmap; on the notifyBitmapLoaded path the receiver owns its own
         * copy.
         */
        void onBitmapLoaded(String url, Bitmap bitmap);

        /**
         * Called with the URL and an error text, on the main thread or, from loadFromCache, on a
         * worker thread.
         */
        void onLoadFailed(String url, String errorMsg);
    }

    /**
     * 准备目录：不存在则创建，存在且内存记录为空时清空目录
     *
     * @param dir 缓存目录
     */
    public final void prepareDirectory(File dir) {
        if (!dir.exists()) {
            // A directory that is newly created needs no clearing.
            dir.mkdirs();
        } else {
            // 目录已经存在，可以先清空
            if (memoryCache.size() == 0) {
                // listFiles returns null if the directory can't be read, which skips the deletion.
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        // The boolean returned by delete is not checked, so files that fail to
                        // delete stay in place.
                        file.delete();
                    }
                }
            }
            return;
        }
    }
}
