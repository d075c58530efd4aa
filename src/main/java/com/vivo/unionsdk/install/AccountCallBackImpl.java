package com.vivo.unionsdk.install;

import com.vivo.plugin.aidl.IAccountCallBack;

public class AccountCallBackImpl extends IAccountCallBack.Stub {
    public final PayContext owner;

    public AccountCallBackImpl(PayContext owner) {
        this.owner = owner;
    }
}
