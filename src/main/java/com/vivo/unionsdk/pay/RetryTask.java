/*
 * Logs the code it was built with and asks the manager's login helper to connect again; the code
 * appears only in the log message.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.utils.Logger;

import guard.runtime.strings.codec.impl.StringDecoder;
import guard.runtime.strings.codec.impl.StringDecoder2;

public class RetryTask implements Runnable {
    public final int code;
    public final UnionManager manager;

    public RetryTask(UnionManager unionManager, int code) {
        this.manager = unionManager;
        this.code = code;
    }

    @Override
    public void run() {
        Logger.debug(StringDecoder2.instance(new byte[]{}, 241), StringDecoder.instance(new byte[]{}, 164) + this.code);
        UnionManager.getLoginHelper(this.manager).connect();
    }
}
