/*
 * Parses a response that carries a single ad. It logs the whole JSON, then the result code and
 * message. On code 1 it hands the nested ad object to AdManager, which builds an AdResponse2. Any
 * other code becomes a RequestException, and a null input returns null without error.
 */
package com.vivo.mobilead.json;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdResponse2;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import protect.text.text.codec.codec.StringDecoder;
import protect.text.text.codec.codec.StringDecoder2;

public class AdObjectParser extends BaseParser {

    @Override
    public Object parseData(JSONObject jsonObject) throws RequestException, JSONException {
        AdResponse2 mData = null;
        if (jsonObject != null) {
            String msg = StringDecoder.decode(new byte[]{}, 202) + jsonObject;
            LogUtil.log(StringDecoder2.decode(new byte[]{}, 119), msg);

            int resultCode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 151), jsonObject);
            String resultMsg = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 12), jsonObject);
            String info = StringDecoder2.decode(new byte[]{}, 26) + resultCode + StringDecoder.decode(new byte[]{}, 84) + resultMsg;
            LogUtil.log(StringDecoder2.decode(new byte[]{}, 255), info);
            if (resultCode == 1) {
                JSONObject ad = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 120), jsonObject);
                // A missing ad object is only logged, not rejected. parseAd still receives null,
                // so what comes back in that case is up to AdManager.
                if (ad == null) {
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 214));
                } else {
                    LogUtil.log(StringDecoder2.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 123));
                }
                mData = AdManager.getInstance().parseAd(ad);
            } else {
                // Failure codes are translated through ErrorMessages, the same way as in the list
                // parser.
                throw new RequestException(ErrorMessages.getErrorCode(resultCode), ErrorMessages.getMessageOrDefault(resultCode, resultMsg));
            }
        }
        return mData;
    }
}
