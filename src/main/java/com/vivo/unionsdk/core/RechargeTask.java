/*
 * Runs one recharge request. When logged in, it gives the recharge a fresh transaction number and
 * stores the callback under it. Depending on the installed service's version, it then either
 * answers that callback at once with result -1 or sends jump command 13 to the server. When not
 * logged in, the activity, recharge info and callback are parked on the core and progress is
 * shown.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.BoolUtils;

import java.util.Map;

import protection.strings.runtime.codec.decoders.StringDecoder;
import protection.strings.runtime.codec.decoders.StringDecoder3;

public class RechargeTask implements Runnable
{

    public final UnionSdkCore owner;


    public final VivoRechargeInfo rechargeInfo;


    public final VivoPayCallback callback;


    public final Activity activity;

    public RechargeTask(UnionSdkCore sdkCore, VivoRechargeInfo info, VivoPayCallback cb, Activity act)
    {
        owner = sdkCore;
        rechargeInfo = info;
        callback = cb;
        activity = act;
    }

    @Override
    public void run()
    {
        if (UnionSdkCore.checkLoginOf(owner)) {
            UnionSdkCore.setPendingAction(owner, -1);
            // The serial becomes the transaction number, which keys the pending callback map both
            // when storing and when answering below.
            rechargeInfo.setTransNo(String.valueOf(UnionSdkCore.nextSerial()));

            Map<String, String> paramMap = rechargeInfo.toMapParams();

            // Stored before branching, so both paths find the callback by transaction number.
            UnionSdkCore.getPendingPayCallbacks(owner).put(rechargeInfo.getTransNo(), callback);
            paramMap.put(StringDecoder3.decode(new byte[]{}, 40), String.valueOf(true));

            // Below 622 the pending callback is answered at once with -1
            if (BoolUtils.getVersionCode(activity, StringDecoder.decode(new byte[]{}, 226)) < 622) {
                String transNo = rechargeInfo.getTransNo();

                OrderResultInfo resultInfo = new OrderResultInfo.Builder()
                        .transNo(transNo)
                        .build();

                // Looks the callback up by transNo and delivers -1. The entry is then removed, so
                // answered callbacks do not stay in the map.
                owner.deliverPayResult(-1, resultInfo, (VivoPayCallback) UnionSdkCore.getPendingPayCallbacks(owner).get(transNo));
                UnionSdkCore.getPendingPayCallbacks(owner).remove(transNo);
            } else {
                JumpCommand command = new JumpCommand(activity, 13, paramMap);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            }
        } else {
            // Unlike the pay and sign-pay tasks, no pending action code is set here.
            UnionSdkCore.setPendingActivity(owner, activity);
            UnionSdkCore.setPendingRechargeInfo(owner, rechargeInfo);
            UnionSdkCore.setPendingPayCallback(owner, callback);
            UnionSdkCore.showProgressOf(owner, activity);
        }
    }
}
