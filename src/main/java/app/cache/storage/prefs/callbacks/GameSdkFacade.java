/*
 * Callback interface that delivers a single string value through onValue.
 */
package app.cache.storage.prefs.callbacks;

public interface GameSdkFacade {
    void onValue(String value);
}
