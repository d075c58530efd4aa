package com.vivo.unionsdk.core;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public class ComponentListener implements ComponentCallbacks {
    public final UnionSdkCore core;

    public ComponentListener(UnionSdkCore core) {
        this.core = core;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (UnionSdkCore.getLoginHelper(core) != null) {
            UnionSdkCore.getLoginHelper(core).onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
