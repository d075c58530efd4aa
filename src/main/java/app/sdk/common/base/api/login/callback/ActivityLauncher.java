package app.sdk.common.base.api.login.callback;

public interface ActivityLauncher {
    void onResult(String token);
}
