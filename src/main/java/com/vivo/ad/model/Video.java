package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Video implements Serializable {
    private String videoId;
    private String videoUrl;
    private String previewImgUrl;
    private String title;
    private String desc;
    private int width;
    private int height;
    private int duration;
    private int videoAttribution;

    public Video(JSONObject object) {
        videoId = JsonParserUtil.getString("videoId", object);
        videoUrl = JsonParserUtil.getString("videoUrl", object);
        previewImgUrl = JsonParserUtil.getString("previewImgUrl", object);
        title = JsonParserUtil.getString("title", object);
        desc = JsonParserUtil.getString("desc", object);
        width = JsonParserUtil.getInt("width", object);
        height = JsonParserUtil.getInt("height", object);
        duration = JsonParserUtil.getInt("duration", object);
        videoAttribution = JsonParserUtil.getInt("videoAttribution", object);
    }

    public String getDesc() {
        return desc;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getPreviewImgUrl() {
        return previewImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoAttribution() {
        return videoAttribution;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }
}
