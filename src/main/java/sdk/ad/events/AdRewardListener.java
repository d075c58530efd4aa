package sdk.ad.events;

import ads.base.AdEvent;
import sdk.ad.core.events.AdAgent;

/**
 * 激励视频代理
 */
public interface AdRewardListener extends AdAgent {
    void onLoad(AdEvent item);

    void onShow(AdEvent item);

    void onClose(AdEvent item);
}
