/*
 * Runs the exit flow: in debug mode it shows a toast, then stores the caller's exit callback on
 * the manager. The type of the login helper's connector then decides whether exit is confirmed
 * locally or handed to the server as a jump command. When it is confirmed locally, the stored
 * callback is invoked and then cleared.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.InfoEncoder;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connection.BaseConnector;
import com.vivo.unionsdk.connection.PluginServiceConnector;
import com.vivo.unionsdk.open.VivoExitCallback;

import stringguard.runtime.core.text.decode.StringDecoder;

public class ExitRunnable
implements Runnable {
    public final UnionManager manager;
    public final VivoExitCallback callback;
    public final Activity activity;

    public ExitRunnable(UnionManager unionManager, VivoExitCallback vivoExitCallback, Activity activity) {
        this.manager = unionManager;
        this.callback = vivoExitCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionManager.isDebugMode(this.manager)) {
            Toast.makeText(UnionManager.getContext(this.manager), InfoEncoder.encode(StringDecoder.instance(new byte[0], 44)), 1).show();
        }
        // Stored first because both local branches read the callback back from the manager rather
        // than from this field, so a null callback would fail at onExitConfirm there.
        UnionManager.setExitCallback(this.manager, this.callback);
        BaseConnector baseConnector = UnionManager.getLoginHelper(this.manager).getConnector();
        if (baseConnector instanceof PluginServiceConnector) {
            if (((PluginServiceConnector)baseConnector).isVersionBelow600()) {
                UnionManager.getExitCallback(this.manager).onExitConfirm();
                UnionManager.setExitCallback(this.manager, null);
            } else {
                // Connectors not below version 600 get jump code 31, and in this branch the
                // callback stays stored rather than cleared.
                JumpCommand jumpCommand = new JumpCommand(this.activity, 31, null);
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), jumpCommand);
            }
        } else {
            UnionManager.getExitCallback(this.manager).onExitConfirm();
            UnionManager.setExitCallback(this.manager, null);
        }
    }
}
