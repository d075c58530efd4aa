package com.vivo.mobilead.util.appstore;

public interface AppStoreNotifyCallback {
    void onAppStoreNotifyData(AppStoreNotifyData data);
}
