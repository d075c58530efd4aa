/*
 * Maps the server's status code from the channel-info request onto ChannelManager's status, then
 * hands the returned channel to the manager's queued callbacks.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.PrefsManager;
import com.vivo.unionsdk.report.ReportHelper;

import stringguard.runtime.runtime.codec.codec.StringDecoder;

public class ManagerReadCallback implements ChannelManager.ChannelReadCallback {
    public final ChannelManager manager;

    public ManagerReadCallback(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int status, String channel) {
        switch (status) {
            case 0:
                ChannelManager.setStatus(manager, ChannelManager.STATUS_NET);
                break;
            // Only a 1 is persisted, so a later loadChannel restores STATUS_SEND and answers
            // without the network.
            case 1:
                ChannelManager.setStatus(manager, ChannelManager.STATUS_SEND);
                PrefsManager.getInstance(ChannelManager.getContext(manager)).setChannelStatus(ChannelManager.STATUS_SEND);
                break;
            // Any other code, for example 5, resets the status to STATUS_INITIAL and is reported
            // as the string "5".
            default:
                ChannelManager.setStatus(manager, ChannelManager.STATUS_INITIAL);
                ReportHelper.reportValues(ChannelManager.getContext(manager),
                        StringDecoder.decode(new byte[]{}, 225), new String[]{String.valueOf(status)});
                break;
        }
        // Callbacks are notified for every code, including unexpected ones.
        ChannelManager.notifyResult(manager, channel);
    }
}
