package com.vivo.mobilead.util.download.image;

import com.vivo.mobilead.model.ImageRequestInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.download.image.model.ImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VivoImageloader {
    private final Map<String, ImageRequestCallable> mLoading = new ConcurrentHashMap<>();

    private VivoImageloader() {
    }

    public static VivoImageloader get() {
        return Holder.INSTANCE;
    }

    public void loadImage(final String url, ImageLoadLoadListener listener) {
        synchronized (mLoading) {
            ImageRequestCallable loading = mLoading.get(url);
            if (loading != null) {
                loading.addListener(listener);
                return;
            }
            final ImageRequestCallable callable = new ImageRequestCallable.Builder(url).setImageloadListener(listener).build();
            mLoading.put(url, callable);
            WorkerThread.runOnExecutor(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ImageRequestInfo info = callable.call();
                    synchronized (mLoading) {
                        mLoading.remove(url);
                    }
                    if (info.adError != null) {
                        callable.notifyErrorListener(info.adError);
                    } else if (info.gifFile != null || info.gifData != null) {
                        callable.notifyAllListener(info.gifData, info.gifFile);
                    } else if (info.bitmap != null) {
                        callable.notifyAllListener(info.bitmap);
                    } else {
                        callable.notifyErrorListener(new VivoAdError("image load failed", 40214));
                    }
                }
            });
        }
    }

    private static class Holder {
        private static final VivoImageloader INSTANCE = new VivoImageloader();
    }
}
