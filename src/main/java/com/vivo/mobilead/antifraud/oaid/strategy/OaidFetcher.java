/*
 * Chooses one identifier source per instance by matching the lowercased device manufacturer, then
 * reads the identifier through that source. The constructor runs the match once and stores the
 * result in the strategy field. getId then delegates to the stored source, passing TIMEOUT_MS, and
 * returns an empty string when nothing matched or no context was given. readBatteryStatus is
 * static and uses no instance state; it reads the application context from AppContextHolder and
 * copies five integer extras from a sticky broadcast.
 */
package com.vivo.mobilead.antifraud.oaid.strategy;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.errors.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import strings.runtime.support.decode.impl.StringDecoder;
import strings.runtime.support.decode.impl.StringDecoder3;

public class OaidFetcher {
    /**
     * Passed to the source's getId on every lookup.
     */
    private static final long TIMEOUT_MS = 150;
    private Context context;
    /**
     * Null when no manufacturer key matched, when the context was null, or when the no-argument
     * constructor was used; getId checks for this before delegating.
     */
    private IdSource strategy;

    // Picks a vendor-specific id source by matching the device manufacturer.
    private IdSource createStrategy() {
        // Without a context no source can be built, so the result is null, the same as for an
        // unmatched manufacturer.
        if (this.context == null) {
            return null;
        }
        // Matching uses contains on the lowercased value, so the manufacturer only has to include
        // a key as a substring. Checks run from top to bottom and the first hit wins, so the order
        // decides the result when two keys both appear.
        String lowerCase = Build.MANUFACTURER.toLowerCase();
        if (lowerCase.contains(StringDecoder.decode(new byte[0], 14))) {
            return new ServiceIdSource(this.context);
        }
        if (lowerCase.contains(StringDecoder.decode(new byte[0], 146))) {
            return new VendorIdStrategyB(this.context);
        }
        if (lowerCase.contains(StringDecoder.decode(new byte[0], 16))) {
            return new VendorIdStrategyC(this.context);
        }
        if (lowerCase.contains(StringDecoder3.decode(new byte[0], 222))) {
            return new ProviderIdSource(this.context);
        }
        if (lowerCase.contains(StringDecoder3.decode(new byte[0], 240))) {
            return new VendorIdStrategyE(this.context);
        }
        if (lowerCase.contains(StringDecoder3.decode(new byte[0], 139))) {
            return new VendorIdStrategyF(this.context);
        }
        if (lowerCase.contains(StringDecoder.decode(new byte[0], 28))) {
            return new VendorIdStrategyG(this.context);
        }
        if (lowerCase.contains(StringDecoder.decode(new byte[0], 182))) {
            return new VendorIdStrategyH(this.context);
        }
        if (lowerCase.contains(StringDecoder3.decode(new byte[0], 145))) {
            return new ProviderIdStrategy(this.context);
        }
        if (lowerCase.contains(StringDecoder.decode(new byte[0], 207))) {
            return new ReflectIdStrategy(this.context);
        }
        if (lowerCase.contains(StringDecoder.decode(new byte[0], 62))) {
            return new ServiceIdStrategy(this.context);
        }
        // No key matched the manufacturer.
        return null;
    }

    // Picks a vendor-specific id source by matching the device manufacturer.
    public OaidFetcher(Context context) {
        // Stored even when null; the else branch below then leaves the strategy null.
        this.context = context;
        IdSource idSource;
        if (context != null) {
            String lowerCase = Build.MANUFACTURER.toLowerCase();
            if (lowerCase.contains(StringDecoder3.decode(new byte[0], 129))) {
                idSource = new ServiceIdSource(context);
            } else if (lowerCase.contains(StringDecoder3.decode(new byte[0], 188))) {
                idSource = new VendorIdStrategyB(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[0], 132))) {
                idSource = new VendorIdStrategyC(context);
            } else if (lowerCase.contains(StringDecoder3.decode(new byte[0], 191))) {
                idSource = new ProviderIdSource(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[0], 210))) {
                idSource = new VendorIdStrategyE(context);
            } else if (lowerCase.contains(StringDecoder3.decode(new byte[0], 21))) {
                idSource = new VendorIdStrategyF(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[0], 26))) {
                idSource = new VendorIdStrategyG(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[0], 192))) {
                idSource = new VendorIdStrategyH(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[0], 241))) {
                idSource = new ProviderIdStrategy(context);
            } else if (lowerCase.contains(StringDecoder3.decode(new byte[0], 12))) {
                idSource = new ReflectIdStrategy(context);
            } else if (lowerCase.contains(StringDecoder3.decode(new byte[0], 51))) {
                idSource = new ServiceIdStrategy(context);
            } else {
                // An unmatched manufacturer gets no source, so getId will return an empty string.
                idSource = null;
            }
        } else {
            idSource = null;
        }
        // Assigned only here; nothing in this class reassigns it later.
        this.strategy = idSource;
    }

    /**
     * Leaves both fields null, so getId on such an instance always returns an empty string.
     */
    public OaidFetcher() {
    }

    /**
     * The result and any waiting depend on the chosen source; with no source this returns an empty
     * string at once.
     */
    public final String getId() {
        IdSource idSource = this.strategy;
        if (idSource == null) {
            return "";
        }
        return idSource.getId(TIMEOUT_MS);
    }

    /**
     * Builds a fresh map on each call. The map is empty when no application context is set or no
     * sticky broadcast exists. If a step throws, the exception is swallowed and the map keeps only
     * what was put before it.
     */
    public static Map<String, Integer> readBatteryStatus() {
        Map<String, Integer> hashMap = new HashMap<>();
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return hashMap;
        }
        try {
            // A null receiver only returns the current sticky broadcast.
            Intent stickyIntent = context.registerReceiver(null, new IntentFilter(StringDecoder.decode(new byte[0], 41)));
            if (stickyIntent == null) {
                return hashMap;
            }
            // A missing extra falls back to its default rather than throwing: 0 for four of the
            // reads and 100 for the third.
            int intExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[0], 118), 0);
            int intExtra2 = stickyIntent.getIntExtra(StringDecoder3.decode(new byte[0], 233), 0);
            int intExtra3 = stickyIntent.getIntExtra(StringDecoder3.decode(new byte[0], 123), 100);
            int intExtra4 = stickyIntent.getIntExtra(StringDecoder3.decode(new byte[0], 197), 0);
            int intExtra5 = stickyIntent.getIntExtra(StringDecoder.decode(new byte[0], 7), 0);
            // Map keys are decoded separately from the extra names, so a key need not equal the
            // extra it holds.
            hashMap.put(StringDecoder3.decode(new byte[0], 159), Integer.valueOf(intExtra));
            hashMap.put(StringDecoder.decode(new byte[0], 250), Integer.valueOf(intExtra2));
            hashMap.put(StringDecoder3.decode(new byte[0], 103), Integer.valueOf(intExtra3));
            hashMap.put(StringDecoder3.decode(new byte[0], 13), Integer.valueOf(intExtra4));
            hashMap.put(StringDecoder3.decode(new byte[0], 18), Integer.valueOf(intExtra5));
        } catch (Exception unused) {
        }
        return hashMap;
    }
}
