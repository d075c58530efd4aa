/*
 * Dismisses the progress indicator shown for the activity, then shows a short toast with a
 * resource string through the core's context, unless the core has no login helper or the helper
 * reports status 0.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceHelper;

import stringguard.runtime.text.codec.decoder.StringDecoder;

public class ActivityToastTask implements Runnable {
    public final Activity activity;
    public final UnionSdkCore owner;

    public ActivityToastTask(UnionSdkCore unionSdkCore, Activity activity) {
        this.owner = unionSdkCore;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Dismissal runs first, so the progress goes away even when no toast follows.
        UnionSdkCore.dismissProgressOf(this.owner, this.activity);
        // A missing helper and status 0 both end the task quietly.
        if (UnionSdkCore.getLoginHelper(this.owner) == null || UnionSdkCore.getLoginHelper(this.owner).getStatus() == 0) {
            return;
        }
        Toast.makeText(UnionSdkCore.getContext(this.owner), ResourceHelper.getString(StringDecoder.client(new byte[]{}, 10)), 0).show();
    }
}
