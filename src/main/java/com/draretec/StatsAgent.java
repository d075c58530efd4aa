/*
 * Sends app events and payment records to Umeng analytics. init logs and starts the SDK through
 * StatsHelper, and the lifecycle and page callbacks do nothing. onEvent copies the caller's data
 * into a new map, turning some values into integers and adding device fields, then sends one or
 * two events depending on whether the event name maps to a label. The pay methods pass their
 * arguments straight to UMGameAgent.
 */
package com.draretec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.ads.identity.DeviceInfo;

import java.util.HashMap;
import java.util.Iterator;

import app.sdk.core.util.log.Logger2;
import app.base.core.util.strings.StringDecoder;
import app.base.core.util.strings.StringDecoder2;
import app.sdk.stats.BaseStatsAgent;
import app.sdk.support.analytics.StatsHelper;

public class StatsAgent  extends BaseStatsAgent {

	private static final String blockedList = null;

	@Override
	public void onActivityResult(Activity activity, int receivAdsCode, int resultCode, Intent data) {

	}

	@Override
	public boolean init(Context context) {
		Logger2.log(StringDecoder2.decode(new byte[]{}, 76),
				StringDecoder2.decode(new byte[]{}, 205));
		StatsHelper.initSdk(context);
		return true;
	}



	@Override
	public void onPageStart(Context context, String receivAdsName) {


	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onEventLabel(Context context, String receivAdsName, String adid) {


	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onEvent(Context context, String eventName,
			HashMap<String, String> data) {
		Logger2.log(StringDecoder2.decode(new byte[]{}, 231),
				StringDecoder.decode(new byte[]{}, 228) + eventName);
		String showLabel = "";
		HashMap<String, Object> filterData = new HashMap<String, Object>();


		// Only the listed event names get a label; any other name leaves showLabel empty, so the
		// event goes out under its own name in the else branch below.
		if (eventName.equals(StringDecoder2.decode(new byte[]{}, 69)))
			showLabel = StringDecoder2.decode(new byte[]{}, 187);
		else if (eventName.equals(StringDecoder.decode(new byte[]{}, 61)))
			showLabel = StringDecoder2.decode(new byte[]{}, 116);
		else if (eventName.equals(StringDecoder.decode(new byte[]{}, 119)))
			showLabel = StringDecoder2.decode(new byte[]{}, 217);
		else if (eventName.equals(StringDecoder2.decode(new byte[]{}, 147)))
			showLabel = StringDecoder.decode(new byte[]{}, 58);
		else if (eventName.equals(StringDecoder.decode(new byte[]{}, 199)))
			showLabel = StringDecoder2.decode(new byte[]{}, 93);
		else if (eventName.equals(StringDecoder.decode(new byte[]{}, 248)))
			showLabel = StringDecoder.decode(new byte[]{}, 192);





		// Both data and eventName must be non-null, since keySet() and equals() are called on them
		// without a check.
		Iterator<String> iter = data.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			// One key is left out of the copied attributes, though it can still be read from data
			// further down.
			if(StringDecoder.decode(new byte[]{}, 236).equals(key))continue;

			String val = data.get(key);
			// values of matching keys are sent as numbers when they parse as one
			if (key.contains(StringDecoder2.decode(new byte[]{}, 209)) && !TextUtils.isEmpty(val)) {
				// Integer.valueOf throws for text such as "4x", "12.5" or a value beyond int
				// range, so "42" is stored as 42 while "4x" stays the string "4x".
				try{
					filterData.put(key, Integer.valueOf(val));
				}catch(Exception e){
					filterData.put(key, val);
				}
			} else {
				filterData.put(key, val);
			}
		}
		// The device fields are added after the copy, so they overwrite any caller key with the
		// same name.
		filterData.put(StringDecoder.decode(new byte[]{}, 170), DeviceInfo.getChannel());
		filterData.put(StringDecoder2.decode(new byte[]{}, 217), DeviceInfo.getContextValue());
		filterData.put(StringDecoder.decode(new byte[]{}, 32), DeviceInfo.getDeviceHash());
		// These two fields are added only when they hold text, so empty values never appear in the
		// map.
		if(!TextUtils.isEmpty(DeviceInfo.getUpdatedValue())){
			filterData.put(StringDecoder2.decode(new byte[]{}, 237), DeviceInfo.getUpdatedValue());
		}
		if(!TextUtils.isEmpty(DeviceInfo.getStoredSetting())){
			filterData.put(StringDecoder2.decode(new byte[]{}, 164), DeviceInfo.getStoredSetting());
		}


		Logger2.log(StringDecoder2.decode(new byte[]{}, 244),
				StringDecoder2.decode(new byte[]{}, 3) + eventName
				+ StringDecoder.decode(new byte[]{}, 183) + showLabel
				+ StringDecoder2.decode(new byte[]{}, 220) + filterData.toString());

		HashMap argsMap = StatsHelper.convertMap(filterData);

		if (showLabel.length() > 0) {
			// For these three names an extra event is sent, named from a prefix, one value from
			// data, a separator and the label.
			if (eventName.equals(StringDecoder2.decode(new byte[]{}, 112)) || eventName.equals(StringDecoder.decode(new byte[]{}, 143))
					|| eventName.equals(StringDecoder.decode(new byte[]{}, 105))) {
				MobclickAgent.onEventObject(
						context,
						StringDecoder.decode(new byte[]{}, 66)
								+ data.get(StringDecoder.decode(new byte[]{}, 155)) + StringDecoder2.decode(new byte[]{}, 128)
								+ showLabel, argsMap);
			}
			// The group part of the name comes from data unless the label contains a set fragment.
			// If the key is absent, concatenation writes "null" into the event name.
			String groupInfo = data.get(StringDecoder2.decode(new byte[]{}, 131));
			if(showLabel.contains(StringDecoder.decode(new byte[]{}, 133)))groupInfo=StringDecoder.decode(new byte[]{}, 21);
			MobclickAgent.onEventObject(context, StringDecoder.decode(new byte[]{}, 134)
					+ data.get(StringDecoder2.decode(new byte[]{}, 110)) + StringDecoder.decode(new byte[]{}, 109)
					+ groupInfo + StringDecoder2.decode(new byte[]{}, 227) + showLabel, argsMap);

		} else {
			// Unlabelled events keep their original name and still carry the added device fields.
			MobclickAgent.onEventObject(context, eventName, argsMap);

		}
	}

	@Override
	public void onPay(double arg0, double arg1, int arg2) {
		UMGameAgent.pay( arg0, arg1, arg2);
	}

	@Override
	public void onPayWithItem(double arg0, String arg1, int arg2, double arg3,
			int arg4) {
		UMGameAgent.pay( arg0, arg1, arg2, arg3,arg4);
	}



}
