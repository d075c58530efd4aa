/*
 * Runs one image request off the UI thread. It tries the disk cache first, then either defers to a
 * download already registered for the same URL or starts its own. A cache hit is posted to the UI
 * thread. A new download is put in ImageLoader's shared map, submitted to the executor and awaited
 * for up to ten seconds, and its outcome goes to the AdLoadTask notify methods. Whatever that
 * outcome, a follow-up is then posted to ImageLoader's handler thread.
 */
package com.vivo.mobilead.util.cache;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache3.ImageDiskCache;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.UiTaskRunner;
import com.vivo.mobilead.util.image.cache.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import stringprotect.runtime.core.codec.decoder.StringDecoder;
import stringprotect.runtime.core.codec.decoder.StringDecoder2;

public class LoadTask extends SafeRunnable {
    public final ImageLoader imageLoader;
    public final String url;
    public final LoadCallback callback;


    public LoadTask(ImageLoader imageLoader, final String url, final LoadCallback callback) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        Bitmap bitmap = null;
        byte[] bScr = null;
        File f = null;
        // URLs with this suffix are not decoded to a bitmap. They are taken as a cached file on
        // API 28 and up, or as raw bytes on older releases.
        if(url.endsWith(StringDecoder2.timer(new byte[]{}, 139))) {
            if(Build.VERSION.SDK_INT >= 28) {
                f = ImageDiskCache.getInstance().getFile(url);
            }else {
                byte[] bytes = ImageDiskCache.getInstance().readBytes(url);
                if(bytes != null) {
                    bScr = bytes;
                }
            }
        }else {
            bitmap = ImageDiskCache.getInstance().decodeBitmap(url);
        }

        if (bitmap != null || bScr != null || f != null) {
            UiTaskRunner.getInstance().post(new Result(this, bScr, f, bitmap));
            return;
        }

        AdLoadTask current = (AdLoadTask) ImageLoader.getCache().get(url);
        // 有线程去下载该图片
        if (current != null && callback != null) {
            ImageLoader.getHandler(imageLoader).post(new Pending(this));
            return;
        }

        AdLoadTask task = new AdLoadTask.AdLoadTaskBuilder(url)
                .setListener(callback)
                .build();
        ImageLoader.getCache().put(url, task);

        // submit线程去下载图片
        Future<AdResponse> download = TaskExecutor.submit(task);

        try {
            // Blocks this executor thread for up to 10000 ms. A timeout, an interruption or a
            // failed download ends in the catch below.
            AdResponse response = download.get(10000, TimeUnit.MILLISECONDS);
            if(response.error == null) {
                if(!url.endsWith(StringDecoder.instance(new byte[]{}, 238))) {
                    task.notifyBitmapLoaded(response.bitmap);
                }else {
                    task.notifyFileLoaded(response.bytes, response.file);
                }
            }else {
                task.notifyError(response.error);
            }
        } catch (Exception e) {
            if(task != null) {
                task.notifyError(new VivoAdError(StringDecoder
                        .instance(new byte[]{}, 101), 402110));
            }
        }finally {
            ImageLoader.getHandler(imageLoader).post(new Done(this));
        }
    }
}
