package com.vivo.ad.model;

import org.json.JSONObject;

public class RpkDeeplink extends Deeplink {
    public RpkDeeplink(JSONObject object) {
        super(object);
    }
}
