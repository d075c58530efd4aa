package com.vivo.ad.model;

/**
 * 快应用平台的安装包版本和平台版本
 */
public class HybridPlatformInfo {
    private int pkgVersionCode;
    private String pkgVersionName;
    private int platformVersionCode;
    private String platformVersionName;

    public void setPkgVersionCode(int pkgVersionCode) {
        this.pkgVersionCode = pkgVersionCode;
    }

    public void setPkgVersionName(String pkgVersionName) {
        this.pkgVersionName = pkgVersionName;
    }

    public void setPlatformVersionCode(int platformVersionCode) {
        this.platformVersionCode = platformVersionCode;
    }

    public void setPlatformVersionName(String platformVersionName) {
        this.platformVersionName = platformVersionName;
    }
}
