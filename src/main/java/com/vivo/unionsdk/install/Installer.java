package com.vivo.unionsdk.install;

import android.content.Context;

public abstract class Installer {
    public final Context context;
    public final String pluginId;
    public final int pluginType;
    public int authType;
    public final ResultCallback listener;

    public Installer(Context context, String pluginId, int pluginType, ResultCallback listener) {
        this.context = context.getApplicationContext();
        this.pluginId = pluginId;
        this.pluginType = pluginType;
        this.listener = listener;
    }

    public abstract void start();

    public abstract void stop();

    public interface ResultCallback {
        void onResult(int code);
    }
}
