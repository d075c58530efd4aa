/*
 * Routes entry, string and callback operations to one shared disk cache, held by a lazily created
 * singleton. The first init call picks the cache directory from the API level, storage permissions
 * and a config flag, applies only positive limits, and builds the cache. Until then every accessor
 * does nothing, returning null or an empty string.
 */
package com.vivo.mobilead.cache4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.diskcache.CacheCallback;
import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.diskcache.DiskCache;
import com.vivo.mobilead.util.ConfigManager;

import java.io.File;

import shield.text.runtime.codec.impl.StringCipher;
import shield.text.runtime.codec.impl.StringDecoder;

public class CacheManager {
  /**
   * Static, so shared by every instance; init sets it before building, so later init calls return
   * without rebuilding even if the first build threw.
   */
  private static boolean initialized = false;
  private static DiskCache cache;

  public static class Holder {
    /**
     * The holder class is initialized on the first getInstance call, so the JVM creates this
     * instance once, lazily.
     */
    private static final CacheManager instance = new CacheManager();
    public static CacheManager getInstance() {
      return instance;
    }
  }

  public static CacheManager getInstance() {
    return CacheManager.Holder.getInstance();
  }

  public static DiskCache getCache() {
    if (!initialized) return null;
    return cache;
  }

  public synchronized void init(Context context, int maxCount, int maxSize) {
    if (!initialized) {
      initialized = true;
      context.getApplicationContext();
      cache = buildCache(context, maxCount, maxSize);
    }
  }

  public CacheEntry getEntry(String key) {
    if (cache != null) {
      return cache.getEntry(key);
    }
    return null;
  }

  public void remove(String key) {
    if (cache != null) {
      cache.remove(key);
    }
  }

  private static DiskCache buildCache(Context context, int maxCount, int maxSize) {
    DiskCache.Builder builder = new DiskCache.Builder(context)
            .cacheDir(resolveCacheDir(context));
    // Zero or negative limits keep the builder defaults; init(ctx, 0, 1048576) sets only the size
    // limit.
    if (maxCount > 0) builder.maxCount(maxCount);
    if (maxSize > 0) builder.maxSize((long) maxSize);
    return builder.build();
  }

  public void put(String key, CacheCallback callback) {
    if (cache != null && callback != null) {
      cache.put(key, callback);
    }
  }

  public String get(String key) {
    if (cache != null) {
      // Unlike getEntry, a missing cache gives an empty string, not null.
      return cache.get(key, true);
    }
    return "";
  }

  public void clear() {
    if (cache != null) {
      cache.clear();
    }
  }

  // Uses the external cache only with storage access and when the config enables it.
  private static File resolveCacheDir(Context context) {
    boolean useExternal;
    // Below API 23 permissions are granted at install time, so only the config flag decides.
    if (Build.VERSION.SDK_INT < 23) {
      useExternal = ConfigManager.getInstance().isExternalCacheEnabled();
    } else {
      boolean hasPermission = context.checkSelfPermission(StringCipher.decode(new byte[] {}, 106)) == PackageManager.PERMISSION_GRANTED
              && context.checkSelfPermission(StringCipher.decode(new byte[] {}, 39)) == PackageManager.PERMISSION_GRANTED;
      if (Build.VERSION.SDK_INT >= 30) {
        // On API 30 and later this replaces the two permission results instead of combining with
        // them.
        hasPermission = Environment.isExternalStorageManager();
      }
      useExternal = hasPermission && ConfigManager.getInstance().isExternalCacheEnabled();
    }

    File cacheBaseDir;
    try {
      if (useExternal) {
        cacheBaseDir = new File(context.getExternalCacheDir(), StringDecoder.decode(new byte[] {}, 244));
      } else {
        cacheBaseDir = new File(context.getCacheDir(), StringDecoder.decode(new byte[] {}, 208));
      }
    } catch (Exception e) {
      // Any exception while resolving falls back to the internal cache directory under a third
      // subdirectory name.
      cacheBaseDir = new File(context.getCacheDir(), StringDecoder.decode(new byte[] {}, 143));
    }
    return cacheBaseDir;
  }
}
