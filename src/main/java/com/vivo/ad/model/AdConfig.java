package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdConfig implements Serializable {

    public AdConfig(JSONObject object) {
    }
}
