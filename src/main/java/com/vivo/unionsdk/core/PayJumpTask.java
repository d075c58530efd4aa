/*
 * Runs a payment request for UnionSdkCore. When checkLoginOf passes, it clears the pending action
 * and requires checkSecondNum when the pay info has one, then checkPay. After both pass, it sends
 * a client broadcast, keeps the callback under the pay info's callback key and picks a jump
 * command from the pay info and the client version. It then logs, sends the command through
 * CommandClient and reports the payment. When the core is not ready, it stores pending action 1
 * with the activity, pay info and callback, and shows progress.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.install.Installer;
import com.vivo.unionsdk.install.PayContext;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.BoolUtils;

import obfuscation.runtime.strings.codec.impl.StringDecoder2;

public class PayJumpTask implements Runnable {
    public final Activity activity;
    public final VivoPayCallback callback;
    public final UnionSdkCore manager;
    public final VivoPayInfo payInfo;

    public PayJumpTask(UnionSdkCore unionSdkCore, VivoPayInfo vivoPayInfo, Activity activity2, VivoPayCallback vivoPayCallback) {
        this.manager = unionSdkCore;
        this.payInfo = vivoPayInfo;
        this.activity = activity2;
        this.callback = vivoPayCallback;
    }

    public void run() {
        if (UnionSdkCore.checkLoginOf(manager)) {
            UnionSdkCore.setPendingAction(manager, -1);
            if (UnionSdkCore.getDebugMode(manager)) {
                Toast.makeText(UnionSdkCore.getContext(manager), ResourceHelper.getString(StringDecoder2.decode(new byte[0], 68)), 1).show();
            }
            // checkSecondNum runs only when the pay info has a second number. Any failed check
            // ends the task silently.
            if (!this.payInfo.hasSecondNum() || UnionSdkCore.getOrderManager(manager).checkSecondNum(this.activity)) {
                if (UnionSdkCore.getOrderManager(manager).checkPay(this.activity, this.payInfo, this.callback, UnionSdkCore.getAppTypeOf(manager))) {
                    UnionSdkCore.sendClientBroadcastOf(manager);
                    // The callback is stored under its key before the command is sent, so the pay
                    // result can be matched to it later.
                    UnionSdkCore.getPendingPayCallbacks(manager).put(this.payInfo.getCallbackKey(), this.callback);
                    // Versions below 1500 of this package take the older registration paths below.
                    int clientVersion = BoolUtils.getVersionCode(UnionSdkCore.getContext(manager), StringDecoder2.decode(new byte[0], 204));
                    JumpCommand jumpCommand = null;
                    if (this.payInfo.isWithHoldPay()) {
                        // Withhold payments use command 45 whatever the client version.
                        jumpCommand = new JumpCommand(this.activity, 45, UnionSdkCore.buildPayParamsOf(manager, this.payInfo));
                    } else if (!TextUtils.isEmpty(this.payInfo.getExtUid()) || !TextUtils.isEmpty(this.payInfo.getAccessOpenid())) {
                        if (clientVersion < 1500) {
                            // An app type of -1 is replaced by 1 before registering. For example,
                            // -1 gives 1 and 2 stays 2.
                            int appType = UnionSdkCore.getAppTypeOf(manager) == -1 ? 1 : UnionSdkCore.getAppTypeOf(manager);
                            Installer current = UnionSdkCore.getLoginHelper(manager).getInstaller();
                            if (current instanceof PayContext) {
                                ((PayContext) current).registerClient(appType);
                            }
                        }
                        // Command 3 is used when either the ext uid or the access open id is
                        // non-empty; registration happens first only on older clients.
                        jumpCommand = new JumpCommand(this.activity, 3, UnionSdkCore.buildPayParamsOf(manager, this.payInfo));
                    } else if (clientVersion < 1500) {
                        // Converts the pay info's units before its map parameters are built for
                        // the older client.
                        this.payInfo.unitConvert();
                        Installer current = UnionSdkCore.getLoginHelper(manager).getInstaller();
                        // When the installer is a PayContext, it is registered with 0 and command
                        // 27 is built from the converted parameters.
                        if (current instanceof PayContext) {
                            ((PayContext) current).registerClient(0);
                            jumpCommand = new JumpCommand(this.activity, 27, this.payInfo.toMapParams());
                        }
                    } else {
                        // Clients at version 1500 or above use command 39 with unconverted
                        // parameters.
                        jumpCommand = new JumpCommand(this.activity, 39, this.payInfo.toMapParams());
                    }
                    // For every branch, the order is: log the pay info, send the command, then
                    // report the payment.
                    UnionSdkCore.logPayInfoOf(manager, this.payInfo);
                    CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), jumpCommand);
                    ReportHelper.reportPay(this.activity, this.payInfo);
                    return;
                }
                return;
            }
            return;
        }
        // Parks the whole request, with action 1, the activity, the pay info and the callback, in
        // the core.
        UnionSdkCore.setPendingAction(manager, 1);
        UnionSdkCore.setPendingActivity(manager, this.activity);
        UnionSdkCore.setPendingPayInfo(manager, this.payInfo);
        UnionSdkCore.setPendingPayCallback(manager, this.callback);
        UnionSdkCore.showProgressOf(manager, this.activity);
    }
}
