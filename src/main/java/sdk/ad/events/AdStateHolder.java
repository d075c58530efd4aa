package sdk.ad.events;

import ads.base.AppConfig;

/**
 * 平台 SDK 的初始化代理：enabled 为初始化完成
 */
public abstract class AdStateHolder {
    public boolean enabled;

    public interface Callback2 {
    }

    public abstract void update(AppConfig appConfig, Callback2 callback);
}
