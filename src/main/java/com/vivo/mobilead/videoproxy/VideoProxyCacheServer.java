package com.vivo.mobilead.videoproxy;

import android.content.Context;
import android.net.Uri;

import com.vivo.mobilead.net.MD5Utils;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class VideoProxyCacheServer {
    private static final String TAG = "VideoProxyCacheServer";
    private final File mCacheDirectory;
    private final int mMaxCacheFilesCount;
    private final long mMaxCacheSize;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Map<String, Future<?>> mLoads = new ConcurrentHashMap<>();
    private final Map<String, SourceInfo> mSourceInfos = new ConcurrentHashMap<>();

    private VideoProxyCacheServer(Builder builder) {
        mCacheDirectory = builder.cacheDirectory;
        mMaxCacheFilesCount = builder.maxCacheFilesCount;
        mMaxCacheSize = builder.maxCacheSize;
    }

    private File getCacheFile(String url) {
        String name;
        try {
            name = MD5Utils.MD5(url);
        } catch (Exception e) {
            name = String.valueOf(url.hashCode());
        }
        return new File(mCacheDirectory, name);
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        File file = getCacheFile(url);
        if (allowCachedFileUri && file.exists()) {
            return Uri.fromFile(file).toString();
        }
        return url;
    }

    public SourceInfo getVideoSourceInfo(String url) {
        return mSourceInfos.get(url);
    }

    public void loadVideo(final String url, final CacheListener listener) {
        final File file = getCacheFile(url);
        if (file.exists()) {
            listener.onSourceInfo(mSourceInfos.get(url));
            listener.onCacheAvailable(file, url, 100);
            return;
        }
        mLoads.put(url, mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                download(url, file, listener);
            }
        }));
    }

    private void download(String url, File file, CacheListener listener) {
        HttpURLConnection connection = null;
        File temp = new File(file.getPath() + ".download");
        try {
            mCacheDirectory.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            long length = connection.getContentLengthLong();
            SourceInfo info = new SourceInfo(url, length, connection.getContentType(), System.currentTimeMillis());
            mSourceInfos.put(url, info);
            listener.onSourceInfo(info);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long loaded = 0;
                int read;
                while ((read = in.read(buffer)) != -1 && !Thread.currentThread().isInterrupted()) {
                    out.write(buffer, 0, read);
                    loaded += read;
                    if (length > 0) {
                        listener.onCacheAvailable(temp, url, (int) (loaded * 99 / length));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (temp.renameTo(file)) {
                trim();
                listener.onCacheAvailable(file, url, 100);
            }
        } catch (Exception e) {
            VADLog.e(TAG, "load video failed: " + e.getMessage());
            temp.delete();
        } finally {
            mLoads.remove(url);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void trim() {
        File[] files = mCacheDirectory.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long total = 0;
        for (int i = 0; i < files.length; i++) {
            total += files[i].length();
            if ((mMaxCacheFilesCount > 0 && i >= mMaxCacheFilesCount) || (mMaxCacheSize > 0 && total > mMaxCacheSize)) {
                files[i].delete();
            }
        }
    }

    public void shutdown(String url) {
        Future<?> load = mLoads.remove(url);
        if (load != null) {
            load.cancel(true);
        }
    }

    public void shutdown() {
        for (String url : mLoads.keySet()) {
            shutdown(url);
        }
    }

    public void release() {
        shutdown();
        mExecutor.shutdownNow();
    }

    public static class Builder {
        private File cacheDirectory;
        private int maxCacheFilesCount;
        private long maxCacheSize;

        public Builder(Context context) {
            cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File cacheDirectory) {
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public Builder maxCacheSize(long size) {
            this.maxCacheSize = size;
            return this;
        }

        public VideoProxyCacheServer build() {
            return new VideoProxyCacheServer(this);
        }
    }
}
