/*
 * Decides whether a request can finish at once or must send the user to a client activity. If
 * AuthManager confirms the checked ability, the request is finished. Otherwise a two-entry
 * parameter map holding 1002 is turned into a URL and passed, with the activity's package name, to
 * JumpUtils.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.pay.AuthManager;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder2;

public class ClientLaunchHandler implements RequestHandler {

    /**
     * Assumes the request is an SdkRequest; any other Request type makes this cast throw
     * ClassCastException.
     */
    private void launchClientActivity(Request request) {
        Activity activity = ((SdkRequest) request).getActivity();

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.timer(new byte[]{}, 132), String.valueOf(1002));
        params.put(StringDecoder.instance(new byte[]{}, 140), StringDecoder.instance(new byte[]{}, 72));
        String packageName = activity.getPackageName();
        // The same params map is used both to build the URL and as the separate map argument to
        // the jump call.
        JumpUtils.jumpToClientActivity(activity,
                UrlUtils.buildUrl(StringDecoder.instance(new byte[]{}, 47), params),
                packageName, params);
    }

    @Override
    public void handle(Request request) {
        Logger.info(StringDecoder2.timer(new byte[]{}, 182), StringDecoder2.timer(new byte[]{}, 61));

        if (AuthManager.getInstance().checkApkAbility2(StringDecoder2.timer(new byte[]{}, 52))) {
            Logger.info(StringDecoder.instance(new byte[]{}, 84), StringDecoder2.timer(new byte[]{}, 4));
            // Only this branch finishes the request; the jump branch does not call finish() here.
            request.finish();
        } else {
            Logger.info(StringDecoder2.timer(new byte[]{}, 139), StringDecoder.instance(new byte[]{}, 156));
            launchClientActivity(request);
        }
    }
}
