/*
 * Receives single-pay results through a binder callback stub, logs the transaction id and code,
 * and posts a SinglePayResultTask to the PayContext's handler, so routing runs on that handler's
 * thread.
 */
package com.vivo.unionsdk.install;

import com.vivo.plugin.aidl.ISinglePayCallBack;

import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.text.codec.decoder.StringDecoder;
import stringguard.runtime.text.codec.decoder.StringDecoder3;

public class SinglePayCallbackHandler extends ISinglePayCallBack.Stub {
    public final PayContext manager;

    public SinglePayCallbackHandler(PayContext payContext) {
        this.manager = payContext;
    }

    @Override // com.vivo.plugin.aidl.ISinglePayCallBack
    public void payResult(String str, boolean z, String str2, String str3, String str4) {
        Logger.info(StringDecoder3.timer(new byte[]{}, 66), StringDecoder.client(new byte[]{}, 217) + str + StringDecoder3.timer(new byte[]{}, 43) + str2);
        // The last two callback arguments are not passed on to the task.
        PayContext.getHandler(this.manager).post(new SinglePayResultTask(this, str, z, str2));
    }
}
