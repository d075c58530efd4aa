/*
 * Checks that an SdkRequest carries the fields later steps rely on before finishing it. Token,
 * activity, callback, user id, access key and session id are tested in that order, and the first
 * missing one picks a reason string. With no reason the request is finished; otherwise the reason
 * is logged and AuthManager receives a verification failure with code 100.
 */
package com.vivo.sdkplugin.handler;

import android.text.TextUtils;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.unionsdk.pay.AuthManager;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder2;

public class RequestValidator implements RequestHandler {

    @Override
    public void handle(Request request) {
        Logger.info(StringDecoder.instance(new byte[]{}, 86), StringDecoder.instance(new byte[]{}, 170));

        SdkRequest sdkRequest = (SdkRequest) request;
        // An empty result means valid; the else-if chain stops at the first missing field, so only
        // that one is reported.
        String result = "";
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(sdkRequest.getToken())) {
            result = StringDecoder.instance(new byte[]{}, 87);
        } else if (sdkRequest.getActivity() == null) {
            result = StringDecoder.instance(new byte[]{}, 17);
        } else if (sdkRequest.getCallback() == null) {
            result = StringDecoder2.timer(new byte[]{}, 197);
        } else if (TextUtils.isEmpty(sdkRequest.getUserId())) {
            result = StringDecoder2.timer(new byte[]{}, 223);
        } else if (TextUtils.isEmpty(sdkRequest.getAccessKey())) {
            result = StringDecoder2.timer(new byte[]{}, 172);
        } else if (TextUtils.isEmpty(sdkRequest.getSessionId())) {
            result = StringDecoder.instance(new byte[]{}, 180);
        }

        if (TextUtils.isEmpty(result)) {
            Logger.debug(StringDecoder.instance(new byte[]{}, 225), StringDecoder.instance(new byte[]{}, 84));
            request.finish();
        } else {
            String msg = StringDecoder.instance(new byte[]{}, 232) + result;
            Logger.debug(StringDecoder.instance(new byte[]{}, 81), msg);
            // On failure finish() is not called, and the reason string reaches only the debug log;
            // AuthManager always gets the fixed code 100.
            AuthManager.getInstance().onVerifyFailed(100);
        }
    }
}
