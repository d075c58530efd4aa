package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.List;

import org.json.JSONObject;

public class NormalAppInfo extends AppAdInfo {
    private String versionName;
    private String developer;
    private String downloadUrl;
    private String downloadCount;
    private long size;
    private float score;
    private String encryptParam;
    private String privacyPolicyUrl;
    private List<String> permissionList;
    private String appointmentPackage;
    private int direction;
    private int jumpH5;
    private boolean google;

    public NormalAppInfo(JSONObject object) {
        super(object);
        versionName = JsonParserUtil.getString("versionName", object);
        developer = JsonParserUtil.getString("developer", object);
        downloadUrl = JsonParserUtil.getString("downloadUrl", object);
        downloadCount = JsonParserUtil.getString("downloadCount", object);
        size = JsonParserUtil.getLong("size", object);
        score = JsonParserUtil.getFloat("score", object, 0);
        encryptParam = JsonParserUtil.getString("encryptParam", object);
        privacyPolicyUrl = JsonParserUtil.getString("privacyPolicyUrl", object);
        permissionList = JsonParserUtil.getStringArray("permissions", object);
        appointmentPackage = JsonParserUtil.getString("appointmentPackage", object);
        direction = JsonParserUtil.getInt("direction", object);
        jumpH5 = JsonParserUtil.getInt("jumpH5", object);
        google = JsonParserUtil.getInt("google", object) == 1;
    }

    public String getAppointmentPackage() {
        return appointmentPackage;
    }

    public String getDeveloper() {
        return developer;
    }

    public int getDirection() {
        return direction;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEncryptParam() {
        return encryptParam;
    }

    public int getJumpH5() {
        return jumpH5;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public float getScore() {
        return score;
    }

    public long getSize() {
        return size;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean is2Google() {
        return google;
    }
}
