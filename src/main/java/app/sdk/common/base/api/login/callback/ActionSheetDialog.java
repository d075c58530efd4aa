package app.sdk.common.base.api.login.callback;

public interface ActionSheetDialog {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
