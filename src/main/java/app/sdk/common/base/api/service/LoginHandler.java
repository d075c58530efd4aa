package app.sdk.common.base.api.service;

import app.sdk.common.base.api.login.callback.ActivityLauncher;

public interface LoginHandler {
    void onLogin(ActivityLauncher result);
}
