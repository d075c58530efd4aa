/*
 * Reschedules the manager's client task whenever a package broadcast names one fixed package and
 * carries one of two fixed actions. For both actions it cancels any queued run of that task on the
 * manager's main handler and then posts it again 500 ms later. Broadcasts for any other package,
 * or with any other action, are only logged.
 */
package com.vivo.unionsdk.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.Logger;

import guard.runtime.strings.codec.impl.StringDecoder;
import guard.runtime.strings.codec.impl.StringDecoder2;

public class PackageChangeReceiver extends BroadcastReceiver {
    public final UnionManager manager;

    public PackageChangeReceiver(UnionManager unionManager) {
        this.manager = unionManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String str;
        String action = intent.getAction();
        // The package name is taken from the scheme-specific part of the data URI; with no data it
        // stays null, and the check below still works because equals is called on the fixed
        // string, not on str.
        Uri data = intent.getData();
        if (data != null) {
            str = data.getSchemeSpecificPart();
        } else {
            str = null;
        }
        Logger.debug(StringDecoder.instance(new byte[]{}, 41), StringDecoder2.instance(new byte[]{}, 173) + action + StringDecoder.instance(new byte[]{}, 70) + str);
        if (StringDecoder.instance(new byte[]{}, 46).equals(str)) {
            if (StringDecoder2.instance(new byte[]{}, 108).equals(action)) {
                // Removing before posting debounces the task: three broadcasts 100 ms apart lead
                // to a single run, 500 ms after the last one, not three runs.
                UnionManager.getMainHandler(this.manager).removeCallbacks(UnionManager.getClientTask(this.manager));
                UnionManager.getMainHandler(this.manager).postDelayed(UnionManager.getClientTask(this.manager), 500L);
            } else if (StringDecoder2.instance(new byte[]{}, 141).equals(action)) {
                UnionManager.getMainHandler(this.manager).removeCallbacks(UnionManager.getClientTask(this.manager));
                UnionManager.getMainHandler(this.manager).postDelayed(UnionManager.getClientTask(this.manager), 500L);
            }
        }
    }
}
