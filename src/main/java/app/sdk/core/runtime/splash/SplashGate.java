package app.sdk.core.runtime.splash;

import app.storage.ConfigStore;

public class SplashGate {
    private static final SplashGate CONFIG = new SplashGate();

    public static SplashGate getConfig() {
        return CONFIG;
    }

    public boolean isEnabled() {
        return "1".equals(ConfigStore.getDefault().getString("pay_limit"));
    }
}
