package sdk.ad.core.events;

import ads.base.NativeAdBridge3;
import sdk.ad.events.AdStateHolder;

/**
 * 开屏代理
 */
public abstract class AdEvent implements AdAgent {
    public AdStateHolder stateHolder;

    public abstract void setFields(String pos, String key, String name, String type);

    public abstract void apply(ads.base.AdEvent item);

    public abstract void bind(ads.base.AdEvent item, NativeAdBridge3 host);

    public abstract void reset();
}
