package com.vivo.sdkplugin.callback;

public interface PluginCallback {
    void onResult(int code);
}
