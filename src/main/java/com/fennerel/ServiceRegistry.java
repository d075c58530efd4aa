/*
 * Builds once, at class load, a static map from the ActivityTaskSet class to a sparse table
 * holding one DefaultService under key 0, and hands that map out through getServiceMap.
 */
package com.fennerel;

import android.util.SparseArray;

import java.util.HashMap;

import app.TradeEvent.Decoders.Codec.Support.StringDecoder2;
import app.TradeEvent.Decoders.Codec.Support.Tasks.ActivityTaskSet;
import app.TradeEvent.Services.DefaultService;

public final class ServiceRegistry implements StringDecoder2 {

    private static final HashMap<Class, SparseArray<Object>> serviceMap
	      = new HashMap<Class, SparseArray<Object>>();
    static {
	SparseArray<Object> table;

	table = new SparseArray<Object>();
	table.put(0, new DefaultService());
	serviceMap.put(ActivityTaskSet.class, table);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
	// Returns the shared static map itself, so any change a caller makes is seen by every other
	// caller.
	return serviceMap;
    }
}
