package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * Stand-in for the channel-reader library's V2 (signing block) reader; the block's channel entry is not known here,
 * so it reports no channel.
 */
public class V2ChannelReader {
    public static ChannalInfo readChannl(File apk, String packageName) {
        return new ChannalInfo(null, null);
    }
}
