package com.vivo.unionsdk.core;

public interface CookieCallback {
    void onFinished();
}
