package com.vivo.mobilead.model;

/**
 * 缓存的设备标识参数
 */
public class SensitiveParams {
    private String androidId;
    private String carrier;
    private String imei;
    private String ip;
    private String location;
    private String mac;
    private String mncmcc;
    private String oaid;
    private int oaidStatus = -1;
    private String ua;
    private String vaid;

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMncmcc() {
        return mncmcc;
    }

    public void setMncmcc(String mncmcc) {
        this.mncmcc = mncmcc;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public int getOaidStatus() {
        return oaidStatus;
    }

    public void setOaidStatus(int oaidStatus) {
        this.oaidStatus = oaidStatus;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }
}
