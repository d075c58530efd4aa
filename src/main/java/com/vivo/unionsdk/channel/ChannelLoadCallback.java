/*
 * Maps the server's result code onto the loader's mode and then forwards the returned channel to
 * the loader's listeners.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.report.ReportHelper;

import strguard.runtime.core.text.decode.StringUnpacker;

public class ChannelLoadCallback implements ChannelInfoLoader.ResultCallback {
    public final ChannelInfoLoader loader;

    public ChannelLoadCallback(ChannelInfoLoader channelInfoLoader) {
        this.loader = channelInfoLoader;
    }

    @Override
    public void onChannelResult(int i, String str) {
        // Code 0 sets mode 2, which still lets addCallback query again.
        if (i == 0) {
            ChannelInfoLoader.setMode(this.loader, 2);
        } else if (i != 1) {
            ChannelInfoLoader.setMode(this.loader, 0);
            Context context = ChannelInfoLoader.getContext(this.loader);
            String[] params = {String.valueOf(i)};
            ReportHelper.sendLog(context, StringUnpacker.decode(new byte[]{}, 168), params);
        } else {
            ChannelInfoLoader.setMode(this.loader, 1);
            // Mode 1 is also persisted, so init restores it on the next run and addCallback stops
            // querying.
            ChannelPrefs.getInstance(ChannelInfoLoader.getContext(this.loader)).setMode(1);
        }
        // Dispatch runs for every code, failures included.
        ChannelInfoLoader.dispatchResult(this.loader, str);
    }
}
