package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.auth.AuthAction;
import com.vivo.sdkplugin.auth.AuthGateAction;
import com.vivo.sdkplugin.auth.AuthParamCheckAction;
import com.vivo.sdkplugin.auth.AuthRequestAction;
import com.vivo.sdkplugin.auth.ResultCallback;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * 正版验证：依次执行参数检查、客户端能力检查和验证请求，全部通过后验证成功
 */
public class AuthRequest implements ResultCallback {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appId;
    private final String appKey;
    private final String token;
    private final String extra;
    private final AuthAction[] actions = {new AuthParamCheckAction(), new AuthGateAction(), new AuthRequestAction()};
    private int next;

    private AuthRequest(AuthenticCallback callback, Activity activity, String appId, String appKey, String token, String extra) {
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        this.token = token;
        this.extra = extra;
    }

    public static AuthRequest newLauncher(AuthenticCallback callback, Activity activity, String appId, String appKey, String token,
            String extra) {
        return new AuthRequest(callback, activity, appId, appKey, token, extra);
    }

    public void start() {
        next = 0;
        onSuccess();
    }

    @Override
    public void onSuccess() {
        if (next < actions.length) {
            actions[next++].execute(this);
        } else {
            AuthManager.getInstance().onVerifySuccess();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }
}
