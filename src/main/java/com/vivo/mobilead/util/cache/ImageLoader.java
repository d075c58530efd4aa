/*
 * Singleton entry point for image loading that owns one background HandlerThread, a Handler on its
 * looper, and a static map from URL to the download task in flight. loadImage reports an empty URL
 * as an error on the UI thread. Otherwise it hands a LoadTask to the shared executor, and that
 * task reads the map and posts follow-up work through getHandler.
 */
package com.vivo.mobilead.util.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.UiTaskRunner;
import com.vivo.mobilead.util.image.cache.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import stringprotect.runtime.core.codec.decoder.StringDecoder;
import stringprotect.runtime.core.codec.decoder.StringDecoder2;

/**
 * 图片loader 工具类
 */
public class ImageLoader {

    private volatile static ImageLoader instance;
    private HandlerThread workerThread;
    private Handler handler;
    /**
     * Static and keyed by URL. LoadTask puts an entry here before submitting a download, so later
     * requests for the same URL can find it.
     */
    private static ConcurrentHashMap<String, AdLoadTask> cache = new ConcurrentHashMap<>();

    private ImageLoader() {
        workerThread = new HandlerThread(StringDecoder2.timer(new byte[]{}, 65));
        workerThread.start();

        handler = new Handler(workerThread.getLooper());
    }

    public static ConcurrentHashMap getCache () {
        return cache;
    }

    public static ImageLoader getInstance() {
        // Double-checked locking: the volatile field makes the fully constructed instance visible
        // to other threads.
        if(instance == null) {
            synchronized (ImageLoader.class) {
                if(instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void loadImage(String url) {
        loadImage(url, null);
    }

    // 外部接口
    public void loadImage(final String url, final LoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            UiTaskRunner.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new VivoAdError(StringDecoder
                                .instance(new byte[]{}, 171), 40219));
                    }
                }
            });
            return;
        }

        TaskExecutor.execute(new LoadTask(this, url, callback));
    }

    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }
}
