package com.vivo.unionsdk.install;

import com.vivo.plugin.aidl.IClient;
import com.vivo.unionsdk.cmd.CommandServer;

public class ClientImpl extends IClient.Stub {
    public final PayContext owner;

    public ClientImpl(PayContext owner) {
        this.owner = owner;
    }

    @Override
    public void doCallback(int callbackKey, String jsonArg) {
        CommandServer.getInstance(owner.context).dispatch(callbackKey, jsonArg);
    }
}
