/*
 * Routes a recharge result to the core singleton with null order info. Success goes to
 * onOrderResult, one fixed code goes to onOrderResultWithFlag, and anything else goes to
 * onPayResult with the code.
 */
package com.vivo.unionsdk.install;

import com.vivo.unionsdk.core.UnionSdkCore;

import stringguard.runtime.text.codec.decoder.StringDecoder3;

public class RechargeResultTask implements Runnable {
    public final boolean success;
    public final String resultCode;
    public final PayCallbackHandler callbackHandler;

    public RechargeResultTask(PayCallbackHandler payCallbackHandler, boolean z, String str) {
        this.callbackHandler = payCallbackHandler;
        this.success = z;
        this.resultCode = str;
    }

    @Override
    public void run() {
        if (this.success) {
            UnionSdkCore.getInstance().onOrderResult(null, false);
        } else if (StringDecoder3.timer(new byte[]{}, 54).equals(this.resultCode)) {
            // One specific failure code is reported through the flagged callback
            UnionSdkCore.getInstance().onOrderResultWithFlag(null, false, false);
        } else {
            // A null code ends up here too, because comparing the fixed string with null yields
            // false.
            UnionSdkCore.getInstance().onPayResult(null, this.resultCode, false);
        }
    }
}
