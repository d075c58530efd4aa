/*
 * Sends a game vibration command to the server side under the host context's package name,
 * carrying the effect id given at construction. It is sent only once the core's login check passes
 * and the order manager reports vibration support.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.text.codec.decoder.StringDecoder;

public class GameVibrateTask implements Runnable {
    public final UnionSdkCore core;
    /**
     * The effect id is forwarded unchanged, with no range check here.
     */
    public final int effectId;

    public GameVibrateTask(UnionSdkCore unionSdkCore, int i) {
        this.core = unionSdkCore;
        this.effectId = i;
    }

    @Override
    public void run() {
        if (UnionSdkCore.checkLoginOf(this.core)) {
            // Unsupported vibration logs a warning and sends nothing, and a failed login check
            // drops the request silently.
            if (!UnionSdkCore.getOrderManager(this.core).isVibrateSupported()) {
                Logger.warn(StringDecoder.client(new byte[]{}, 78), StringDecoder.client(new byte[]{}, 5));
                return;
            }
            GameVibrateCommand gameVibrateCommand = new GameVibrateCommand();
            gameVibrateCommand.setEffectID(this.effectId);
            CommandClient.getInstance().sendCommandToServer(UnionSdkCore.getContext(this.core).getPackageName(), gameVibrateCommand);
        }
    }
}
