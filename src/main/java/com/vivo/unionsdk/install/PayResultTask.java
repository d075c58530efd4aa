/*
 * Routes one pay result to the core singleton, building an OrderResultInfo from the transaction id
 * alone. Success goes to onOrderResult and one fixed code goes to onOrderResultWithFlag. Any other
 * code goes to onPayResult along with that code.
 */
package com.vivo.unionsdk.install;

import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.OrderResultInfo;

import stringguard.runtime.text.codec.decoder.StringDecoder3;

public class PayResultTask implements Runnable {
    public final boolean success;
    public final String resultCode;
    public final String transNo;
    public final PayCallbackHandler callbackHandler;

    public PayResultTask(PayCallbackHandler payCallbackHandler, String str, boolean z, String str2) {
        this.callbackHandler = payCallbackHandler;
        this.transNo = str;
        this.success = z;
        this.resultCode = str2;
    }

    @Override
    public void run() {
        // The info is built before branching, so all three paths report the same transaction id.
        OrderResultInfo orderResultInfoBuild = new OrderResultInfo.Builder().transNo(this.transNo).build();
        if (this.success) {
            UnionSdkCore.getInstance().onOrderResult(orderResultInfoBuild, false);
        } else if (StringDecoder3.timer(new byte[]{}, 122).equals(this.resultCode)) {
            // One specific failure code is reported through the flagged callback
            UnionSdkCore.getInstance().onOrderResultWithFlag(orderResultInfoBuild, false, false);
        } else {
            // A null result code also lands here, because equals on the fixed string returns false
            // for null.
            UnionSdkCore.getInstance().onPayResult(orderResultInfoBuild, this.resultCode, false);
        }
    }
}
