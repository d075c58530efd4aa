/*
 * Callback interface that receives a single string result through onResult.
 */
package app.cache.storage.prefs.callbacks;

public interface AdCacheManager {
    void onResult(String data);
}
