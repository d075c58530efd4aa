/*
 * Sends the channel and the host package name to the server through DataLoader and parses the
 * reply with ChannelInfoParser; ChannelRequestCallback is given the caller's callback, which
 * ManagerReadCallback implements.
 */
package com.vivo.unionsdk.channel;

import java.util.HashMap;
import java.util.Map;

import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.StringDecoder2;

public class NetChannelRequester {

    public static void requestChannelInfo(String packageName, String channel,
                                          ChannelManager.ChannelReadCallback callback) {

        Map<String, String> params = new HashMap<>();
        // Both parameter keys and the first DataLoader argument are decoded at call time.
        params.put(StringDecoder2.decode(new byte[]{}, 28), channel);
        params.put(StringDecoder.decode(new byte[]{}, 209), packageName);

        ChannelRequestCallback dataCallback = new ChannelRequestCallback(callback);
        DataParser dataParser = new ChannelInfoParser();
        DataLoader.load(StringDecoder2.decode(new byte[]{}, 252), params, dataCallback, dataParser);
    }
}
