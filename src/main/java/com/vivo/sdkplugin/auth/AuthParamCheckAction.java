/*
 * Validates an AuthRequest before anything is sent. Fields are checked in a fixed order (app id,
 * activity, callback, app key, token, extra), and only the first missing one sets the error text.
 * If nothing is missing, the callback's onSuccess lets the chain continue. Otherwise failure code
 * 100 goes to AuthManager and onSuccess is not called.
 */
package com.vivo.sdkplugin.auth;

import android.text.TextUtils;

import com.vivo.sdkplugin.AuthRequest;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.support.decode.impl.StringDecoder;
import stringguard.runtime.support.decode.impl.StringDecoder3;

public class AuthParamCheckAction implements AuthAction {
    @Override
    public void execute(ResultCallback resultCallback) {
        Logger.info(StringDecoder3.timer(new byte[]{}, 222), StringDecoder3.timer(new byte[]{}, 122));
        AuthRequest authRequest = (AuthRequest) resultCallback;
        // An empty string means no problem was found, so the later TextUtils.isEmpty check also
        // serves as the pass test.
        String str = "";
        // Because this is an else-if chain, only one message is recorded. With both appId and
        // token empty, only the appId message is kept.
        if (TextUtils.isEmpty(authRequest.getAppId())) {
            str = StringDecoder3.timer(new byte[]{}, 7);
        } else if (authRequest.getActivity() == null) {
            str = StringDecoder3.timer(new byte[]{}, 199);
        } else if (authRequest.getCallback() == null) {
            str = StringDecoder.client(new byte[]{}, 225);
        } else if (TextUtils.isEmpty(authRequest.getAppKey())) {
            str = StringDecoder3.timer(new byte[]{}, 84);
        } else if (TextUtils.isEmpty(authRequest.getToken())) {
            str = StringDecoder3.timer(new byte[]{}, 201);
        } else if (TextUtils.isEmpty(authRequest.getExtra())) {
            str = StringDecoder3.timer(new byte[]{}, 112);
        }
        if (TextUtils.isEmpty(str)) {
            Logger.debug(StringDecoder.client(new byte[]{}, 167), StringDecoder.client(new byte[]{}, 93));
            resultCallback.onSuccess();
            return;
        }
        Logger.debug(StringDecoder.client(new byte[]{}, 10), StringDecoder.client(new byte[]{}, 192) + str);
        // Failure is reported to AuthManager rather than to the request's own callback.
        AuthManager.getInstance().onVerifyFailed(100);
    }
}
