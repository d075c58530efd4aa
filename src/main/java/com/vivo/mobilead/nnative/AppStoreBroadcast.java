/*
 * Sends one broadcast, limited to a single package, through the context held by VivoAdHelper.
 */
package com.vivo.mobilead.nnative;

import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.VivoAdHelper;

import strings.encoded.runtime.decode.support.StringDecoder;

public class AppStoreBroadcast {

    public static void send() {
        Context ctx = VivoAdHelper.from().getContext();
        // Without a context nothing can be sent, so the call returns silently.
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setPackage(StringDecoder.decode(new byte[]{}, 154));
        intent.setAction(StringDecoder.decode(new byte[]{}, 179));
        ctx.sendBroadcast(intent);
    }
}
