/*
 * Callback with no arguments and no result, exposing a single run method.
 */
package app.cache.storage.prefs.callbacks;

public interface AdSlot {
    void run();
}
