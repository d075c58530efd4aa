package com.vivo.mobilead.util;

public class PrivacyHelper {

    private PrivacyHelper() {
    }

    public static PrivacyHelper from() {
        return Holder.INSTANCE;
    }

    public int getDefaultConfig() {
        return 0;
    }

    public int getPersonalRecommend() {
        return 1;
    }

    public String getVivoImei() {
        return SensitiveParamsHelper.from().getImei();
    }

    public String getVivoMac() {
        return SensitiveParamsHelper.from().getMac();
    }

    public String getVivoLocation() {
        return SensitiveParamsHelper.from().getLocationInfo();
    }

    public String getVivoIp() {
        return SensitiveParamsHelper.from().getIp();
    }

    public String getVivoAndroidId() {
        return SensitiveParamsHelper.from().getAndroidId();
    }

    public String getVivoCarrier() {
        return SensitiveParamsHelper.from().getCarrier();
    }

    public String getVivoMncmcc() {
        return SensitiveParamsHelper.from().getMncmcc();
    }

    public int getVivoConnectType() {
        return SensitiveParamsHelper.from().getConnectType();
    }

    public String getVivoOaid() {
        return SensitiveParamsHelper.from().getOaid();
    }

    public String getVivoVaid() {
        return SensitiveParamsHelper.from().getVaid();
    }

    public int getVivoOaidStatus() {
        return SensitiveParamsHelper.from().getOaidStatus();
    }

    public String getVivoUa() {
        return SensitiveParamsHelper.from().getUa();
    }

    public boolean isVivoCanUseApplist() {
        return false;
    }

    public boolean isVivoServerCanUseWriteExternal() {
        return false;
    }

    private static class Holder {
        private static final PrivacyHelper INSTANCE = new PrivacyHelper();
    }
}
