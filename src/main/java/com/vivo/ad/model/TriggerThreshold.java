package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class TriggerThreshold implements Serializable {
    private float speed;
    private float angle;
    private float speedBack;
    private float angleBack;
    private int speedSamplingInterval;
    private int angleSamplingInterval;
    private int distance;
    private float modulus = 1;

    public TriggerThreshold(JSONObject object) {
        speed = JsonParserUtil.getFloat("speed", object, 0);
        angle = JsonParserUtil.getFloat("angle", object, 0);
        speedBack = JsonParserUtil.getFloat("speedBack", object, 0);
        angleBack = JsonParserUtil.getFloat("angleBack", object, 0);
        speedSamplingInterval = JsonParserUtil.getInt("speedSamplingInterval", object, 100);
        angleSamplingInterval = JsonParserUtil.getInt("angleSamplingInterval", object, 100);
        distance = JsonParserUtil.getInt("distance", object);
    }

    public float getConvertedSpeed() {
        return speed * modulus;
    }

    public void setModulus(float modulus) {
        this.modulus = modulus;
    }

    public float getSpeedBack() {
        return speedBack;
    }

    public float getAngleBack() {
        return angleBack;
    }

    public int getSpeedSamplingInterval() {
        return speedSamplingInterval;
    }

    public int getAngleSamplingInterval() {
        return angleSamplingInterval;
    }

    public int getDistance() {
        return distance;
    }

    public float getAngle() {
        return angle;
    }
}
