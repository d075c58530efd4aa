package com.vivo.sdkplugin.auth;

public interface ResultCallback {
    void onSuccess();
}
