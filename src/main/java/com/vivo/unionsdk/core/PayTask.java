/*
 * Runs one payment request. When the user is logged in, it checks the order through the order
 * manager and stores the callback under the order's callback key. It then builds a jump command,
 * whose code depends on the payer identity and the installed service's version, and sends it to
 * the server. When the user is not logged in, it parks the activity, pay info, callback and pay
 * type on the core as pending action 2 and shows progress instead.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.install.Installer;
import com.vivo.unionsdk.install.PayContext;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.utils.BoolUtils;

import java.util.Map;

import protection.strings.runtime.codec.decoders.StringDecoder;
import protection.strings.runtime.codec.decoders.StringDecoder3;

public class PayTask implements Runnable {
    public final UnionSdkCore owner;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;
    public final int payType;

    public PayTask(UnionSdkCore sdkCore,VivoPayInfo info,Activity act,VivoPayCallback cb,
                   int payType) {
        owner = sdkCore;
        payInfo = info;
        activity = act;
        callback = cb;
        this.payType = payType;
    }

    @Override
    public void run() {
        if (UnionSdkCore.checkLoginOf(owner)) {
            // Resets the pending action to -1, while the not-logged-in branch below sets it to 2.
            UnionSdkCore.setPendingAction(owner, -1);
            if (UnionSdkCore.getDebugMode(owner)) {
                Toast.makeText(UnionSdkCore.getContext(owner), ResourceHelper.getString(StringDecoder.decode(new byte[]{}, 202)), Toast.LENGTH_LONG).show();
            }
            boolean hasExtUid = !TextUtils.isEmpty(payInfo.getExtUid());
            // When the info carries a second number, a failed check stops the payment before any
            // order request, callback registration or command.
            if (payInfo.hasSecondNum()) {
                if (!UnionSdkCore.getOrderManager(owner).checkSecondNum(activity)) {
                    return;
                }
            }
            // Only a true result from requestPay continues, and on false nothing is registered,
            // sent or reported.
            if (UnionSdkCore.getOrderManager(owner).requestPay(activity, payInfo, callback, payType, UnionSdkCore.getAppTypeOf(owner), hasExtUid)) {
                UnionSdkCore.sendClientBroadcastOf(owner);
                UnionSdkCore.getPendingPayCallbacks(owner).put(payInfo.getCallbackKey(), callback);

                JumpCommand command = null;
                // With neither an ext uid nor an access openid, the route depends on the installed
                // version. Below 1500 the amounts are unit-converted and code 27 is used; for
                // example, version 1499 takes this path and 1500 takes code 39 with unconverted
                // params.
                if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                    if (BoolUtils.getVersionCode(UnionSdkCore.getContext(owner), StringDecoder3.decode(new byte[]{}, 13)) < 1500) {
                        // unitConvert runs before toMapParams, so the map is built from the
                        // converted values.
                        payInfo.unitConvert();
                        Map<String, String> paramMap = payInfo.toMapParams();
                        paramMap.put(StringDecoder.decode(new byte[]{}, 203), String.valueOf(payType));
                        Installer installer = UnionSdkCore.getLoginHelper(owner).getInstaller();
                        // Code 27 is only built when the installer is a PayContext, after
                        // registering client 0 on it.
                        if (installer instanceof PayContext) {
                            ((PayContext) installer).registerClient(0);
                            command = new JumpCommand(activity, 27, paramMap);
                        }
                    } else {
                        Map<String, String> paramMap = payInfo.toMapParams();
                        paramMap.put(StringDecoder3.decode(new byte[]{}, 192), String.valueOf(payType));
                        command = new JumpCommand(activity, 39, paramMap);
                    }
                } else {
                    // With an ext uid or an access openid, params come from the core's own builder
                    // and code 40 is used, again only for a PayContext installer.
                    Installer installer = UnionSdkCore.getLoginHelper(owner).getInstaller();
                    Map<String, String> paramMap = UnionSdkCore.buildPayParamsOf(owner, payInfo);
                    paramMap.put(StringDecoder3.decode(new byte[]{}, 238), String.valueOf(payType));
                    if (installer instanceof PayContext) {
                        command = new JumpCommand(activity, 40, paramMap);
                    }
                }
                // These steps run after the callback is stored, so a result arriving under the
                // callback key can find it.
                UnionSdkCore.logPayInfoOf(owner, payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);

                ReportHelper.reportPay(activity, payInfo);
            }
        } else {
            // Not logged in, so every input of this request is stored on the core rather than
            // sent.
            UnionSdkCore.setPendingAction(owner, 2);
            UnionSdkCore.setPendingActivity(owner, activity);
            UnionSdkCore.setPendingPayInfo(owner, payInfo);
            UnionSdkCore.setPendingPayCallback(owner, callback);
            UnionSdkCore.setPendingPayMode(owner, payType);
            UnionSdkCore.showProgressOf(owner, activity);
        }
    }
}
