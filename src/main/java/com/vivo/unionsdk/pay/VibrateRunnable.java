/*
 * Sends a game-vibrate command with the caller's effect ID to the server, tagged with the host
 * app's package name. This happens only when the manager reports a logged-in state and the session
 * supports vibration; an unsupported session logs an error and sends nothing, and a logged-out
 * state is ignored.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.text.decode.StringDecoder2;

public class VibrateRunnable
implements Runnable {
    public final int effectId;
    public final UnionManager manager;

    public VibrateRunnable(UnionManager unionManager, int effectId) {
        this.manager = unionManager;
        this.effectId = effectId;
    }

    @Override
    public void run() {
        if (UnionManager.checkLoginState(this.manager)) {
            if (!UnionManager.getSessionManager(this.manager).supportsVibrate()) {
                Logger.e(StringDecoder2.timer(new byte[0], 189), StringDecoder2.timer(new byte[0], 162));
                return;
            }
            GameVibrateCommand gameVibrateCommand = new GameVibrateCommand();
            // The effect ID is forwarded exactly as given to the constructor, with no check here.
            gameVibrateCommand.setEffectID(this.effectId);
            CommandClient.getInstance().sendCommandToServer(UnionManager.getContext(this.manager).getPackageName(), gameVibrateCommand);
        }
    }
}
