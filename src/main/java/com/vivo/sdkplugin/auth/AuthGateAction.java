/*
 * Decides whether authentication can go ahead in-process. It asks the AuthManager singleton
 * whether the installed client passes a capability check for a fixed key. If it does, it reports
 * success through the callback. Otherwise it opens a client activity and does not call the
 * callback. The callback must really be an AuthRequest, because the jump path casts it to get the
 * Activity.
 */
package com.vivo.sdkplugin.auth;

import android.app.Activity;

import com.vivo.sdkplugin.AuthRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;

import stringguard.runtime.support.decode.impl.StringDecoder;
import stringguard.runtime.support.decode.impl.StringDecoder3;

public class AuthGateAction implements AuthAction {
    private void jumpToClient(ResultCallback resultCallback) {
        // The cast throws ClassCastException if the callback is not an AuthRequest.
        Activity activity = ((AuthRequest) resultCallback).getActivity();

        HashMap<String, String> params = new HashMap<>();
        // The same map goes both into ParamUtils.buildUrl and, directly, into the jump call.
        params.put(StringDecoder3.timer(new byte[]{}, 155), String.valueOf(1002));
        params.put(StringDecoder3.timer(new byte[]{}, 236), StringDecoder.client(new byte[]{}, 25));
        JumpUtils.jumpToClientActivity(activity, ParamUtils.buildUrl(StringDecoder3.timer(new byte[]{}, 80), params), activity.getPackageName(), params);
    }

    @Override
    public void execute(ResultCallback resultCallback) {
        Logger.info(StringDecoder3.timer(new byte[]{}, 161), StringDecoder.client(new byte[]{}, 45));
        // Returning early here means the jump below runs only when the capability check fails.
        if (AuthManager.getInstance().checkApkAbility2(StringDecoder.client(new byte[]{}, 221))) {
            Logger.info(StringDecoder3.timer(new byte[]{}, 97), StringDecoder.client(new byte[]{}, 58));
            resultCallback.onSuccess();
            return;
        }
        Logger.info(StringDecoder.client(new byte[]{}, 204), StringDecoder3.timer(new byte[]{}, 185));
        jumpToClient(resultCallback);
    }
}
