/*
 * Forwards broadcasts that have one specific action and carry data to ActivityMonitor.preloadNext,
 * passing the data URI's scheme-specific part as the package name; any other broadcast is ignored.
 */
package com.vivo.mobilead.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import protect.strings.runtime.codec.impl.StringDecoder2;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(StringDecoder2.decode(new byte[]{}, 58)) && intent.getData() != null) {
            ActivityMonitor.getInstance().preloadNext(intent.getData().getSchemeSpecificPart());
        }
    }
}
