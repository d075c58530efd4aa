/*
 * Runs one sign-pay request. When logged in, it rejects invalid info with -3 and asks the order
 * manager whether signing can go ahead, answering -1 if not. Otherwise it stores the callback
 * under the CP agreement number, fills a missing uid from the host package's plugin entry and
 * sends jump command 49 to the server. When not logged in, it parks the request as pending action
 * 5 and shows progress.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.Logger;

import protection.strings.runtime.codec.decoders.StringDecoder;

public class SignPayTask implements Runnable {

    public final UnionSdkCore owner;

    public final SignPayInfo signInfo;

    public final SignPayResultCallback callback;

    public final Activity activity;

    public SignPayTask(UnionSdkCore sdkCore, SignPayInfo info, SignPayResultCallback cb, Activity act) {
        owner = sdkCore;
        signInfo = info;
        callback = cb;
        activity = act;
    }

    @Override
    public void run() {
        if (UnionSdkCore.checkLoginOf(owner)) {
            UnionSdkCore.setPendingAction(owner, -1);

            if (!signInfo.check()) {
                Logger.i(StringDecoder.decode(new byte[]{}, 231), signInfo.toString());
                // The -3 answer goes straight to the callback, and nothing is stored or sent.
                callback.onSignPayResult(-3, null);
                return;
            }

            if (UnionSdkCore.getOrderManager(owner).canSignPay(activity)) {
                // Stored before sending, so a result keyed by the agreement number can find it.
                UnionSdkCore.getSignPayCallbacks(owner).put(signInfo.getCpAgreementNo(), callback);

                // A uid set by the caller is kept. Otherwise the registry entry's key is used, and
                // if no entry is found the uid stays empty.
                if (TextUtils.isEmpty(signInfo.getUid())) {
                    PluginDetail find = PluginRegistry.getInstance().findByPackage(UnionSdkCore.getHostPackageOf(owner));
                    if (find != null) {
                        signInfo.setUid(find.getKey());
                    }
                }

                JumpCommand command = new JumpCommand(activity, 49, signInfo.toMapParams());
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            } else {
                callback.onSignPayResult(-1, null);
            }
        } else {
            UnionSdkCore.setPendingAction(owner, 5);
            UnionSdkCore.setPendingActivity(owner, activity);
            UnionSdkCore.setPendingSignPayInfo(owner, signInfo);
            UnionSdkCore.setPendingSignPayCallback(owner, callback);
            UnionSdkCore.showProgressOf(owner, activity);
        }
    }
}
