/*
 * Supplies a fixed lookup table from service interface classes to their implementations, each
 * stored under an int slot, through the getRegistry method required by the interface it
 * implements.
 */
package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import app.boot.core.base.splash.service.SplashLoader;
import core.app.runtime.services.registry.StringDecoder3;
import app.boot.loader.LoaderServiceImpl;
import app.analytics.AppLifecycleService;
import app.sdk.common.lib.service.lifecycle.LifecycleCallbacks;

public final class ServiceRegistry implements StringDecoder3 {

    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        // The static block fills the table once, when the class loads, so every caller shares the
        // same instances: slot 0 holds the loader for the splash interface and the lifecycle
        // service for the lifecycle interface.
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new LoaderServiceImpl());
        registry.put(SplashLoader.class, sparseArray);
        SparseArray<Object> lifecycle = new SparseArray<>();
        lifecycle.put(0, new AppLifecycleService());
        registry.put(LifecycleCallbacks.class, lifecycle);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // The live static map is returned rather than a copy, so any change a caller makes is seen
        // by every other caller.
        return registry;
    }
}
