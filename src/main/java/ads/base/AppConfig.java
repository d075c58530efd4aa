package ads.base;

/**
 * 广告平台的应用配置
 */
public class AppConfig {
    private final String appId;

    public AppConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
