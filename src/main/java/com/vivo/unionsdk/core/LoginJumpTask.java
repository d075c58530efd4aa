/*
 * Runs a login request for UnionSdkCore once the core allows it. If checkLoginOf passes, it clears
 * the pending action, shows a debug toast in debug mode and asks the order manager to check login.
 * When that check passes, it reports an event and sends a type-2 JumpCommand with a parameter map
 * to the server through CommandClient. Otherwise it stores pending action 0 and the activity in
 * the core and shows progress, leaving the request parked there.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import obfuscation.runtime.strings.codec.impl.StringDecoder;
import obfuscation.runtime.strings.codec.impl.StringDecoder2;

public class LoginJumpTask implements Runnable {
    public final Activity activity;
    public final UnionSdkCore manager;

    public LoginJumpTask(UnionSdkCore unionSdkCore, Activity activity2) {
        this.manager = unionSdkCore;
        this.activity = activity2;
    }

    public void run() {
        if (UnionSdkCore.checkLoginOf(manager)) {
            // -1 clears any parked action. The not-ready branch below stores 0 for login, and
            // PayJumpTask stores 1 for pay.
            UnionSdkCore.setPendingAction(manager, -1);
            if (UnionSdkCore.getDebugMode(manager)) {
                Toast.makeText(UnionSdkCore.getContext(manager), ResourceHelper.getString(StringDecoder2.decode(new byte[0], 74)), 1).show();
            }
            // When the order manager rejects the login, the task ends with no report and no
            // command.
            if (UnionSdkCore.getOrderManager(manager).checkLogin(this.activity, UnionSdkCore.getAppTypeOf(manager))) {
                HashMap hashMap = new HashMap();
                hashMap.put(StringDecoder.decode(new byte[0], 94), String.valueOf(false));
                // The channel is read with the core's context, while the per-package flag below is
                // read with the activity.
                String clientValue = ChannelPrefs.getInstance(UnionSdkCore.getContext(manager)).getChannel();
                hashMap.put(StringDecoder2.decode(new byte[0], 60), clientValue);
                // The flag is looked up under the activity's package name with a default of false,
                // so the extra true entry is added only when true was stored.
                if (ChannelPrefs.getInstance(this.activity).getBoolean(this.activity.getPackageName(), false)) {
                    Logger.i(StringDecoder.decode(new byte[0], 123), StringDecoder.decode(new byte[0], 25));
                    hashMap.put(StringDecoder.decode(new byte[0], 52), String.valueOf(true));
                }
                ReportHelper.reportEvent(UnionSdkCore.getContext(manager), StringDecoder.decode(new byte[0], 23), new String[0]);
                JumpCommand jumpCommand = new JumpCommand(this.activity, 2, hashMap);
                // The command is sent under the calling activity's package name.
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), jumpCommand);
                return;
            }
            return;
        }
        UnionSdkCore.setPendingAction(manager, 0);
        UnionSdkCore.setPendingActivity(manager, this.activity);
        UnionSdkCore.showProgressOf(manager, this.activity);
        Logger.i(StringDecoder2.decode(new byte[0], 203), StringDecoder2.decode(new byte[0], 241));
    }
}
