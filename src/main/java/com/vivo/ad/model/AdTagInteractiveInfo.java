/*
 * Holds an interactive ad tag's id, name, description and icon, all read as strings from a
 * JSONObject under keys produced by StringDecoder or StringDecoder2 calls.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.util.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.util.strings.StringDecoder2;

/**
 * 广告互动标签信息
 */
public class AdTagInteractiveInfo implements Serializable {

    /**
     * 互动标签ID
     */
    private String id;

    /**
     * 互动标签名字
     */
    private String name;

    /**
     * 互动标签描述
     */
    private String desc;

    /**
     * 互动标签图标
     */
    private String icon;

    /**
     * Reads the four fields in one pass. The fields are private and have no setters, so this
     * constructor is the only place their values are assigned.
     */
    public AdTagInteractiveInfo(JSONObject obj) {
        this.id = JsonParserUtil.getString(StringDecoder.client(new byte[0], 244), obj);
        this.name = JsonParserUtil.getString(StringDecoder2.timer(new byte[0], 198), obj);
        this.desc = JsonParserUtil.getString(StringDecoder.client(new byte[0], 245), obj);
        this.icon = JsonParserUtil.getString(StringDecoder2.timer(new byte[0], 57), obj);
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
