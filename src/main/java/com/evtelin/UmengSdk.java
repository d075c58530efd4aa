/*
 * Adapts the AnalyticsSdk interface to Umeng analytics. The three-argument event method copies the
 * caller's map, turns some values into integers, adds channel and device identifiers from
 * AdIdHelper, passes the result through EventMapConverter and sends it with MobclickAgent,
 * sometimes under a name built from map entries. The pay methods forward straight to UMGameAgent.
 * init registers EventMapConverter with the context, while the shorter event overloads and the
 * lifecycle callbacks do nothing.
 */
package com.evtelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.zicexh.AdIdHelper;

import java.util.HashMap;

import game.common.core.util.strings.StringDecoder;
import game.common.core.util.strings.TextDecoder;
import app.asset.loader.LogHelper;
import app.analytics.AnalyticsSdk;
import app.analytics.bridge.EventMapConverter;

public class UmengSdk extends AnalyticsSdk {
    private static final String DEFAULT_VALUE = null;
    @Override
    public void event(Context context, String eventId, HashMap<String, String> map) {
        LogHelper.logDebugDetail(TextDecoder.decode(new byte[]{}, 176), TextDecoder.decode(new byte[]{}, 192) + eventId);
        HashMap map2 = new HashMap<>();
        String mapValue;
        // Picks a suffix from the event id. Ids that match none of the six cases leave mapValue
        // empty, so the event is later sent under its own id.
        if(eventId.equals(TextDecoder.decode(new byte[]{}, 48))) {
            mapValue = StringDecoder.decode(new byte[]{}, 143);
        }else if(eventId.equals(StringDecoder.decode(new byte[]{}, 126))) {
            mapValue = StringDecoder.decode(new byte[]{}, 250);
        }else if(eventId.equals(TextDecoder.decode(new byte[]{}, 199))) {
            mapValue = StringDecoder.decode(new byte[]{}, 211);
        }else if(eventId.equals(TextDecoder.decode(new byte[]{}, 44))) {
            mapValue = TextDecoder.decode(new byte[]{}, 163);
        }else if(eventId.equals(TextDecoder.decode(new byte[]{}, 145))) {
            mapValue = StringDecoder.decode(new byte[]{}, 186);
        }else if(eventId.equals(TextDecoder.decode(new byte[]{}, 98))) {
            mapValue = TextDecoder.decode(new byte[]{}, 180);
        }else {
            mapValue = "";
        }
        // One key is skipped and every other entry is copied into a new map, so the caller's map
        // is not modified here.
        for(String key : map.keySet()) {
            if(TextDecoder.decode(new byte[]{}, 101).equals(key)) continue;
            String value = map.get(key);
            // values of matching keys are sent as numbers when they parse as integers
            if(key.contains(TextDecoder.decode(new byte[]{}, 65)) && !TextUtils.isEmpty(value)) {
                // A value such as "12" becomes Integer 12, while "1.5" or "99999999999" makes
                // Integer.valueOf throw, so the string is kept as is.
                try {
                    map2.put(key , Integer.valueOf(value));
                }catch (Exception e) {
                    map2.put(key , value);
                }
            }else {
                map2.put(key , value);
            }
        }
        // Channel, IMEI and hashed id are added even when they are empty or null. The next two ids
        // are added only when they are non-empty.
        map2.put(StringDecoder.decode(new byte[]{}, 133), AdIdHelper.getChannel());
        map2.put(TextDecoder.decode(new byte[]{}, 165), AdIdHelper.getDeviceImei());
        map2.put(StringDecoder.decode(new byte[]{}, 241), AdIdHelper.getHashedFullId());
        if(!TextUtils.isEmpty(AdIdHelper.getOrCreateId())) {
            map2.put(StringDecoder.decode(new byte[]{}, 83), AdIdHelper.getOrCreateId());
        }
        if(!TextUtils.isEmpty(AdIdHelper.getStoredId3())) {
            map2.put(TextDecoder.decode(new byte[]{}, 255), AdIdHelper.getStoredId3());
        }
        LogHelper.logDebugDetail(TextDecoder.decode(new byte[]{}, 241), TextDecoder.decode(new byte[]{}, 10) + eventId + TextDecoder.decode(new byte[]{}, 5) + mapValue + TextDecoder.decode(new byte[]{}, 222) + map2.toString());
        // Every branch below sends this converted map, not map2.
        HashMap mapEvents = EventMapConverter.convert(map2);
        // With a non-empty suffix the event can be sent twice. It goes out once under a name built
        // from one map entry when the id matches one of three ids, and then always under a name
        // joining another entry, the state and the suffix.
        if(mapValue.length() > 0) {
            if(eventId.equals(TextDecoder.decode(new byte[]{}, 87)) || eventId.equals(StringDecoder.decode(new byte[]{}, 1)) || eventId.equals(TextDecoder.decode(new byte[]{}, 154))) {
                // If this entry is absent, name is null and the concatenation puts "null" into the
                // event name.
                String name = (String) map.get(TextDecoder.decode(new byte[]{}, 34));
                MobclickAgent.onEventObject(context , TextDecoder.decode(new byte[]{}, 175) + name + TextDecoder.decode(new byte[]{}, 99) + mapValue, mapEvents);
            }
            String state = map.get(StringDecoder.decode(new byte[]{}, 93));
            // A suffix containing this substring replaces the state read from the map.
            if(mapValue.contains(TextDecoder.decode(new byte[]{}, 15))) {
                state = TextDecoder.decode(new byte[]{}, 41);
            }
            String S = (String) map.get(TextDecoder.decode(new byte[]{}, 27));
            MobclickAgent.onEventObject(context, StringDecoder.decode(new byte[]{}, 174) + S + StringDecoder.decode(new byte[]{}, 123) + state + TextDecoder.decode(new byte[]{}, 43) + mapValue, mapEvents);
        }else {
            MobclickAgent.onEventObject(context , eventId, mapEvents);
        }
    }

    @Override
    public void pay(double money, double coin, int source) {
        // Forwarded unchanged to UMGameAgent, with no event map or identifiers added.
        UMGameAgent.pay(money, coin, source);
    }

    @Override
    public void pay(double money, String item, int number, double price, int source) {
        UMGameAgent.pay(money, item, number, price, source);
    }

    @Override
    public void event(Context context, String eventId) {
    }

    @Override
    public void event(Context context, String eventId, String label) {
    }

    @Override
    public boolean init(Context context) {
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 226), TextDecoder.decode(new byte[]{}, 114));
        // Registers the converter with the context and returns true whatever happens.
        EventMapConverter.register(context);
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }
}
