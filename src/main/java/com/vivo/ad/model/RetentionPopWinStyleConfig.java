package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class RetentionPopWinStyleConfig implements Serializable {
    private int triggeringBehavior;
    private String awardHintPrefix;

    public RetentionPopWinStyleConfig(JSONObject object) {
        triggeringBehavior = JsonParserUtil.getInt("triggeringBehavior", object);
    }

    public int getTriggeringBehavior() {
        return triggeringBehavior;
    }

    public void setTriggeringBehavior(int triggeringBehavior) {
        this.triggeringBehavior = triggeringBehavior;
    }

    public String getAwardHintPrefix() {
        return awardHintPrefix;
    }

    public void setAwardHintPrefix(String awardHintPrefix) {
        this.awardHintPrefix = awardHintPrefix;
    }
}
