package com.game.bridge;

import android.app.Application;
import android.content.Context;

import com.p.analytics.AnalyticsManager;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.KvStore;
import app.hook.service.PluginManager;
import app.sdk.common.lib.service.lifecycle.LifecycleCallbacks;
import core.app.runtime.services.registry.Services;

public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PluginManager.getInstance().applicationAttachBaseContext(this);
        AnalyticsManager.getInstance().applicationAttachBaseContext(this, base);
        LifecycleCallbacks callbacks = Services.get(LifecycleCallbacks.class);
        if (callbacks != null) {
            callbacks.initAppCore();
            callbacks.onApplicationAttach(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityTracker.getInstance().init(this);
        KvStore.init(this);
        PluginManager.getInstance().applicationOnCreate(this);
        AnalyticsManager.getInstance().applicationOnCreate(this);
        LifecycleCallbacks callbacks = Services.get(LifecycleCallbacks.class);
        if (callbacks != null) {
            callbacks.onApplicationCreate(this);
        }
    }
}
