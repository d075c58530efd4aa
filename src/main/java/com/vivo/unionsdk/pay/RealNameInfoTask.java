/*
 * Runs a real-name query only when the manager reports a logged-in state, first storing the
 * caller's callback in the manager. An installed version between 1 and 639 fails the callback at
 * once and clears it; any other value, including 0 or a negative result, sends a
 * GetRealNameInfoCommand for the activity's package through CommandClient.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.AppInfoUtils;

import strings.protect.runtime.codec.impl.StringDecoder;

/**
 * Requests real name info from the server.
 */
public class RealNameInfoTask implements Runnable {
    public final UnionManager manager;
    public final VivoRealNameInfoCallback callback;
    public final Activity activity;

    public RealNameInfoTask(UnionManager manager, VivoRealNameInfoCallback callback,
                            Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionManager.checkLoginState(manager)) {
            UnionManager.setRealNameInfoCallback(manager, callback);
            int installedversion = AppInfoUtils.getInstalledVersionCode(activity,
                    StringDecoder.timer(new byte[0], 131));
            // For example 639 fails immediately, while 640 and 0 both go on to send the command
            // with the callback still stored.
            if (installedversion > 0 && installedversion < 640) {
                if (UnionManager.getRealNameInfoCallback(manager) != null) {
                    UnionManager.getRealNameInfoCallback(manager).onGetRealNameInfoFailed();
                    UnionManager.setRealNameInfoCallback(manager, null);
                    return;
                }
                return;
            }
            GetRealNameInfoCommand command = new GetRealNameInfoCommand();
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
        }
    }
}
