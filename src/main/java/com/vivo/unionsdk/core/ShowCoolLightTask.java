/*
 * Sends a light effect command to the server side under the host context's package name, carrying
 * the level given at construction. It is sent only when the core's login check passes and the
 * order manager reports light support.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.text.codec.decoder.StringDecoder3;

public class ShowCoolLightTask implements Runnable {
    public final UnionSdkCore core;
    /**
     * The level is forwarded as is, with no bounds check here.
     */
    public final int level;

    public ShowCoolLightTask(UnionSdkCore unionSdkCore, int i) {
        this.core = unionSdkCore;
        this.level = i;
    }

    @Override
    public void run() {
        if (UnionSdkCore.checkLoginOf(this.core)) {
            // Unsupported light logs a warning and sends nothing, and a failed login check drops
            // the request silently.
            if (!UnionSdkCore.getOrderManager(this.core).isLightSupported()) {
                Logger.warn(StringDecoder3.timer(new byte[]{}, 67), StringDecoder3.timer(new byte[]{}, 173));
                return;
            }
            ShowCoolLightCommand showCoolLightCommand = new ShowCoolLightCommand();
            showCoolLightCommand.setLevel(this.level);
            CommandClient.getInstance().sendCommandToServer(UnionSdkCore.getContext(this.core).getPackageName(), showCoolLightCommand);
        }
    }
}
