/*
 * Passes the overlay container's child-layout event on to NativeAdManager.registerView. The
 * laid-out overlay item's view becomes the content view, and the AdEvent and OverlayLayout come
 * from construction.
 */
package ad.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ads.video.view.overlay.AdContainer;
import ads.video.view.overlay.AdOverlay;
import ads.video.view.overlay.OverlayLayout;

public class RegisterCallback implements AdContainer.ChildLayoutListener {
    public final AdLoadListener adLoadListener;
    public final OverlayLayout adOverlay;

    public RegisterCallback(AdLoadListener adLoadListener, OverlayLayout adOverlay) {
        this.adLoadListener = adLoadListener;
        this.adOverlay = adOverlay;
    }

    @Override
    public void onChildLayout(AdOverlay overlayItem, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        // The item's view is cast to ViewGroup, so a view of any other kind throws
        // ClassCastException here.
        adLoadListener.nativeAdManager.registerView((ViewGroup) overlayItem.getView(), clickViews, adLoadListener.adEvent, layoutParams, adOverlay);
    }
}
