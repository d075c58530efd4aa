/*
 * Turns a server response into a list of ad items, or throws a RequestException when the response
 * reports failure or has no list. It reads a result code and message, logs them, and treats only
 * code 1 as success. The scene type and sub type given to the constructor decide whether one
 * particular failure code also disables the exit float feature. A null input and a missing list
 * both end in the same fallback exception.
 */
package com.vivo.mobilead.json;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protect.text.text.codec.codec.StringDecoder;
import protect.text.text.codec.codec.StringDecoder2;

public class AdListParser extends BaseParser {

    private int sceneType;
    private int subType;

    public AdListParser(int sceneType, int subType) {
        this.sceneType = sceneType;
        this.subType = subType;
    }

    @Override
    public Object parseData(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject != null) {
            int resultCode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 230), jsonObject);
            String resultMsg = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 213), jsonObject);
            String msg = StringDecoder2.decode(new byte[]{}, 44) + resultCode + StringDecoder.decode(new byte[]{}, 255) + resultMsg;
            LogUtil.log(StringDecoder.decode(new byte[]{}, 191), msg);
            if (resultCode != 1) {
                // Only code 20240401 together with scene type 5 and sub type 43 turns the exit
                // float singleton off. Every failure code, including this one, still throws below.
                if (resultCode == 20240401 && sceneType == 5 && subType == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(ErrorMessages.getErrorCode(resultCode), ErrorMessages.getMessageOrDefault(resultCode, resultMsg));
            }
            JSONArray array = JsonParserUtil.getJSONArray(StringDecoder2.decode(new byte[]{}, 65), jsonObject);
            if (array != null) {
                List<AdItem> list = new ArrayList<>();
                // Each element becomes an AdItem, in array order. An empty array gives an empty
                // list rather than an error. A non-object element makes getJSONObject throw a
                // JSONException, which propagates.
                for (int i = 0; i < array.length(); i++) {
                    AdItem item = new AdItem(array.getJSONObject(i));
                    list.add(item);
                }
                return list;
            }
        }

        // Reached for a null input or a successful response whose array field is absent, so both
        // cases report code 402121.
        throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 127));
    }
}
