/*
 * Delivers one channel result on whatever thread runs it: picks the value, hands it to each
 * callback in the loader's list, empties that list, then logs the value.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.StringDecoder2;

public class CallbackNotifier implements Runnable {
    public final ChannelInfoLoader manager;
    public final String channel;

    public CallbackNotifier(ChannelInfoLoader manager, String channel) {
        this.manager = manager;
        this.channel = channel;
    }

    @Override
    public void run() {
        // A null channel becomes ""; when the loader reports mode 1, its own stored channel
        // overrides this value.
        String result = channel == null ? "" : channel;
        if (ChannelInfoLoader.getMode(manager) == 1) {
            result = ChannelInfoLoader.getChannel(manager);
        }

        for (int i = 0; i < ChannelInfoLoader.getCallbacks(manager).size(); i++) {
            ChannelInfoLoader.getCallbacks(manager).get(i).onReadResult(result);
        }
        // Clearing after delivery makes callbacks one-shot, so a later request must add itself to
        // the list again.
        ChannelInfoLoader.getCallbacks(manager).clear();

        String info = StringDecoder.decode(new byte[]{}, 44) + result;
        Logger.d(StringDecoder2.decode(new byte[]{}, 99), info);
    }
}
