package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import app.boot.core.base.splash.service.SplashLoader;
import core.app.runtime.services.registry.StringDecoder3;
import app.boot.loader.LoaderServiceImpl;

public final class ServiceRegistry implements StringDecoder3 {

    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new LoaderServiceImpl());
        registry.put(SplashLoader.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }
}
