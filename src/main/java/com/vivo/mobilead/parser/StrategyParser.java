/*
 * Parses a strategy reply. It logs the whole JSON, reads a status code and message, and turns any
 * code other than 1 into a DataLoadError. On success it passes the nested strategy object to
 * StrategyManager and returns the StrategyModel that save produces. A null input returns null
 * instead of throwing.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.model.StrategyModel;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;
import org.json.JSONObject;

import strings.encoded.runtime.decode.support.StringDecoder;
import strings.encoded.runtime.decode.support.StringDecoder3;

public class StrategyParser extends BaseParser {
    private static final String TAG = null;
    @Override
    public Object parseData(JSONObject jsonObject) throws DataLoadError, JSONException {
        if (jsonObject != null) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 73), StringDecoder3.decode(new byte[]{}, 235) + jsonObject);
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 221), jsonObject);
            String msg = JsonParserUtil.getString(StringDecoder3.decode(new byte[]{}, 153), jsonObject);
            VADLog.d(StringDecoder3.decode(new byte[]{}, 140), StringDecoder3.decode(new byte[]{}, 86) + code + StringDecoder3.decode(new byte[]{}, 42) + msg);
            if (code != 1) {
                // The server code and message are mapped through Error before throwing, as in the
                // ad item parser.
                throw new DataLoadError(com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(code),
                        com.vivo.mobilead.unified.base.config.Error.vivoServerMsgConvert(code, msg));
            }
            JSONObject strategyObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 32), jsonObject);
            // A missing object is only logged; save is still called with null, so StrategyManager
            // decides what a null strategy yields.
            if (strategyObject == null) {
                VADLog.d(StringDecoder3.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 248));
            }  else {
                VADLog.d(StringDecoder.decode(new byte[]{}, 230), StringDecoder3.decode(new byte[]{}, 49));
            }
            StrategyModel model = StrategyManager.getInstance().save(strategyObject);
            return model;
        }
        return null;
    }
}
