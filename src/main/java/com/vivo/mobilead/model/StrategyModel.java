package com.vivo.mobilead.model;

import org.json.JSONObject;

/**
 * 服务端下发的广告策略
 */
public class StrategyModel {
    private final JSONObject strategy;

    public StrategyModel(JSONObject strategy) {
        this.strategy = strategy;
    }
}
