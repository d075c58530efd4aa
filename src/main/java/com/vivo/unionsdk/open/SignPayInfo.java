package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SignPayInfo {
    private String cpAgreementNo;
    private String uid;

    public boolean check() {
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cpAgreementNo", cpAgreementNo);
        params.put("uid", uid);
        return params;
    }

    @Override
    public String toString() {
        return "SignPayInfo" + toMapParams();
    }
}
