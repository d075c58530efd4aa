package com.vivo.mobilead.manager;

import android.content.Context;

public class VivoAdHelper {
    private volatile Context mContext;
    private volatile String mAppId;
    private volatile boolean mInit;
    private final ThirdSdk mThirdSdk = new ThirdSdk();

    /**
     * 媒体接入的第三方广告 SDK，初始化时没有配置任何一家
     */
    public static class ThirdSdk {
        private boolean third;
        private boolean tt;
        private boolean gdt;
        private boolean ks;

        public boolean isThird() {
            return third;
        }

        public boolean isTt() {
            return tt;
        }

        public boolean isGdt() {
            return gdt;
        }

        public boolean isKs() {
            return ks;
        }
    }

    private VivoAdHelper() {
    }

    public static VivoAdHelper from() {
        return Holder.INSTANCE;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppId() {
        return mAppId;
    }

    public ThirdSdk getThirdSdk() {
        return mThirdSdk;
    }

    public boolean isInit() {
        return mInit;
    }

    public int getConfigStatus() {
        return mInit ? 1 : 0;
    }

    public void init(Context context, String appId) {
        mContext = context.getApplicationContext();
        mAppId = appId;
    }

    public void setInit(boolean init) {
        mInit = init;
    }

    private static class Holder {
        private static final VivoAdHelper INSTANCE = new VivoAdHelper();
    }
}
