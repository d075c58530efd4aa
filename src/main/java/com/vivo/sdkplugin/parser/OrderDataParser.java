/*
 * Maps the upload reply onto an OrderInfo by reading one nested object and copying seven of its
 * fields, three as ints and four as strings.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.OrderInfo;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.JsonParseUtil;

import org.json.JSONObject;

import strings.strings.strings.decoder.decoder.StringDecoder;
import strings.strings.strings.decoder.decoder.StringDecoder2;

public class OrderDataParser extends DataParser {
    @Override
    public LoadResult parseData(JSONObject data) {
        // An OrderInfo is returned on every path, even when the nested object is absent, in which
        // case its fields keep whatever values a new OrderInfo starts with.
        OrderInfo orderInfo = new OrderInfo();
        String dataKey = StringDecoder.decode(new byte[0], 87);
        JSONObject value = JsonParseUtil.getJSONObject(data, dataKey);
        // A null from JsonParseUtil.getJSONObject skips all field reads, so a reply without the
        // nested object gives an empty OrderInfo instead of an exception.
        if (value != null) {
            String orderNumberKey = StringDecoder2.decode(new byte[0], 43);
            orderInfo.setOrderNumber(JsonParseUtil.getString(value, orderNumberKey));
            String statusKey = StringDecoder2.decode(new byte[0], 5);
            // Status, amount and type are read with getInt, while order number, title, trans
            // number and message are read with getString.
            orderInfo.setStatus(JsonParseUtil.getInt(value, statusKey));
            String titleKey = StringDecoder.decode(new byte[0], 9);
            orderInfo.setTitle(JsonParseUtil.getString(value, titleKey));
            String amountKey = StringDecoder2.decode(new byte[0], 34);
            orderInfo.setAmount(JsonParseUtil.getInt(value, amountKey));
            String typeKey = StringDecoder2.decode(new byte[0], 24);
            orderInfo.setType(JsonParseUtil.getInt(value, typeKey));
            String transNoKey = StringDecoder2.decode(new byte[0], 20);
            orderInfo.setTransNo(JsonParseUtil.getString(value, transNoKey));
            String messageKey = StringDecoder2.decode(new byte[0], 158);
            orderInfo.setMessage(JsonParseUtil.getString(value, messageKey));
        }
        return orderInfo;
    }
}
