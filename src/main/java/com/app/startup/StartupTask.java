package com.app.startup;

import android.app.Application;
import android.content.Context;

public abstract class StartupTask {
    private boolean initialized;

    public abstract int getPriority();

    public abstract void init(Application application, Context context);

    public abstract void onAppCreate(Application application);

    public void markInitialized() {
        initialized = true;
    }
}
