package com.vivo.sdkplugin.auth;

public interface AuthAction {
    void execute(ResultCallback resultCallback);
}
