/*
 * Handles an exit request for the core by first storing the caller's exit callback on the core. It
 * then either confirms the exit at once and clears the callback, or sends a jump command and
 * leaves the callback set on the core.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.install.Installer;
import com.vivo.unionsdk.install.PayContext;
import com.vivo.unionsdk.open.VivoExitCallback;

import stringguard.runtime.text.codec.decoder.StringDecoder;

public class ExitTask implements Runnable {
    public final VivoExitCallback exitCallback;
    public final Activity activity;
    public final UnionSdkCore core;

    public ExitTask(UnionSdkCore unionSdkCore, VivoExitCallback vivoExitCallback, Activity activity) {
        this.core = unionSdkCore;
        this.exitCallback = vivoExitCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // In debug mode a long toast is shown first, and it does not change the exit path.
        if (UnionSdkCore.getDebugMode(this.core)) {
            Toast.makeText(UnionSdkCore.getContext(this.core), ResourceHelper.getString(StringDecoder.client(new byte[]{}, 237)), 1).show();
        }
        // The callback is stored before branching because both immediate branches read it back
        // from the core.
        UnionSdkCore.setExitCallback(this.core, this.exitCallback);
        Installer installer = UnionSdkCore.getLoginHelper(this.core).getInstaller();
        // Exit is confirmed at once when the installer is not a PayContext or reports a version
        // below 600, and the callback is then cleared so none stays on the core.
        if (!(installer instanceof PayContext)) {
            UnionSdkCore.getExitCallback(this.core).onExitConfirm();
            UnionSdkCore.setExitCallback(this.core, (VivoExitCallback) null);
        } else if (((PayContext) installer).isVersionBelow600()) {
            UnionSdkCore.getExitCallback(this.core).onExitConfirm();
            UnionSdkCore.setExitCallback(this.core, (VivoExitCallback) null);
        } else {
            // Otherwise a jump command with code 31 and no extras goes out under the activity's
            // package name, and the callback stays stored.
            CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), new JumpCommand(this.activity, 31, null));
        }
    }
}
