package com.vivo.unionsdk.open;

public class VivoConfigInfo {
    private boolean passPrivacy;
    private int appType = -1;
    private String processName;
    private boolean selfCheck;

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }
}
