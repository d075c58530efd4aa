/*
 * Callback interface that passes one string response to its implementer through onInfo.
 */
package app.cache.storage.prefs.callbacks;

public interface AdInfo {
    void onInfo(String response);
}
