/*
 * Turns an SdkRequest into a pay command. It copies the token, user id, access key and session id
 * into a parameter map and wraps the map in a PayloadBuilder. It then sends the builder through
 * UnionManager with the activity's package name. A LaunchResultListener bound to this handler and
 * the request handles the result.
 */
package com.vivo.sdkplugin.handler;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.sdkplugin.payload.PayloadBuilder;
import com.vivo.unionsdk.pay.UnionManager;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder2;

public class SdkRequestHandler implements RequestHandler {

    @Override
    public void handle(Request request) {
        Logger.info(StringDecoder.instance(new byte[]{}, 219), StringDecoder.instance(new byte[]{}, 168));

        SdkRequest sdkRequest = (SdkRequest) request;
        // A null activity would throw NullPointerException here; RequestValidator rejects requests
        // whose activity is null.
        String packageName = sdkRequest.getActivity().getPackageName();
        PayloadBuilder builder = new PayloadBuilder();
        HashMap<String, String> params = new HashMap<>();
        String token = sdkRequest.getToken();
        // Values are stored as the getters return them; HashMap accepts null values, so nothing
        // here rejects a missing field.
        params.put(StringDecoder2.timer(new byte[]{}, 8), token);
        String userId = sdkRequest.getUserId();
        params.put(StringDecoder.instance(new byte[]{}, 199), userId);
        String accessKey = sdkRequest.getAccessKey();
        params.put(StringDecoder.instance(new byte[]{}, 85), accessKey);
        String sessionId = sdkRequest.getSessionId();
        params.put(StringDecoder2.timer(new byte[]{}, 174), sessionId);

        builder.setParams(params);

        // The listener keeps the request so it can later finish it or report a failed
        // verification.
        UnionManager.getInstance().sendPayCommand(builder, new LaunchResultListener(this, (SdkRequest) request), packageName);
    }
}
