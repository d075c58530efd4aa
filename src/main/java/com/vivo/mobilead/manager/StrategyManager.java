package com.vivo.mobilead.manager;

import com.vivo.ad.model.SplashBtnConfig;
import com.vivo.mobilead.model.StrategyModel;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 服务端下发的广告策略；未下发时各项为空，调用方用默认值
 */
public class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();
    private final VivoAdConfig vivoAdConfig = new VivoAdConfig();
    private volatile StrategyModel strategyModel;

    public static class VivoAdConfig {
        public HashMap<Integer, HashMap<String, SplashBtnConfig>> splashBtnMap;
    }

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    public VivoAdConfig getVivoAdConfig() {
        return vivoAdConfig;
    }

    public StrategyModel save(JSONObject strategy) {
        strategyModel = new StrategyModel(strategy);
        return strategyModel;
    }
}
