package com.vivo.unionsdk.install;

import android.content.Context;

import com.vivo.unionsdk.utils.Logger;

/**
 * 没有可用的客户端时使用：没有插件可装载，直接报告 4
 */
public class DirectInstaller extends Installer {
    public DirectInstaller(Context context, String pluginId, int pluginType, ResultCallback listener) {
        super(context, pluginId, pluginType, listener);
    }

    @Override
    public void start() {
        Logger.i("DirectInstaller", "no host for " + pluginId);
        listener.onResult(4);
    }

    @Override
    public void stop() {
    }
}
