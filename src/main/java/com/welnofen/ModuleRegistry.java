/*
 * Supplies a fixed module table keyed by class, built once in the static initializer:
 * RegisteredModule.class maps to a sparse array whose index 0 holds an AnalyticsModule.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.core.analytics.AnalyticsModule;
import sdk.core.base.common.registry.ModuleProvider;
import sdk.core.base.common.registry.service.RegisteredModule;

public final class ModuleRegistry implements ModuleProvider {
    private static final HashMap<Class, SparseArray<Object>> modules = new HashMap<>();

    static {
        SparseArray<Object> moduleList = new SparseArray<>();
        moduleList.put(0, new AnalyticsModule());
        modules.put(RegisteredModule.class, moduleList);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getModules() {
        // Each call returns the same shared map instance, so changes by a caller are seen by all
        // later callers.
        return modules;
    }
}
