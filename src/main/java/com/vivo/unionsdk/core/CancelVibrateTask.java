/*
 * Sends a cancel-vibrate command to the server side under the host context's package name, but
 * only when the core's login check passes and the order manager reports vibration support.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.text.codec.decoder.StringDecoder;
import stringguard.runtime.text.codec.decoder.StringDecoder3;

public class CancelVibrateTask implements Runnable {
    public final UnionSdkCore core;

    public CancelVibrateTask(UnionSdkCore unionSdkCore) {
        this.core = unionSdkCore;
    }

    @Override
    public void run() {
        // A failed login check drops the request without any log.
        if (UnionSdkCore.checkLoginOf(this.core)) {
            if (!UnionSdkCore.getOrderManager(this.core).isVibrateSupported()) {
                // Unsupported vibration logs a warning and sends nothing.
                Logger.warn(StringDecoder3.timer(new byte[]{}, 166), StringDecoder.client(new byte[]{}, 159));
                return;
            }
            CommandClient.getInstance().sendCommandToServer(UnionSdkCore.getContext(this.core).getPackageName(), new CancelVibrateCommand());
        }
    }
}
