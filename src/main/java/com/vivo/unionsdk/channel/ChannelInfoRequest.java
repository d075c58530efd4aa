/*
 * Builds a two-entry parameter map from the channel and the package name and sends it through
 * NetRequest. ChannelInfoParser reads the response, and QueryListener passes the outcome on to the
 * given ResultCallback.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.NetRequest;

import java.util.HashMap;

import strguard.runtime.core.text.decode.StringDecoder;
import strguard.runtime.core.text.decode.StringUnpacker;

public class ChannelInfoRequest {
    public static void queryChannelInfo(String packageName, String channel, ChannelInfoLoader.ResultCallback resultCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringUnpacker.decode(new byte[]{}, 233), channel);
        hashMap.put(StringDecoder.decode(new byte[]{}, 154), packageName);
        QueryListener queryListener = new QueryListener(resultCallback);
        ChannelInfoParser channelInfoParser = new ChannelInfoParser();
        NetRequest.send(StringUnpacker.decode(new byte[]{}, 60), hashMap, queryListener, channelInfoParser);
    }
}
