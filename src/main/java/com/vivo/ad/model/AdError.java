package com.vivo.ad.model;

public class AdError {
    private int errorCode;
    private String errorMsg;
    private String requestId;
    private String token;
    private int[] showPriority;
    private String adId;
    private String materialsIDs;

    public AdError(int errorCode, String errorMsg, String token, int[] showPriority) {
        this(errorCode, errorMsg, null, token, showPriority);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String token, int[] showPriority) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
        this.showPriority = showPriority;
    }

    public String getADID() {
        return adId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMaterialsIDs() {
        return materialsIDs;
    }

    public String getRequestId() {
        return requestId;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    public String getToken() {
        return token;
    }

    public AdError setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public AdError setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public AdError setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdError setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
        return this;
    }

    public AdError setToken(String token) {
        this.token = token;
        return this;
    }
}
