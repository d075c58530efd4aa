package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.StringDecoder2;

public final class ChannelInfoParser extends DataParser {
    @Override
    public DataResult parseData(JSONObject obj) {
        ChannelData data = new ChannelData();
        data.setChannel(JsonUtils.getString(obj, StringDecoder2.decode(new byte[]{}, 236)));
        data.setMessage(JsonUtils.getText(obj, StringDecoder.decode(new byte[]{}, 222)));
        data.setSuccess(JsonUtils.getFlag(obj, StringDecoder2.decode(new byte[]{}, 53)));
        return data;
    }
}
