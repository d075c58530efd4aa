/*
 * Starts a PackageCheckTask on the given context only when UnionManager reports self-check
 * enabled, logging a debug message first; otherwise it does nothing.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;

import com.vivo.unionsdk.pay.UnionManager;
import com.vivo.unionsdk.utils.Logger;

import shield.runtime.strings.codec.decoder.StringDecoder;
import shield.runtime.strings.codec.decoder.StringDecoder2;

public class StartupChecker {

    public static void startIfEnabled(Context context) {
        if (UnionManager.getInstance().isSelfCheck()) {
            Logger.debug(StringDecoder.instance(new byte[]{}, 106), StringDecoder2.timer(new byte[]{}, 161));
            new PackageCheckTask(context).execute((Void) null);
        }
    }
}
