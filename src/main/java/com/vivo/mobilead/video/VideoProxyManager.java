/*
 * Holds one process-wide video cache proxy server and passes video loading, proxy URL lookup,
 * source-info lookup and teardown calls through to it. init must run first: it picks a cache
 * folder from storage permissions and a privacy setting, builds the server with optional
 * file-count and size limits, and sets a static flag so later init calls are ignored. Until then
 * the pass-through methods do nothing, or return an empty URL or null.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.videoproxy.CacheListener;
import com.vivo.mobilead.videoproxy.SourceInfo;
import com.vivo.mobilead.videoproxy.VideoProxyCacheServer;

import java.io.File;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

public class VideoProxyManager {
    private static VideoProxyCacheServer mProxy;
    private static boolean isInit;
    private static Context mContext;

    public static class VideoProxyManagerHolder {
        private static final VideoProxyManager INSTANCE = new VideoProxyManager();

        private VideoProxyManagerHolder() {
        }
    }

    public static VideoProxyManager from() {
        return VideoProxyManagerHolder.INSTANCE;
    }

    private static File getFile(Context context) {
        // Below API 23 storage permissions are granted at install time
        boolean readWrite = Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 72)) == 0
                && context.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 55)) == 0;
        // From API 30 on, the permission result above is replaced, and only all-files access
        // counts as read-write.
        if (Build.VERSION.SDK_INT >= 30) {
            readWrite = Environment.isExternalStorageManager();
        }
        File cacheDirectory;
        // The external cache is used only when storage access is allowed and the privacy helper
        // also permits external writes.
        boolean needVivoWrite = readWrite && PrivacyHelper.from().isVivoServerCanUseWriteExternal();
        try {
            if (needVivoWrite) {
                cacheDirectory = new File(context.getExternalCacheDir(),
                        StringDecoder.decode(new byte[]{}, 156));
            } else {
                cacheDirectory = new File(context.getCacheDir(),
                        StringDecoder.decode(new byte[]{}, 137));
            }
        } catch (Exception e) {
            // If choosing the external or internal folder throws, the code falls back to the
            // internal cache under another decoded folder name.
            cacheDirectory = new File(context.getCacheDir(),
                    StringDecoder.decode(new byte[]{}, 235));
        }
        return cacheDirectory;
    }


    private static VideoProxyCacheServer newProxy(Context context, int maxFile, int maxSize) {
        VideoProxyCacheServer.Builder builder = new VideoProxyCacheServer.Builder(context).cacheDirectory(getFile(context));
        // Non-positive limits are skipped so the builder keeps its own defaults; for example,
        // maxFile 0 sets no file-count limit.
        if (maxFile > 0) {
            builder.maxCacheFilesCount(maxFile);
        }
        if (maxSize > 0) {
            builder.maxCacheSize(maxSize);
        }
        return builder.build();
    }

    public static VideoProxyCacheServer getProxy() {
        if (!isInit) {
            return null;
        }
        return mProxy;
    }

    /**
     * Synchronized so that concurrent first calls build only one server; the flag is set before
     * the server is built, so a repeated init never builds it again.
     */
    public synchronized void init(Context context, int maxFile, int maxSize) {
        if (isInit) {
            return;
        }
        isInit = true;
        mContext = context.getApplicationContext();
        mProxy = VideoProxyManager.newProxy(context, maxFile, maxSize);
    }

    public void loadVideo(String url, CacheListener listener) {
        if (mProxy != null && listener != null) {
            mProxy.loadVideo(url, listener);
        }
    }

    public String getProxyUrl(String videoUrl) {
        // Returns an empty string rather than null when no server exists.
        String proxyUrl = "";
        if (mProxy != null) {
            proxyUrl = mProxy.getProxyUrl(videoUrl, true);
        }
        return proxyUrl;
    }

    public void release() {
        if (mProxy != null) {
            mProxy.release();
        }
    }

    public void shutdown() {
        if (mProxy != null) {
            mProxy.shutdown();
        }
    }

    public void shutdown(String url) {
        if (mProxy != null) {
            mProxy.shutdown(url);
        }
    }

    public SourceInfo getVideoSourceInfo(String url) {
        if (mProxy != null) {
            return mProxy.getVideoSourceInfo(url);
        }
        return null;
    }
}
