/*
 * Turns the JSON reply of the channel-info request into a ChannelData holding the channel, a
 * message and a success flag, each read under a decoded key; NetChannelRequester hands this parser
 * to DataLoader.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.JsonParseUtil;

import org.json.JSONObject;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.StringDecoder2;

public final class ChannelInfoParser extends DataParser {
    @Override
    public LoadResult parseData(JSONObject obj) {
        ChannelData data = new ChannelData();
        data.setChannel(JsonParseUtil.getString(obj, StringDecoder2.decode(new byte[]{}, 236)));
        data.setMessage(JsonParseUtil.getString(obj, StringDecoder.decode(new byte[]{}, 222)));
        data.setSuccess(JsonParseUtil.getFlag(obj, StringDecoder2.decode(new byte[]{}, 53)));
        return data;
    }
}
