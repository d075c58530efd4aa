/*
 * Sends a show-cool-light command carrying the caller's level to the server, tagged with the host
 * app's package name. It does so only when the manager reports a logged-in state and the session
 * supports cool light; an unsupported session logs an error, and a logged-out state does nothing.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.text.decode.StringDecoder;

public class CoolLightRunnable
implements Runnable {
    public final int level;
    public final UnionManager manager;

    public CoolLightRunnable(UnionManager unionManager, int level) {
        this.manager = unionManager;
        this.level = level;
    }

    @Override
    public void run() {
        if (UnionManager.checkLoginState(this.manager)) {
            if (!UnionManager.getSessionManager(this.manager).supportsCoolLight()) {
                Logger.e(StringDecoder.instance(new byte[0], 135), StringDecoder.instance(new byte[0], 44));
                return;
            }
            ShowCoolLightCommand showCoolLightCommand = new ShowCoolLightCommand();
            // No range check is made here on the level; whatever int was passed to the constructor
            // is forwarded.
            showCoolLightCommand.setLevel(this.level);
            CommandClient.getInstance().sendCommandToServer(UnionManager.getContext(this.manager).getPackageName(), showCoolLightCommand);
        }
    }
}
