/*
 * Reads five integer extras from the current sticky broadcast matching one decoded action. It
 * returns them in a map under separately decoded keys. It relies on the shared application context
 * in AppContext and returns an empty map when that context or the sticky intent is missing.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import stringcodec.runtime.internal.decode.core.StringDecoder;
import stringcodec.runtime.internal.decode.core.TextDecoder;
import com.vivo.mobilead.antifraud.errors.AppContext;

public final class StickyIntentReader {

    /**
     * The method never throws. On any exception it returns whatever entries were put before the
     * failure.
     */
    public static Map<String, Integer> readExtras() {
        Map<String, Integer> extras = new HashMap<>();

        Context context = AppContext.context;
        if (context == null) {
            return extras; // Return empty map if context is null
        }

        try {
            // Passing a null receiver registers nothing and only returns the last sticky intent
            // for the action, or null if none has been broadcast.
            Intent intent = context.registerReceiver(null, new IntentFilter(StringDecoder.decode(new byte[]{}, 236)));
            if (intent == null) {
                return extras; // Return empty map if intent is null
            }

            // An absent extra reads as its default: 0 for four of them and 100 for the third.
            int firstExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 213), 0);
            int secondExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 192), 0);
            int thirdExtra = intent.getIntExtra(TextDecoder.decode(new byte[]{}, 91), 100);
            int fourthExtra = intent.getIntExtra(TextDecoder.decode(new byte[]{}, 32), 0);
            int fifthExtra = intent.getIntExtra(TextDecoder.decode(new byte[]{}, 237), 0);

            // All five reads finish before any put, so a failure while reading leaves the map
            // empty.
            extras.put(TextDecoder.decode(new byte[]{}, 35), firstExtra);
            extras.put(StringDecoder.decode(new byte[]{}, 219), secondExtra);
            extras.put(TextDecoder.decode(new byte[]{}, 94), thirdExtra);
            extras.put(TextDecoder.decode(new byte[]{}, 136), fourthExtra);
            extras.put(TextDecoder.decode(new byte[]{}, 212), fifthExtra);
        } catch (Exception e) {
            // ignored
        }

        return extras;
    }

}
