package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.model.Constants;

import java.io.Serializable;

import org.json.JSONObject;

public class ActiveButton implements Serializable {
    private int type;
    private String url;
    private TriggerThreshold triggerThreshold;

    public ActiveButton(JSONObject object) {
        type = JsonParserUtil.getInt("type", object);
        url = JsonParserUtil.getString("url", object);
        JSONObject threshold = JsonParserUtil.getObject("triggerThreshold", object);
        if (threshold != null) {
            triggerThreshold = new TriggerThreshold(threshold);
        }
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public TriggerThreshold getTriggerThreshold() {
        return triggerThreshold;
    }

    public boolean isShakeType() {
        return type == Constants.TriggerAction.SHAKE.getType();
    }

    public boolean isUsable() {
        return !TextUtils.isEmpty(url);
    }
}
