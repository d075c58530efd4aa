/*
 * Parses a pay-result JSON object into a ParsedInfo, which is returned as the DataResult. Two
 * string fields, data and extra, are each read through JsonUtils under a key produced by a decoder
 * call. ignorResultCodeCheck always answers true.
 */
package com.vivo.unionsdk.impl;

import org.json.JSONObject;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import guard.text.text.codec.codec.StringDecoder;
import guard.text.text.codec.codec.StringDecoder2;

public class PayResultParser extends DataParser {
	public final VivoSdkImpl source;

	public PayResultParser(VivoSdkImpl sdkImpl) {
		this.source = sdkImpl;
	}

	@Override
	public boolean ignorResultCodeCheck() {
		return true;
	}

	@Override
	public DataResult parseData(JSONObject json) {
		ParsedInfo info = new ParsedInfo();
		String data = JsonUtils.getString(json,
				StringDecoder.instance(new byte[0], 199));
		info.setData(data);
		String extra = JsonUtils.getString(json,
				StringDecoder2.timer(new byte[0], 130));
		info.setExtra(extra);
		return info;
	}
}
