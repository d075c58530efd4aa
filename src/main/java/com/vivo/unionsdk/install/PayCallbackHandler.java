/*
 * Receives pay and recharge results through a binder callback stub, logs them, and posts each one
 * as a task to the PayContext's handler, so routing runs on that handler's thread. payResult
 * passes the transaction id, success flag and code on, while rechargeResult passes only the flag
 * and code.
 */
package com.vivo.unionsdk.install;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;

import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.text.codec.decoder.StringDecoder;
import stringguard.runtime.text.codec.decoder.StringDecoder3;

public class PayCallbackHandler extends IPayAndRechargeCallBack.Stub {
    public final PayContext manager;

    public PayCallbackHandler(PayContext payContext) {
        this.manager = payContext;
    }

    @Override // com.vivo.plugin.aidl.IPayAndRechargeCallBack
    public void rechargeResult(String str, boolean z, String str2, String str3, String str4) {
        Logger.info(StringDecoder.client(new byte[]{}, 189), StringDecoder.client(new byte[]{}, 88) + str2);
        // A recharge has no transaction id in its task, so the core later gets null order info.
        PayContext.getHandler(this.manager).post(new RechargeResultTask(this, z, str2));
    }

    @Override // com.vivo.plugin.aidl.IPayAndRechargeCallBack
    public void payResult(String str, boolean z, String str2, String str3, String str4) {
        Logger.info(StringDecoder.client(new byte[]{}, 11), StringDecoder.client(new byte[]{}, 192) + str + StringDecoder3.timer(new byte[]{}, 198) + str2);
        PayContext.getHandler(this.manager).post(new PayResultTask(this, str, z, str2));
    }
}
