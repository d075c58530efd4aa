/*
 * Routes a single-pay result to the core singleton in the same three ways as the pay path. Success
 * goes to onOrderResult, one fixed code goes to onOrderResultWithFlag, and any other code goes to
 * onPayResult. Each call gets an OrderResultInfo holding only the transaction id.
 */
package com.vivo.unionsdk.install;

import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.OrderResultInfo;

import stringguard.runtime.text.codec.decoder.StringDecoder;

public class SinglePayResultTask implements Runnable {
    public final boolean success;
    public final String resultCode;
    public final String transNo;
    public final SinglePayCallbackHandler callbackHandler;

    public SinglePayResultTask(SinglePayCallbackHandler singlePayCallbackHandler, String str, boolean z, String str2) {
        this.callbackHandler = singlePayCallbackHandler;
        this.transNo = str;
        this.success = z;
        this.resultCode = str2;
    }

    @Override
    public void run() {
        // Building the info once, before branching, gives all three branches the same transaction
        // id.
        OrderResultInfo orderResultInfoBuild = new OrderResultInfo.Builder().transNo(this.transNo).build();
        if (this.success) {
            UnionSdkCore.getInstance().onOrderResult(orderResultInfoBuild, false);
        } else if (StringDecoder.client(new byte[]{}, 254).equals(this.resultCode)) {
            // One specific failure code is reported through the flagged callback
            UnionSdkCore.getInstance().onOrderResultWithFlag(orderResultInfoBuild, false, false);
        } else {
            // A null code falls through to here, since equals on the fixed string is false for
            // null.
            UnionSdkCore.getInstance().onPayResult(orderResultInfoBuild, this.resultCode, false);
        }
    }
}
