/*
 * Contract for a popup: set a close hook, show it with ad data, dismiss it and handle clicks.
 */
package app.ads.banner.image;

import ads.base.NativeAdBridge3;

public interface PopupController {
    void setCloseListener(ActivityStartHook listener);

    void show(NativeAdBridge3 nativeAdBridge3);

    void dismiss();

    void onClick();
}
