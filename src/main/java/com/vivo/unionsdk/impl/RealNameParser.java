/*
 * Turns the real-name query response into a RealNameInfo by reading two string fields from the
 * JSON. SdkImpl.queryRealNameInfo passes it to NetRequest.send together with a RealNameCallback.
 */
package com.vivo.unionsdk.impl;

import org.json.JSONObject;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.JsonParseUtil;

import protect.protect.protect.strings.strings.StringDecoder;
import protect.protect.protect.strings.strings.TextDecoder;

public class RealNameParser extends DataParser {

    public final SdkImpl owner;

    public RealNameParser(SdkImpl sdkImpl) {
        owner = sdkImpl;
    }

    @Override
    public boolean ignorResultCodeCheck() {
        return true;
    }

    @Override
    public LoadResult parseData(JSONObject jsonObject) {
        RealNameInfo info = new RealNameInfo();
        info.setRealName(JsonParseUtil.getString(jsonObject, TextDecoder.decode(new byte[]{}, 175)));
        info.setStatus(JsonParseUtil.getString(jsonObject, StringDecoder.decode(new byte[]{}, 252)));
        // The RealNameInfo is returned as a LoadResult, so it must be a LoadResult subtype for
        // this to compile.
        return info;
    }
}
