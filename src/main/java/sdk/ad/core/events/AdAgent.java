package sdk.ad.core.events;

/**
 * 平台适配器按广告类型委托的代理
 */
public interface AdAgent {
    void clearTimeOut(String adId);
}
