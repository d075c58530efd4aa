/*
 * Carries out one payment request once the user is logged in; otherwise it parks the request in
 * the manager. When logged in, it clears the pending action and runs the session manager's checks.
 * It then registers the callback and builds a JumpCommand whose type depends on the pay info's
 * identifiers and an installed version code, and sends it through CommandClient. When not logged
 * in, it stores activity, pay info, callback and request type as pending action 2 and shows a
 * progress dialog, so the manager can replay the request later.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.InfoEncoder;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connection.BaseConnector;
import com.vivo.unionsdk.connection.PluginServiceConnector;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppInfoUtils;

import java.util.Map;

import guard.runtime.strings.codec.impl.StringDecoder;
import guard.runtime.strings.codec.impl.StringDecoder2;

public class PayStartTask implements Runnable {
    public final Activity activity;
    public final VivoPayCallback callback;
    public final UnionManager manager;
    public final VivoPayInfo payInfo;
    public final int requestType;

    public PayStartTask(UnionManager manager, VivoPayInfo vivoPayInfo, Activity activity, VivoPayCallback vivoPayCallback, int requestType) {
        this.manager = manager;
        this.payInfo = vivoPayInfo;
        this.activity = activity;
        this.callback = vivoPayCallback;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        if (UnionManager.checkLoginState(this.manager)) {
            // -1 marks that no deferred action remains, since this request goes ahead now.
            UnionManager.setPendingAction(this.manager, -1);
            if (UnionManager.isDebugMode(this.manager)) {
                Toast.makeText(UnionManager.getContext(this.manager), InfoEncoder.encode(StringDecoder.instance(new byte[]{}, 107)), 1).show();
            }
            boolean hasExtUid = !TextUtils.isEmpty(this.payInfo.getExtUid());
            // If the info has a second number and checkSecondNum fails, the task ends here: the
            // callback is neither stored nor called.
            if (this.payInfo.hasSecondNum() && !UnionManager.getSessionManager(this.manager).checkSecondNum(this.activity)) {
                return;
            }
            // If checkPay returns false, nothing is registered, sent or reported.
            if (UnionManager.getSessionManager(this.manager).checkPay(this.activity, this.payInfo, this.callback, this.requestType, UnionManager.getAppType3(this.manager), hasExtUid)) {
                UnionManager.sendHostEventFor(this.manager);
                // The callback is stored under the pay info's callback key before the command is
                // sent, so a result for that key can find it.
                UnionManager.getPayCallbacks(this.manager).put(this.payInfo.getCallbackKey(), this.callback);
                JumpCommand jumpCommand = null;
                // With neither ext uid nor access openid set, the command type depends on the
                // installed version code of a fixed package: 1500 or above gives command 39,
                // anything lower takes the older path.
                if (TextUtils.isEmpty(this.payInfo.getExtUid()) && TextUtils.isEmpty(this.payInfo.getAccessOpenid())) {
                    int installedVersionCode = AppInfoUtils.getInstalledVersionCode(UnionManager.getContext(this.manager), StringDecoder.instance(new byte[]{}, 51));
                    if (installedVersionCode >= 1500) {
                        Map<String, String> mapParams = this.payInfo.toMapParams();
                        mapParams.put(StringDecoder.instance(new byte[]{}, 211), String.valueOf(this.requestType));
                        jumpCommand = new JumpCommand(this.activity, 39, mapParams);
                    } else {
                        // unitConvert changes payInfo itself, so it must run before toMapParams
                        // for the converted values to reach the parameters.
                        this.payInfo.unitConvert();
                        Map<String, String> mapParams2 = this.payInfo.toMapParams();
                        mapParams2.put(StringDecoder2.instance(new byte[]{}, 171), String.valueOf(this.requestType));
                        BaseConnector connector = UnionManager.getLoginHelper(this.manager).getConnector();
                        // Command 27 is built only for a PluginServiceConnector, whose state is
                        // set to 0 first; for any other connector jumpCommand stays null for the
                        // send below.
                        if (connector instanceof PluginServiceConnector) {
                            ((PluginServiceConnector) connector).setState(0);
                            jumpCommand = new JumpCommand(this.activity, 27, mapParams2);
                        }
                    }
                } else {
                    BaseConnector connector = UnionManager.getLoginHelper(this.manager).getConnector();
                    // When an ext uid or access openid is present, the parameters come from the
                    // manager's buildPayParams instead of toMapParams, and command 40 is built
                    // only for a PluginServiceConnector.
                    Map<String, String> payParams = UnionManager.buildPayParams(this.manager, this.payInfo);
                    payParams.put(StringDecoder2.instance(new byte[]{}, 233), String.valueOf(this.requestType));
                    if (connector instanceof PluginServiceConnector) {
                        jumpCommand = new JumpCommand(this.activity, 40, payParams);
                    }
                }
                // Logging, sending and reporting run on every path that passed checkPay, whichever
                // command type was chosen.
                UnionManager.logPayInfo(this.manager, this.payInfo);
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), jumpCommand);
                ReportHelper.reportPay(this.activity, this.payInfo);
                return;
            }
            return;
        }
        // Pending action 2 marks a deferred pay request; all its inputs are kept so it can be
        // rebuilt after login.
        UnionManager.setPendingAction(this.manager, 2);
        UnionManager.setPendingActivity(this.manager, this.activity);
        UnionManager.setPendingPayInfo(this.manager, this.payInfo);
        UnionManager.setPendingPayCallback(this.manager, this.callback);
        UnionManager.setPendingPayFlag(this.manager, this.requestType);
        UnionManager.showProgressDialog(this.manager, this.activity);
    }
}
