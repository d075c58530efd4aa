/*
 * Callback with no arguments; SyncStarter posts an empty one to the main runner.
 */
package app.cache.storage.prefs.callbacks;

public interface VoidCallback {
    void run();
}
