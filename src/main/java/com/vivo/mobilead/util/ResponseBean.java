package com.vivo.mobilead.util;

public class ResponseBean {
    private Integer mediaSource;
    private boolean success;
    private int code;
    private String error;
    private String id;
    private String token;
    private int[] showPriority;
    private String reqId;

    public Integer getMediaSource() {
        return mediaSource;
    }

    public ResponseBean setMediaSource(Integer mediaSource) {
        this.mediaSource = mediaSource;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public ResponseBean setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public int getCode() {
        return code;
    }

    public ResponseBean setCode(int code) {
        this.code = code;
        return this;
    }

    public String getError() {
        return error;
    }

    public ResponseBean setError(String error) {
        this.error = error;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    public ResponseBean setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
        return this;
    }

    public ResponseBean setId(String id) {
        this.id = id;
        return this;
    }

    public ResponseBean setToken(String token) {
        this.token = token;
        return this;
    }

    public ResponseBean setReqId(String reqId) {
        this.reqId = reqId;
        return this;
    }
}
