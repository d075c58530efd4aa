package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.StringDecoder2;

public class CallbackNotifier implements Runnable {
    public final ChannelManager manager;
    public final String channel;

    public CallbackNotifier(ChannelManager manager, String channel) {
        this.manager = manager;
        this.channel = channel;
    }

    @Override
    public void run() {
        String result = channel == null ? "" : channel;
        if (ChannelManager.getStatus(manager) == ChannelManager.STATUS_SEND) {
            result = ChannelManager.getChannel(manager);
        }

        for (int i = 0; i < ChannelManager.getCallbacks(manager).size(); i++) {
            ChannelManager.getCallbacks(manager).get(i).onReadResult(result);
        }
        ChannelManager.getCallbacks(manager).clear();

        String info = StringDecoder.decode(new byte[]{}, 44) + result;
        Logger.d(StringDecoder2.decode(new byte[]{}, 99), info);
    }
}
