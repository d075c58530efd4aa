package com.game.bridge;

import android.app.Application;
import android.content.Context;

import com.app.startup.StartupTask;
import com.cs.f.SdkInitializer;
import com.p.analytics.AnalyticsManager;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.KvStore;
import app.asset.loader.LogHelper;
import app.hook.service.PluginManager;
import app.sdk.common.lib.service.lifecycle.LifecycleCallbacks;
import core.app.runtime.services.registry.Services;

public class GameApplication extends Application {
    private final StartupTask[] startupTasks = {new SdkInitializer()};

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        for (StartupTask task : startupTasks) {
            task.init(this, base);
        }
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
        for (StartupTask task : startupTasks) {
            try {
                task.onAppCreate(this);
            } catch (RuntimeException e) {
                LogHelper.logDebugWithThrowable("GameApplication", "start-up task " + task.getPriority() + " stopped", e);
            }
        }
    }
}
