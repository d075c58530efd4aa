/*
 * Asks the server side to cancel vibration by sending a cancel-vibrate command tagged with the
 * host app's package name. This happens only when the manager reports a logged-in state and the
 * session supports vibration; otherwise it logs an error and sends nothing.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.text.decode.StringDecoder2;

public class CancelVibrateRunnable
implements Runnable {
    public final UnionManager manager;

    public CancelVibrateRunnable(UnionManager unionManager) {
        this.manager = unionManager;
    }

    @Override
    public void run() {
        // When not logged in, the request is dropped silently, and unlike JumpRunnable nothing is
        // recorded for later.
        if (UnionManager.checkLoginState(this.manager)) {
            if (!UnionManager.getSessionManager(this.manager).supportsVibrate()) {
                Logger.e(StringDecoder2.timer(new byte[0], 44), StringDecoder2.timer(new byte[0], 239));
                return;
            }
            CancelVibrateCommand cancelVibrateCommand = new CancelVibrateCommand();
            CommandClient.getInstance().sendCommandToServer(UnionManager.getContext(this.manager).getPackageName(), cancelVibrateCommand);
        }
    }
}
