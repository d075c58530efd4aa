package com.vivo.mobilead.manager;

import android.content.Context;

public class VivoAdHelper {
    private volatile Context mContext;
    private volatile String mAppId;
    private volatile boolean mInit;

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
