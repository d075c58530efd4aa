/*
 * When the ad event closes, removes its view and overlay entries from the manager's maps by event
 * id and then releases the shared video view through closeMsg, catching any throwable that this
 * raises.
 */
package ad.banner;

import ads.base.AdEvent;

public class CloseCallback implements AdEvent.CloseListener {
    public final AdLoadListener adLoadListener;

    public CloseCallback(AdLoadListener adLoadListener) {
        this.adLoadListener =adLoadListener;
    }

    @Override
    public void onAdClose() {
        try {
            this.adLoadListener.nativeAdManager.mNativeViews.remove(this.adLoadListener.adEvent.getId());
            this.adLoadListener.nativeAdManager.mNativeBeans.remove(this.adLoadListener.adEvent.getId());
            this.adLoadListener.nativeAdManager.closeMsg(this.adLoadListener.adEvent);
        } catch (Throwable e) {

        }
    }
}
