/*
 * Holds one ad material record built from a JSONObject. The constructor reads a uuid, title,
 * summary and dimensions as strings, and two URL lists as string arrays. Getters and setters
 * expose and replace each field, and toString prints the four string fields but leaves out the two
 * lists.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.util.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.util.strings.StringDecoder2;

public class AdMaterial implements Serializable {

    private String uuid;

    /**
     * 标题
     */
    private String title;

    /**
     * 摘要内容
     */
    private String summary;

    /**
     * 尺寸
     */
    private String dimensions;

    /**
     * 图片地址
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * 文件地址
     */
    private List<String> fileUrls = new ArrayList<>();

    /**
     * Fills every field in one pass. Each JSON key comes from a decoder call with an empty byte
     * array and a fixed index, so that index, not a literal, picks the key each field reads. The
     * empty lists set at declaration are replaced here by whatever getStringArray returns.
     */
    public AdMaterial(JSONObject obj) {
        this.uuid = JsonParserUtil.getString(StringDecoder2.timer(new byte[0], 29), obj);
        this.title = JsonParserUtil.getString(StringDecoder.client(new byte[0], 38), obj);
        this.summary = JsonParserUtil.getString(StringDecoder.client(new byte[0], 160), obj);
        this.dimensions = JsonParserUtil.getString(StringDecoder2.timer(new byte[0], 134), obj);
        this.imageUrls = JsonParserUtil.getStringArray(StringDecoder2.timer(new byte[0], 211), obj);
        this.fileUrls = JsonParserUtil.getStringArray(StringDecoder.client(new byte[0], 53), obj);
    }

    public String getDimensions() {
        return dimensions;
    }

    public List<String> getFileUrls() {
        return fileUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    public void setFileUrls(List<String> fileUrls) {
        this.fileUrls = fileUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Appends a label, the value and a closing quote for each string field, with the labels
        // also coming from decoder calls, then ends with a closing brace.
        return StringDecoder.client(new byte[0], 205) + uuid + '\'' +
                StringDecoder2.timer(new byte[0], 0) + title + '\'' +
                StringDecoder2.timer(new byte[0], 66) + summary + '\'' +
                StringDecoder2.timer(new byte[0], 78) + dimensions + '\'' +
                '}';
    }
}
