/*
 * Dismisses the progress dialog for the activity, then shows a short toast only if a login helper
 * exists and its state is not 0. A zero state, or a missing helper, ends with the dialog gone and
 * no message.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.InfoEncoder;

import stringguard.runtime.core.text.decode.StringDecoder2;

public class StatusToastRunnable
implements Runnable {
    public final UnionManager manager;
    public final Activity activity;

    public StatusToastRunnable(UnionManager unionManager, Activity activity) {
        this.manager = unionManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        UnionManager.dismissProgressDialog(this.manager, this.activity);
        if (UnionManager.getLoginHelper(this.manager) != null && UnionManager.getLoginHelper(this.manager).getState() != 0) {
            Toast.makeText(UnionManager.getContext(this.manager), InfoEncoder.encode(StringDecoder2.timer(new byte[0], 207)), 0).show();
        }
    }
}
