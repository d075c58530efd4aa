/*
 * Creates player data sources that read through a disk cache and fall back to a default upstream
 * factory, built here with a user agent and a bandwidth meter. The cache is built lazily on the
 * first createDataSource call and reused by every later source from this factory. Its location
 * depends on storage access. Shared external storage with a larger size limit is used when access
 * is allowed; otherwise the cache goes in the app's own cache directory with a smaller limit.
 */
package com.vivo.ad.exoextendvideo;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.google.android.exoplayer3.util.Util;
import com.vivo.mobilead.util.PrivacyHelper;

import java.io.File;

import core.common.util.text.codec.StringDecoder;
import core.common.util.text.codec.StringDecoder2;

public class CacheDataSourceFactory implements com.vivo.google.android.exoplayer3.upstream.DataSource.Factory {
    private static final String DEFAULT_UA = null;
    private static final String FILE_NAME = null;
    /**
     * 104857600 bytes is 100 MiB (100 × 1024 × 1024), the eviction limit used for the app's
     * private cache directory.
     */
    private static final long MAX_SELF_CACHE_SIZE = 104857600;
    /**
     * 314572800 bytes is 300 MiB (300 × 1024 × 1024), the eviction limit used when the cache lives
     * on shared external storage.
     */
    private static final long MAX_COMMON_CACHE_SIZE = 314572800;

    /**
     * 3145728 bytes is 3 MiB, passed to the cache sink as its per-file size limit.
     */
    private static final long MAX_FILE_SIZE = 3145728;
    private final Context context;
    private final DefaultDataSourceFactory defaultDatasourceFactory;
    private SimpleCache cache;

    public CacheDataSourceFactory(Context context) {
        this.context = context;
        String userAgent = Util.getUserAgent(context, StringDecoder.decode(new byte[]{}, 192));
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        this.defaultDatasourceFactory = new DefaultDataSourceFactory(context, defaultBandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, defaultBandwidthMeter));
    }

    /**
     * Synchronized so that only one cache object is built, even when the first createDataSource
     * calls arrive from several threads at once.
     */
    private synchronized SimpleCache getCache() {
        if (cache != null) {
            return cache;
        }
        boolean storageAllowed = false;
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 23, permissions are granted at install, so the runtime check is skipped. From
        // API 23 on, both named permissions must be granted; 0 is the granted result.
        boolean hasPermission = sdkInt < 23 || (this.context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 57)) == 0 && this.context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 29)) == 0);
        // From API 30 on, the permission result is ignored and only all-files access counts. For
        // example, on API 31 with both permissions granted but no manager access, storageAllowed
        // stays false.
        if (sdkInt >= 30) {
            storageAllowed = Environment.isExternalStorageManager();
        } else if (hasPermission) {
            storageAllowed = true;
        }
        // Even with storage access, the external location is chosen only when the privacy helper
        // also permits external writes.
        boolean canUseExternal = !storageAllowed ? false : PrivacyHelper.from().isVivoServerCanUseWriteExternal();
        File file;
        LeastRecentlyUsedCacheEvictor leastRecentlyUsedCacheEvictor;
        // The try covers only the choice of directory and evictor; creating the SimpleCache below
        // lies outside it.
        try {
            if (canUseExternal) {
                file = new File(Environment.getExternalStorageDirectory(), StringDecoder2.decode(new byte[]{}, 21));
                leastRecentlyUsedCacheEvictor = new LeastRecentlyUsedCacheEvictor(MAX_COMMON_CACHE_SIZE);
            } else {
                file = new File(this.context.getCacheDir(), StringDecoder.decode(new byte[]{}, 13));
                leastRecentlyUsedCacheEvictor = new LeastRecentlyUsedCacheEvictor(MAX_SELF_CACHE_SIZE);
            }
        } catch (Exception e) {
            // Fall back to the app's private cache directory
            file = new File(this.context.getCacheDir(), StringDecoder.decode(new byte[]{}, 7));
            leastRecentlyUsedCacheEvictor = new LeastRecentlyUsedCacheEvictor(MAX_SELF_CACHE_SIZE);
        }
        cache = new SimpleCache(file, leastRecentlyUsedCacheEvictor);
        return cache;
    }

    @Override
    public DataSource createDataSource() {
        SimpleCache cache = getCache();
        // Each call returns a new CacheDataSource over the shared cache. Cached data is read
        // through a FileDataSource, and data missing from the cache comes from the default
        // upstream source and is written back through the sink. Passing null supplies no event
        // listener.
        return new CacheDataSource(cache, this.defaultDatasourceFactory.createDataSource(), new FileDataSource(), new CacheDataSink(cache, MAX_FILE_SIZE), 3, null);
    }
}
