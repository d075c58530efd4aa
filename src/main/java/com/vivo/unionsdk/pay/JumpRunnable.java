/*
 * Starts the jump flow when logged in: it clears the pending action, starts a session for the
 * activity, builds a parameter map, reports an event and sends jump command 2 to the server. When
 * not logged in, it instead records pending action 0 and the activity on the manager and shows a
 * progress dialog.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.AppInfoHelper;
import com.vivo.unionsdk.InfoEncoder;
import com.vivo.unionsdk.PrefsManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringguard.runtime.core.text.decode.StringDecoder;
import stringguard.runtime.core.text.decode.StringDecoder2;

public class JumpRunnable
implements Runnable {
    public final UnionManager manager;
    public final Activity activity;

    public JumpRunnable(UnionManager unionManager, Activity activity) {
        this.manager = unionManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionManager.checkLoginState(this.manager)) {
            // -1 replaces the pending marker that the logged-out branch below sets to 0.
            UnionManager.setPendingAction(this.manager, -1);
            if (UnionManager.isDebugMode(this.manager)) {
                Toast.makeText(UnionManager.getContext(this.manager), InfoEncoder.encode(StringDecoder2.timer(new byte[0], 126)), 1).show();
            }
            // A false return from startSession ends the run with no report and no command sent.
            if (!UnionManager.getSessionManager(this.manager).startSession(this.activity, UnionManager.getAppType3(this.manager))) return;
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // The map gets one entry set to the string "false" and one holding the channel from
            // AppInfoHelper. A third key is set to "true" only when the stored preference flag for
            // this package is set, so with the flag unset the command carries just two entries.
            String value = String.valueOf(false);
            hashMap.put(StringDecoder.instance(new byte[0], 51), value);
            value = AppInfoHelper.from(UnionManager.getContext(this.manager)).getChannel();
            hashMap.put(StringDecoder.instance(new byte[0], 186), value);
            if (PrefsManager.getInstance(this.activity).getFlag(this.activity.getPackageName(), false)) {
                Logger.d(StringDecoder2.timer(new byte[0], 14), StringDecoder.instance(new byte[0], 196));
                value = String.valueOf(true);
                hashMap.put(StringDecoder.instance(new byte[0], 214), value);
            }
            ReportHelper.reportValues(UnionManager.getContext(this.manager), StringDecoder.instance(new byte[0], 199), new String[]{StringDecoder.instance(new byte[0], 141)});
            JumpCommand jumpCommand = new JumpCommand(this.activity, 2, hashMap);
            CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), jumpCommand);
        } else {
            UnionManager.setPendingAction(this.manager, 0);
            UnionManager.setPendingActivity(this.manager, this.activity);
            UnionManager.showProgressDialog(this.manager, this.activity);
            Logger.d(StringDecoder.instance(new byte[0], 243), StringDecoder2.timer(new byte[0], 235));
        }
    }
}
