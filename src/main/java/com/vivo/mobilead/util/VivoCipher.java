package com.vivo.mobilead.util;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class VivoCipher {

    private VivoCipher() {
    }

    public static VivoCipher getInstance() {
        return Holder.INSTANCE;
    }

    public byte[] generateAdvRandomKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public String toSecurityUrl(String url, byte[] key) {
        return url;
    }

    public Map<String, String> toSecurityMap(Map<String, String> params, byte[] key) {
        return new HashMap<>(params);
    }

    public int getSdkVersion() {
        return 0;
    }

    public String getSdkVersionName() {
        return "";
    }

    private static class Holder {
        private static final VivoCipher INSTANCE = new VivoCipher();
    }
}
