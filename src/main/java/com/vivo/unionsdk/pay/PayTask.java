/*
 * Runs one payment request for an activity against a shared UnionManager. When the user is logged
 * in, it validates the pay info, stores the callback under the pay info's callback key, picks a
 * JumpCommand type from the pay kind and an installed package's version code, then sends it
 * through CommandClient and reports the pay. When not logged in, it parks the activity, pay info
 * and callback in the manager with pending action 1 and shows a progress dialog.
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

import stringguard.core.runtime.codec.impl.StringDecoder;
import stringguard.core.runtime.codec.impl.StringDecoder2;

public class PayTask implements Runnable {

    /**
     * All manager state is read and written through UnionManager's static accessors.
     */
    public final UnionManager controller;

    public final VivoPayInfo payInfo;

    public final Activity activity;

    public final VivoPayCallback callback;

    public PayTask(UnionManager unionManager, VivoPayInfo payInfo, Activity activity, VivoPayCallback callback) {
        this.controller = unionManager;
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        JumpCommand command = null;

        if (UnionManager.checkLoginState(controller)) {
            // Sets pending action to -1, unlike the 1 stored below when the pay is deferred.
            UnionManager.setPendingAction(controller, -1);
            if (UnionManager.isDebugMode(controller)) {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(UnionManager.getContext(controller), InfoEncoder.getText(StringDecoder.instance(new byte[]{}, 61)), 1).show();
            }

            // A failed second-number check ends the run here without sending anything.
            if (payInfo.hasSecondNum() && !UnionManager.getSessionManager(controller).checkSecondNum(activity)) {
                return;
            }

            // Nothing is registered, sent or reported unless checkPayInfo passes.
            if (UnionManager.getSessionManager(controller).checkPayInfo(activity, payInfo, callback, UnionManager.getAppType3(controller))) {
                UnionManager.sendHostEventFor(controller);
                UnionManager.getPayCallbacks(controller).put(payInfo.getCallbackKey(), this.callback);

                // Compared against 1500 below to choose between the two paths.
                int version = AppInfoUtils.getInstalledVersionCode(UnionManager.getContext(controller), StringDecoder2.instance(new byte[]{}, 222));
                // Withhold pay sends type 45; otherwise empty ext uid and access openid send 27
                // (below 1500) or 39, and any other case sends 3. Example: version 1400 with both
                // empty converts units, registers client 0 and builds type 27.
                if (payInfo.isWithHoldPay()) {
                    command = new JumpCommand(this.activity, 45, UnionManager.buildPayParams(controller, this.payInfo));
                } else if ((TextUtils.isEmpty(payInfo.getExtUid()))
                        && (TextUtils.isEmpty(payInfo.getAccessOpenid()))) {
                    if (version < 1500) {
                        this.payInfo.unitConvert();
                        BaseConnector connection = UnionManager.getLoginHelper(controller).getConnector();
                        if (connection instanceof PluginServiceConnector) {
                            ((PluginServiceConnector) connection).registerClient(0);
                            command = new JumpCommand(this.activity, 27, this.payInfo.toMapParams());
                        }
                    } else {
                        command = new JumpCommand(this.activity, 39, this.payInfo.toMapParams());
                    }
                } else {
                    if (version < 1500) {
                        int i;
                        // An app type of -1 is registered as 1; any other value is passed through
                        // unchanged.
                        if (UnionManager.getAppType3(controller) == -1) {
                            i = 1;
                        } else {
                            i = UnionManager.getAppType3(controller);
                        }
                        BaseConnector connection = UnionManager.getLoginHelper(controller).getConnector();
                        if (connection instanceof PluginServiceConnector) {
                            ((PluginServiceConnector) connection).registerClient(i);
                        }
                    }
                    Map mPayInfoMap = UnionManager.buildPayParams(controller, payInfo);
                    command = new JumpCommand(activity, 3, mPayInfoMap);
                }
                UnionManager.logPayInfo(controller, payInfo);
                CommandClient.getInstance()
                        .sendCommandToServer(this.activity.getPackageName(), command);
                ReportHelper.reportPay(this.activity, payInfo);
            }
        } else {
            // Deferred path: everything needed to resume the pay is stored on the manager before
            // the dialog appears.
            UnionManager.setPendingAction(controller, 1);
            UnionManager.setPendingActivity(controller, activity);
            UnionManager.setPendingPayInfo(controller, payInfo);
            UnionManager.setPendingPayCallback(controller, callback);
            UnionManager.showProgressDialog(controller, this.activity);
        }
    }
}
