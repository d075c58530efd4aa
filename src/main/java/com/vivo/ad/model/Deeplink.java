package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Deeplink implements Serializable {
    private String url;
    private int status;

    public Deeplink(JSONObject object) {
        url = JsonParserUtil.getString("url", object);
        status = JsonParserUtil.getInt("status", object);
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
