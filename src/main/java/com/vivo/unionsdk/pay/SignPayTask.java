/*
 * Starts a sign-pay request when the user is logged in; otherwise it stores it as pending action 5
 * with its activity, info and callback and shows a progress dialog. A logged-in run validates the
 * info and checks session state. It then registers the callback under the agreement number, fills
 * a missing uid from the plugin registry and sends JumpCommand 49. Failures are reported straight
 * to the callback: -3 for invalid info, -1 for a failed state check.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.Logger;

import guard.runtime.strings.codec.impl.StringDecoder;

public class SignPayTask implements Runnable {
    public final Activity activity;
    public final SignPayResultCallback callback;
    public final UnionManager manager;
    public final SignPayInfo signPayInfo;

    public SignPayTask(UnionManager unionManager, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback, Activity activity) {
        this.manager = unionManager;
        this.signPayInfo = signPayInfo;
        this.callback = signPayResultCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionManager.checkLoginState(this.manager)) {
            UnionManager.setPendingAction(this.manager, -1);
            // Invalid info is rejected before any callback is stored, so the -3 result is the only
            // notice the caller gets.
            if (!this.signPayInfo.check()) {
                Logger.error(StringDecoder.instance(new byte[]{}, 45), this.signPayInfo.toString());
                this.callback.onSignPayResult(-3, null);
            } else if (UnionManager.getSessionManager(this.manager).checkState(this.activity)) {
                // Callbacks are keyed by the CP agreement number, so a second request with the
                // same number replaces the first one's callback.
                UnionManager.getSignPayCallbacks(this.manager).put(this.signPayInfo.getCpAgreementNo(), this.callback);
                if (TextUtils.isEmpty(this.signPayInfo.getUid())) {
                    // The uid comes from the identifier of the plugin registered for the host
                    // package; if no plugin is found, the uid stays empty and the command is still
                    // sent.
                    PluginInfo pluginByPackage = PluginRegistry.getInstance().getPluginByPackage(UnionManager.getHostPackageOf(this.manager));
                    if (pluginByPackage != null) {
                        this.signPayInfo.setUid(pluginByPackage.getIdentifier());
                    }
                }
                JumpCommand jumpCommand = new JumpCommand(this.activity, 49, this.signPayInfo.toMapParams());
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), jumpCommand);
            } else {
                this.callback.onSignPayResult(-1, null);
            }
        } else {
            // Pending action 5 marks a deferred sign-pay request for the manager to resume after
            // login.
            UnionManager.setPendingAction(this.manager, 5);
            UnionManager.setPendingActivity(this.manager, this.activity);
            UnionManager.setPendingSignInfo(this.manager, this.signPayInfo);
            UnionManager.setPendingSignCallback(this.manager, this.callback);
            UnionManager.showProgressDialog(this.manager, this.activity);
        }
    }
}
