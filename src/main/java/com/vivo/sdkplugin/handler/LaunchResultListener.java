/*
 * Receives the result code of the pay command sent by SdkRequestHandler and maps it to one of
 * three outcomes for the stored request. Code 0 finishes the request. Code -500 sends the user to
 * a client activity through a URL built from a two-entry map holding 1002. Any other code goes to
 * the request's callback as a verification failure.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.sdkplugin.callback.ResultListener;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder2;

public class LaunchResultListener implements ResultListener {

    public final SdkRequestHandler owner;
    public final SdkRequest request;

    public LaunchResultListener(SdkRequestHandler owner, SdkRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onResult(int resultCode) {
        if (resultCode == 0) {
            request.finish();
        } else if (resultCode == -500) {
            Activity activity = request.getActivity();
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.instance(new byte[]{}, 15), String.valueOf(1002));
            params.put(StringDecoder.instance(new byte[]{}, 86), StringDecoder2.timer(new byte[]{}, 244));
            String packageName = activity.getPackageName();
            JumpUtils.jumpToClientActivity(activity,
                    UrlUtils.buildUrl(StringDecoder2.timer(new byte[]{}, 175), params),
                    packageName, params);
        } else {
            // Every code other than 0 and -500 ends here unchanged; for example a result of 1 or
            // -1 reaches verifyFailed as 1 or -1.
            request.getCallback().verifyFailed(resultCode);
        }
    }
}
