package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

/**
 * Stand-in for the channel-reader library's network lookup: the lookup server is not known, so it answers that there
 * is no channel.
 */
public class NetChannelReader {
    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        callback.onReadResult(null);
    }
}
