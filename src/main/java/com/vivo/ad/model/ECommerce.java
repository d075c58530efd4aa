/*
 * Holds e-commerce link data: a type, a target type, a URL and, optionally, an array of parsed
 * colours. Instances come either from the direct constructors or from a JSON object, and every
 * field can be replaced later through setters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder3;

/**
 * 电商信息
 */

public class ECommerce implements Serializable {

    private int type;

    private int targetType;

    private String url;

    /**
     * 颜色列表
     */
    private int[] colors;

    public int[] getColors() {
        return colors;
    }

    /**
     * Leaves colors null; the four-argument constructor or setColors supplies them.
     */
    public ECommerce(int type, int targetType, String url) {
        this.type = type;
        this.targetType = targetType;
        this.url = url;
    }

    public ECommerce(int type, int targetType, String url, int[] colors) {
        this.type = type;
        this.targetType = targetType;
        this.url = url;
        this.colors = colors;
    }

    /**
     * Colours are parsed only when targetType is 2. For any other target type, or when the string
     * array is null or empty, colors stays null.
     */
    public ECommerce(JSONObject object) {
        type = JsonParserUtil.getInt(StringDecoder3.timer(new byte[] {}, 107), object);
        targetType = JsonParserUtil.getInt(StringDecoder3.timer(new byte[] {}, 237), object);
        url = JsonParserUtil.getString(StringDecoder3.timer(new byte[] {}, 138), object);

        if (targetType == 2) {
            List<String> list = JsonParserUtil.getStringArray(StringDecoder.client(new byte[] {}, 204), object);
            if (list != null && !list.isEmpty()) {
                // The array is sized from the list, and the running index keeps list order. A list
                // of three strings gives a three-element array whose entries are
                // ColorUtil.parseColor of each string in turn.
                colors = new int[list.size()];
                int i = 0;
                for (String s : list) {
                    colors[i] = ColorUtil.parseColor(s);
                    i ++;
                }
            }
        }
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
