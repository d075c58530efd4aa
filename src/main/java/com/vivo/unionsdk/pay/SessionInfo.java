package com.vivo.unionsdk.pay;

public class SessionInfo {
    private final String openId;
    private final String uid;
    private final String token;

    public SessionInfo(String openId, String uid, String token) {
        this.openId = openId;
        this.uid = uid;
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
