package com.vivo.ad.model;

public class PositionUnit {
    public String posId;
    public int sourceType;
    public int priority;
    public int showFactor;

    public PositionUnit(String posId, int sourceType, int priority, int showFactor) {
        this.posId = posId;
        this.sourceType = sourceType;
        this.priority = priority;
        this.showFactor = showFactor;
    }
}
