package adsdk.ads.core.app.launch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adsdk.ads.core.app.splash.SplashAd;

/**
 * 启动流程的状态：登记等待启动阶段的回调，保存启动开屏的配置
 */
public class ActivityLauncher {
    private static final ActivityLauncher INSTANCE = new ActivityLauncher();

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private SplashAd splashAd;

    public interface Callback {
        void onResult(LaunchType first, LaunchState second);
    }

    public static ActivityLauncher getInstance() {
        return INSTANCE;
    }

    public void register(Callback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public SplashAd getSplashAd() {
        return splashAd;
    }
}
