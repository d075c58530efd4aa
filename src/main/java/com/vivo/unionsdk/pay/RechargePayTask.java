/*
 * Sends a recharge request to the server once the user is logged in; otherwise it stores the
 * activity, recharge info and callback in the manager and shows a progress dialog. A logged-in run
 * gives the request a new transaction number and registers the callback under it. It then checks
 * the installed version code of a fixed package. Below 622 it reports failure at once through the
 * manager; otherwise it sends JumpCommand 13.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.AppInfoUtils;

import java.util.Map;

import guard.runtime.strings.codec.impl.StringDecoder;
import guard.runtime.strings.codec.impl.StringDecoder2;

public class RechargePayTask implements Runnable {
    public final Activity activity;
    public final VivoPayCallback callback;
    public final UnionManager manager;
    public final VivoRechargeInfo rechargeInfo;

    public RechargePayTask(UnionManager unionManager, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback, Activity activity) {
        this.manager = unionManager;
        this.rechargeInfo = vivoRechargeInfo;
        this.callback = vivoPayCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionManager.checkLoginState(this.manager)) {
            UnionManager.setPendingAction(this.manager, -1);
            // The sequence number is set before toMapParams and before the callback is stored, so
            // the parameters and the callback key carry the same transaction number.
            this.rechargeInfo.setTransNo(String.valueOf(UnionManager.nextSequence()));
            Map<String, String> mapParams = this.rechargeInfo.toMapParams();
            UnionManager.getPayCallbacks(this.manager).put(this.rechargeInfo.getTransNo(), this.callback);
            mapParams.put(StringDecoder.instance(new byte[]{}, 84), String.valueOf(true));
            // For example, version 621 gives a -1 result to the callback stored under this
            // transNo, and that entry is then removed so nothing is left waiting. Version 622 goes
            // on to send command 13.
            if (AppInfoUtils.getInstalledVersionCode(this.activity, StringDecoder2.instance(new byte[]{}, 244)) < 622) {
                String transNo = this.rechargeInfo.getTransNo();
                this.manager.notifyPayResult(-1, new OrderResultInfo.Builder().transNo(transNo).build(), UnionManager.getPayCallbacks(this.manager).get(transNo));
                UnionManager.getPayCallbacks(this.manager).remove(transNo);
                return;
            }
            CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), new JumpCommand(this.activity, 13, mapParams));
            return;
        }
        // The deferred recharge keeps its activity, info and callback in the manager for a later
        // replay.
        UnionManager.setPendingActivity(this.manager, this.activity);
        UnionManager.setPendingRechargeInfo(this.manager, this.rechargeInfo);
        UnionManager.setPendingPayCallback(this.manager, this.callback);
        UnionManager.showProgressDialog(this.manager, this.activity);
    }
}
