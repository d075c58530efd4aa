/*
 * Declares nothing itself, so implementers supply exactly the inherited lifecycle callbacks.
 */
package app.asset.store.zip.sdk.lifecycle;

public interface AppLifecycleObserver extends OfflineSyncManager {
}
