/*
 * Loads one ad image by URL as a Callable and hands results to registered listeners. call() runs
 * an HTTP fetch only when MaterialHelper reports the material as not yet downloaded. It then reads
 * the image back from MaterialHelper as a bitmap, a file or bytes, and packs the image or an error
 * into an ImageRequestInfo. call() notifies no one itself. The notify methods post one callback
 * per listener to the UI thread and then empty the list, so a listener hears at most one result
 * from each notify.
 */
package com.vivo.mobilead.util.download.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.ImageRequestInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ImageRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.download.image.model.ImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import FeeInfo.FeeInfo.FeeInfo.codec.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.text.StringDecoder3;

public class ImageRequestCallable implements Callable<ImageRequestInfo> {
    public Builder builder;
    /**
     * Starts with the builder's listener if it is non-null, followed by any listeners added
     * through addListener; a null entry is skipped when notifying.
     */
    public List<ImageLoadLoadListener> listeners;
    private static final String TAG = null;
    /**
     * Passed to doRequest as the retry count for the single HTTP fetch in call().
     */
    private static final int MARK_LOGO_MAX_RETRY_TIMES = 1;

    public ImageRequestCallable(Builder builder) {
        this.builder = builder;
        listeners = new Vector<>();
        if (builder.imageloadListener != null) {
            listeners.add(builder.imageloadListener);
        }
    }

    private void runOnUiThread(SafeRunnable safeRunnable) {
        MainHandlerManager.getInstance().runOnUIThread(safeRunnable);
    }

    public void addListener(ImageLoadLoadListener listener) {
        listeners.add(listener);
    }

    /**
     * Each runnable captures its own listener and the shared bitmap, so clearing the list right
     * after posting, before the callbacks run, does not lose any callback.
     */
    public void notifyAllListener(final Bitmap bitmap) {
        try {
            for (final ImageLoadLoadListener next : listeners) {
                if (null != next) {
                    runOnUiThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            next.onSuccess(builder.imageUrl, bitmap);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 193), e.getMessage());
        }
    }


    /**
     * Counterpart of the bitmap notify for GIF data; call() fills only one of gifData and file,
     * chosen by API level, so the other one is normally null here.
     */
    public void notifyAllListener(final byte[] gifData, final File file) {
        try {
            for (final ImageLoadLoadListener next : listeners) {
                if (null != next) {
                    runOnUiThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            next.onSuccess(builder.imageUrl, gifData, file);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 125), e.getMessage());
        }
    }



    /**
     * Reports failure the same way; unlike the two success paths, this loop is not wrapped in a
     * try/catch.
     */
    public void notifyErrorListener(final VivoAdError error) {
        for (final ImageLoadLoadListener next : listeners) {
            if (null != next) {
                runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        next.onFail(error);
                    }
                });
            }
        }

        listeners.clear();
    }

    public static class Builder {
        @NonNull
        private String imageUrl;
        private ImageLoadLoadListener imageloadListener;

        /**
         * The constructor routes through setImageUrl, so a later setImageUrl call on the same
         * Builder before build() replaces the URL.
         */
        public Builder(String imageUrl) {
            setImageUrl(imageUrl);
        }

        /**
         * The callable keeps a reference to this Builder, so changing the URL after build()
         * changes what call() loads. The listener, however, is copied into the list at
         * construction.
         */
        public ImageRequestCallable build() {
            return new ImageRequestCallable(this);
        }


        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setImageloadListener(ImageLoadLoadListener imageloadListener) {
            this.imageloadListener = imageloadListener;
            return this;
        }


    }

    @Override
    public ImageRequestInfo call() {
        String materialUrl = builder.imageUrl;
        // A null or empty URL is never treated as GIF and falls through to the bitmap path.
        boolean isGif = !TextUtils.isEmpty(materialUrl) && materialUrl.endsWith(StringDecoder3.decode(new byte[]{}, 66));
        boolean needDownload = MaterialHelper.from().isMaterialDownload(materialUrl);
        ImageRequestInfo imageRequestInfo = new ImageRequestInfo();
        // Material that is already downloaded skips the network. Otherwise the HTTP fetch runs
        // first, and the MaterialHelper read below follows unless the fetch fails.
        if (!needDownload) {
            ImageRequest imageRequest = new ImageRequest(materialUrl, null);
            AdHttpExecutor executor = new AdHttpExecutor(imageRequest);
            try {
                Object object = executor.doRequest(MARK_LOGO_MAX_RETRY_TIMES);
                // A response that is not ImageData, or one whose mResult is true, falls through to
                // the read below; only an explicit false result returns early with code 40214.
                if (object instanceof ImageRequest.ImageData) {
                    ImageRequest.ImageData imageData = (ImageRequest.ImageData) object;
                    if (!imageData.mResult) {
                        imageRequestInfo.adError = new VivoAdError(StringDecoder.decode(new byte[]{}, 151), 40214);
                        return imageRequestInfo;
                    }
                }
            } catch (DataLoadError e) {
                // A failed request logs its message and returns the same 40214 code, leaving all
                // image fields null.
                VADLog.e(StringDecoder.decode(new byte[]{}, 45),
                        StringDecoder3.decode(new byte[]{}, 165) + e.getMessage());
                imageRequestInfo.adError = new VivoAdError(StringDecoder.decode(new byte[]{}, 68), 40214);
                return imageRequestInfo;
            }
        }
        // GIFs are loaded as a file on API 28+ and as raw bytes below it
        if (isGif) {
            if (Build.VERSION.SDK_INT >= 28) {
                imageRequestInfo.gifFile = MaterialHelper.from().getFile(materialUrl);
            } else {
                imageRequestInfo.gifData = MaterialHelper.from().getBytes(materialUrl);
            }
        } else {
            // Whatever MaterialHelper returns, null included, is stored as it is, and adError
            // stays unset.
            imageRequestInfo.bitmap = MaterialHelper.from().getBitmap(materialUrl);
        }
        return imageRequestInfo;
    }
}
