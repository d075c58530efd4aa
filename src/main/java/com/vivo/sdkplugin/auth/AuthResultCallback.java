/*
 * Turns the command's integer result into an outcome. Result 0 completes the request via
 * onSuccess. Result -500 opens a client activity, built the same way AuthGateAction does it. Any
 * other code goes unchanged to the request callback's verifyFailed. The owner field is stored but
 * never read here.
 */
package com.vivo.sdkplugin.auth;

import android.app.Activity;

import com.vivo.sdkplugin.AuthRequest;
import com.vivo.sdkplugin.callback.PluginCallback;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;

import stringguard.runtime.support.decode.impl.StringDecoder;
import stringguard.runtime.support.decode.impl.StringDecoder3;

public class AuthResultCallback implements PluginCallback {
    public final AuthRequestAction owner;
    public final AuthRequest request;

    public AuthResultCallback(AuthRequestAction owner, AuthRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onResult(int i) {
        if (i == 0) {
            request.onSuccess();
        } else if (i == -500) {
            Activity activity = request.getActivity();

            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder3.timer(new byte[]{}, 136), String.valueOf(1002));
            params.put(StringDecoder.client(new byte[]{}, 26), StringDecoder3.timer(new byte[]{}, 224));
            JumpUtils.jumpToClientActivity(activity, ParamUtils.buildUrl(StringDecoder3.timer(new byte[]{}, 128), params), activity.getPackageName(), params);
        } else {
            // For example, a result of 3 leads to verifyFailed(3).
            request.getCallback().verifyFailed(i);
        }
    }
}
