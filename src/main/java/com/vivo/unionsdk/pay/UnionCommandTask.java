/*
 * Forwards a caller's command string to the server once the manager reports a logged-in state,
 * first checking the installed version of a package. Versions up to and including 640 get an
 * immediate result on the callback and nothing is sent; newer ones register the callback under
 * requestId in the manager's pending callbacks before the command is sent for the context's
 * package.
 */
package com.vivo.unionsdk.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.AppInfoUtils;

import strings.protect.runtime.codec.impl.StringCodec;
import strings.protect.runtime.codec.impl.StringDecoder;

/**
 * Sends a vivo union command to the server.
 */
public class UnionCommandTask implements Runnable {
    public final UnionManager manager;
    public final Context context;
    public final VivoCallback callback;
    public final String requestId;
    public final String commandParams;

    public UnionCommandTask(UnionManager manager, Context context, VivoCallback callback,
                            String requestId, String commandParams) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.requestId = requestId;
        this.commandParams = commandParams;
    }

    @Override
    public void run() {
        if (UnionManager.checkLoginState(manager)) {
            int installedversion = AppInfoUtils.getInstalledVersionCode(context,
                    StringDecoder.timer(new byte[0], 2));
            // The limit is inclusive, unlike the check in RealNameInfoTask: 640 and 0 both answer
            // at once, while 641 is sent.
            if (installedversion <= 640) {
                callback.onCallbackResult(requestId,
                        StringCodec.instance(new byte[]{-45, -30}, 254),
                        "");
                return;
            }
            UnionManager.getPendingCallbacks(manager).put(requestId, callback);
            VivoUnionCommand command = new VivoUnionCommand();
            command.setCommandParams(requestId, commandParams);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }
}
