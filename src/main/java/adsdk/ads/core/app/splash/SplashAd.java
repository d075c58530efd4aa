package adsdk.ads.core.app.splash;

/**
 * 启动开屏的配置数据（JSON 文本）
 */
public class SplashAd {
    private final String data;

    public SplashAd(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
