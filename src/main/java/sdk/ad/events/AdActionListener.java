package sdk.ad.events;

import ads.base.AdEvent;
import sdk.ad.core.events.AdAgent;

/**
 * 插屏代理（图片与视频插屏）
 */
public interface AdActionListener extends AdAgent {
    void onLoad(AdEvent item);

    void onRender(AdEvent item);

    void onDisplay(AdEvent item);

    void onShow(AdEvent item);

    void onDismiss(AdEvent item);

    void onClose(AdEvent item);
}
