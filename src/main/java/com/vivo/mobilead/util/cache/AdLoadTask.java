/*
 * Loads one media URL as a Callable. call makes sure the content is on disk, downloading it
 * through a request with retry when the disk cache lacks it. It then reads the content back as a
 * bitmap, or, for URLs with the video suffix, as a File on API 28 and later or as a byte array
 * before that. call only fills an AdResponse and invokes no callback; the notify methods do that,
 * posting each queued callback through UiTaskRunner and then emptying the queue.
 */
package com.vivo.mobilead.util.cache;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache.DiskCache;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.request.ReportRequest;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.RequestExecutor;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.UiTaskRunner;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2;
import u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2;

public class AdLoadTask implements Callable<AdResponse> {
    public AdLoadTaskBuilder builder;
    /**
     * Vector gives synchronized add and clear, so callbacks can be queued while the task runs. The
     * builder's callback, when set, is first in the list.
     */
    public List<MediaLoader.LoadCallback> listeners;

    public void addListener(MediaLoader.LoadCallback listener) {
        listeners.add(listener);
    }

    public void notifyBitmapLoaded(final Bitmap bitmap) {
        try {
            // Each callback is posted rather than run inline, and the runnable holds its own
            // reference to it. Clearing the list afterwards therefore does not cancel deliveries
            // already queued.
            for (final MediaLoader.LoadCallback listener : listeners) {
                if (listener != null) {

                    runSafely(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBitmapLoaded(AdLoadTaskBuilder.getUrl(builder), bitmap);
                        }
                    });
                }
            }
            // The list is emptied after posting, so a second notify call reaches none of the same
            // callbacks. An exception in the loop is logged and skips this clear.
            listeners.clear();
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            LogUtil.e(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 120), errorMsg);
        }
    }

    public void notifyFileLoaded(final byte[] bytes, final File file) {
        try {
            for (final MediaLoader.LoadCallback listener : listeners) {
                if (listener != null) {
                    runSafely(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onFileLoaded(AdLoadTaskBuilder.getUrl(builder), bytes, file);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            LogUtil.e(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 203), errorMsg);
        }
    }

    /**
     * Unlike the two success paths, this one has no catch. An exception from the loop reaches the
     * caller and the list is not cleared.
     */
    public void notifyError(final VivoAdError error) {
        for (final MediaLoader.LoadCallback listener : listeners) {
            if (listener != null) {
                runSafely(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onError(error);
                    }
                });
            }
        }
        listeners.clear();
    }

    private void runSafely(SafeRunnable safeRunnable) {
        UiTaskRunner.getInstance().execute(safeRunnable);
    }

    public AdLoadTask(AdLoadTaskBuilder builder) {
        this.builder = builder;
        listeners = new Vector<MediaLoader.LoadCallback>();
        if (AdLoadTaskBuilder.getListener(builder) != null) {
            listeners.add(AdLoadTaskBuilder.getListener(builder));
        }
    }

    @Override
    public AdResponse call() {
        String url = AdLoadTaskBuilder.getUrl(builder);
        // A null or empty URL counts as not video.
        boolean isVideo = !TextUtils.isEmpty(url) && url.endsWith(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 215));
        boolean isCache = DiskCache.getInstance().hasMain(url);
        AdResponse response = new AdResponse();
        // Only a cache miss triggers the download; a hit goes straight to reading from disk.
        if (!isCache) {
            ReportRequest request = new ReportRequest(url, null);
            RequestExecutor executor = new RequestExecutor(request);
            try {
                // A successful result, or a result of any other type, falls through to the disk
                // read below.
                Object result = executor.executeWithRetry(1);
                if (result instanceof ReportRequest.Result) {
                    ReportRequest.Result requestResult = (ReportRequest.Result) result;
                    if (!requestResult.success) {
                        // A failed result and a thrown RequestException both return code 40214
                        // with no media set.
                        response.error = new VivoAdError(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 2), 40214);
                        return response;
                    }
                }
            } catch (RequestException e) {
                String errorMsg = u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 248) + e.getMessage();
                LogUtil.e(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 35), errorMsg);
                response.error = new VivoAdError(u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 24), 40214);
                return response;
            }
        }
        // Exactly one of bitmap, file or bytes is filled. Images become a bitmap, and video
        // becomes a File on API 28 and later or raw bytes before that.
        if (!isVideo) {
            response.bitmap = DiskCache.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                File videoFile = DiskCache.getInstance().getFile(url);
                response.file = videoFile;
            } else {
                byte[] bytes = DiskCache.getInstance().readBytes(url);
                response.bytes = bytes;
            }
        }
        return response;
    }

    public static class AdLoadTaskBuilder {
        @NonNull
        private String url;
        private MediaLoader.LoadCallback listener;

        public AdLoadTaskBuilder(String url) {
            setUrl(url);
        }

        /**
         * These static accessors take the builder explicitly. The task reads its URL and first
         * callback through them.
         */
        public static MediaLoader.LoadCallback getListener(AdLoadTaskBuilder builder) {
            return builder.listener;
        }

        public static String getUrl(AdLoadTaskBuilder builder) {
            return builder.url;
        }

        public AdLoadTaskBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public AdLoadTaskBuilder setListener(MediaLoader.LoadCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The callback must be set before build, because the constructor copies it into the task's
         * list only once.
         */
        public AdLoadTask build() {
            return new AdLoadTask(this);
        }
    }


}
