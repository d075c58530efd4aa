/*
 * When the SDK core reports self-check mode, startLoading logs a message and starts a
 * ManifestChecker for the given context with a single null argument. Otherwise it does nothing.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;

import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.utils.Logger;

import protect.strings.runtime.text.decode.StringDecoder;
import protect.strings.runtime.text.decode.StringDecoder3;

public class PackageBootstrap {
    public static void startLoading(Context context) {
        if (UnionSdkCore.getInstance().isSelfCheck()) {
            Logger.i(StringDecoder.client(new byte[] {}, 247),
                    StringDecoder3.timer(new byte[] {}, 13));
            new ManifestChecker(context).execute(new Void[] {
                null
            });
        }
    }
}
