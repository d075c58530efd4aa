package sdk.ad.events;

import ads.base.AdEvent;
import ads.base.NativeAdBridge3;
import sdk.ad.core.events.AdAgent;

/**
 * 横幅代理
 */
public interface AdEventListener extends AdAgent {
    void onLoad(AdEvent item);

    void onShow(AdEvent item, NativeAdBridge3 host);

    void onClose(AdEvent item);
}
