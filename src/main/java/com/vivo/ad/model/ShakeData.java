package com.vivo.ad.model;

public class ShakeData {
    private boolean shakeType;
    private float cfgSpeed;
    private float cfgAngle;
    private float sensorSpeed;
    private float sensorAngle;

    public ShakeData(ActiveButton activeButton) {
        if (activeButton != null) {
            shakeType = activeButton.isShakeType();
            TriggerThreshold threshold = activeButton.getTriggerThreshold();
            if (threshold != null) {
                cfgSpeed = threshold.getConvertedSpeed();
                cfgAngle = threshold.getAngle();
            }
        }
    }

    public boolean isShakeType() {
        return shakeType;
    }

    public float getCfgSpeed() {
        return cfgSpeed;
    }

    public float getCfgAngle() {
        return cfgAngle;
    }

    public float getSensorSpeed() {
        return sensorSpeed;
    }

    public void setSensorSpeed(float sensorSpeed) {
        this.sensorSpeed = sensorSpeed;
    }

    public float getSensorAngle() {
        return sensorAngle;
    }

    public void setSensorAngle(float sensorAngle) {
        this.sensorAngle = sensorAngle;
    }
}
