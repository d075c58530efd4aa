/*
 * Reads five int extras from the current sticky broadcast for one action and returns them in a map
 * under five keys. The Context comes from ContextHolder.context. An empty map is returned when
 * there is no context, when no matching sticky broadcast exists, or when reading the intent fails.
 * Extras missing from the intent take default values instead.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.HashMap;
import java.util.Map;

import stringguard.core.runtime.codec.impl.StringDecoder;
import stringguard.core.runtime.codec.impl.StringDecoder2;

public final class StickyIntentInfo {

    public static Map<String, Integer> getStickyExtras() {
        Map<String, Integer> map = new HashMap();
        Context context = ContextHolder.context;
        if (context == null) {
            return map;
        } else {
            // These are declared outside the try so the values read inside it can be used when the
            // map is built below.
            int firstExtra;
            int secondExtra;
            int thirdExtra;
            int fourthExtra;
            int fifthExtra;
            try {
                IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(new byte[0], 7));
                // a null receiver only reads the current sticky broadcast
                Intent stickyIntent = context.registerReceiver(null, intentFilter);
                // No matching sticky broadcast exists, so the result stays empty rather than being
                // filled with defaults.
                if (stickyIntent == null) {
                    return map;
                }

                // Each missing extra yields its default: 0 for every one except the third, which
                // defaults to 100.
                firstExtra = stickyIntent.getIntExtra(StringDecoder2.decode(new byte[0], 32), 0);
                secondExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[0], 0), 0);
                thirdExtra = stickyIntent.getIntExtra(StringDecoder2.decode(new byte[0], 17), 100);
                fourthExtra = stickyIntent.getIntExtra(StringDecoder2.decode(new byte[0], 197), 0);
                fifthExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[0], 239), 0);
            } catch (Exception e) {
                return map;
            }

            // The map keys are separate strings from the extra names. If two keys are equal, the
            // later put overwrites the earlier one and the map holds fewer than five entries.
            String firstKey = StringDecoder2.decode(new byte[0], 242);
            String secondKey = StringDecoder2.decode(new byte[0], 135);
            String thirdKey = StringDecoder2.decode(new byte[0], 134);
            String fourthKey = StringDecoder2.decode(new byte[0], 86);
            String fifthKey = StringDecoder.decode(new byte[0], 157);

            try {
                map.put(firstKey, firstExtra);
                map.put(secondKey, secondExtra);
                map.put(thirdKey, thirdExtra);
                map.put(fourthKey, fourthExtra);
                map.put(fifthKey, fifthExtra);
            } catch (Exception e) {
                return map;
            }

            return map;
        }
    }
}
