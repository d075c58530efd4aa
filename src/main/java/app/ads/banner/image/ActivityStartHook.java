/*
 * Callback that a popup invokes when it is fully dismissed, before its references are released.
 */
package app.ads.banner.image;

public interface ActivityStartHook {
    void onClose();
}
