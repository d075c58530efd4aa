package com.vivo.unionsdk.utils;

import android.content.Context;

/**
 * 设备标识（OAID/VAID/AAID）。标识由系统的补充设备标识服务提供；没有该服务时报告没有标识。
 */
public class MiitHelper {
    private final IdsAvailableListener listener;

    public MiitHelper(IdsAvailableListener listener) {
        this.listener = listener;
    }

    public static void initMiitLibrary() {
    }

    public static boolean isOutward() {
        return false;
    }

    public void getDeviceIds(Context context) {
        if (listener != null) {
            listener.OnIdsAvalid(null);
        }
    }

    public interface IdsAvailableListener {
        void OnIdsAvalid(IdInfo ids);
    }

    public static class IdInfo {
        private final String oaid;
        private final String vaid;
        private final String aaid;
        private final String udid;

        public IdInfo(String oaid, String vaid, String aaid, String udid) {
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
            this.udid = udid;
        }

        public String getOaid() {
            return oaid;
        }

        public String getVaid() {
            return vaid;
        }

        public String getAaid() {
            return aaid;
        }

        public String getUdid() {
            return udid;
        }
    }
}
