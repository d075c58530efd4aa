package com.vivo.mobilead.manager;

import com.vivo.ad.model.SplashBtnConfig;

import java.util.HashMap;

/**
 * 服务端下发的广告策略；未下发时各项为空，调用方用默认值
 */
public class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();
    private final VivoAdConfig vivoAdConfig = new VivoAdConfig();

    public static class VivoAdConfig {
        public HashMap<Integer, HashMap<String, SplashBtnConfig>> splashBtnMap;
    }

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    public VivoAdConfig getVivoAdConfig() {
        return vivoAdConfig;
    }
}
