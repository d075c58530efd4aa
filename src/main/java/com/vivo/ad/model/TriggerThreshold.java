package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class TriggerThreshold implements Serializable {
    private float speed;
    private float angle;

    public TriggerThreshold(JSONObject object) {
        speed = JsonParserUtil.getFloat("speed", object, 0);
        angle = JsonParserUtil.getFloat("angle", object, 0);
    }

    public float getConvertedSpeed() {
        return speed;
    }

    public float getAngle() {
        return angle;
    }
}
