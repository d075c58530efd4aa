package sdk.ad.events;

import ads.base.AdEvent;
import sdk.ad.core.events.AdAgent;

/**
 * 原生与模板广告代理
 */
public interface AdViewListener extends AdAgent {
    void onViewLoad(AdEvent item);

    void onViewClick(AdEvent item);

    void onViewShow(AdEvent item);

    void onViewError(AdEvent item);

    void onViewReady(AdEvent item);
}
