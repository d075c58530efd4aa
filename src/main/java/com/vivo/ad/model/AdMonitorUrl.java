/*
 * Represents one ad monitoring entry with a type, a level and a URL, read from a JSONObject under
 * decoder-produced keys. Instances are Comparable, so a collection of them can be sorted by level.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.util.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.util.strings.StringDecoder2;

/**
 * 广告监控信息
 */
public class AdMonitorUrl implements Comparable<AdMonitorUrl>, Serializable {

    /**
     * 类型
     */
    private int type;

    /**
     * 级别，用于排序
     */
    private int level;

    /**
     * 监控url
     */
    private String url;

    public AdMonitorUrl(JSONObject obj) {
        this.type = JsonParserUtil.getInt(StringDecoder.client(new byte[0], 189), obj);
        this.level = JsonParserUtil.getInt(StringDecoder.client(new byte[0], 172), obj);
        this.url = JsonParserUtil.getString(StringDecoder.client(new byte[0], 46), obj);
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Appends type without a quote, and level and url each followed by a quote.
        return StringDecoder2.timer(new byte[0], 1) + type +
                StringDecoder2.timer(new byte[0], 143) + level + '\'' +
                StringDecoder2.timer(new byte[0], 234) + url + '\'' +
                '}';
    }

    /**
     * Orders by ascending level through subtraction. A level of 2 against 5 gives -3, so the
     * level-2 entry sorts first; equal levels give 0.
     */
    @Override
    public int compareTo(AdMonitorUrl o) {
        return getLevel() - o.getLevel();
    }
}
