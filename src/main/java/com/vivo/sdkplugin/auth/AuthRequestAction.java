/*
 * Packs the request's app id, key, token and extra into a PluginCommand. It sends that command
 * through UnionSdkCore, addressed with the host activity's package name. The reply is handled by
 * an AuthResultCallback bound to this same request, not here.
 */
package com.vivo.sdkplugin.auth;

import com.vivo.sdkplugin.AuthRequest;
import com.vivo.sdkplugin.command.PluginCommand;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringguard.runtime.support.decode.impl.StringDecoder;
import stringguard.runtime.support.decode.impl.StringDecoder3;

public class AuthRequestAction implements AuthAction {
    @Override
    public void execute(ResultCallback resultCallback) {
        Logger.info(StringDecoder.client(new byte[]{}, 195), StringDecoder.client(new byte[]{}, 188));
        AuthRequest authRequest = (AuthRequest) resultCallback;
        // The activity must be non-null or this throws NullPointerException, which is what
        // AuthParamCheckAction's activity check guards against.
        String packageName = authRequest.getActivity().getPackageName();
        PluginCommand pluginCommand = new PluginCommand();
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder3.timer(new byte[]{}, 209), authRequest.getAppId());
        params.put(StringDecoder.client(new byte[]{}, 46), authRequest.getAppKey());
        params.put(StringDecoder.client(new byte[]{}, 155), authRequest.getToken());
        params.put(StringDecoder.client(new byte[]{}, 131), authRequest.getExtra());
        // All four values must be in the map before it is set on the command and sent.
        pluginCommand.setParams(params);
        UnionSdkCore.getInstance().sendCommandWithListener(pluginCommand, new AuthResultCallback(this, authRequest), packageName);
    }
}
