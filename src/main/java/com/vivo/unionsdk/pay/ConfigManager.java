/*
 * Singleton that keeps the application context, app id and config passed to init and uses them in
 * start to reset SdkManager's strategy, reinitialise it and build base report parameters. init
 * must run before start, because start reads the context. resolveFlag returns the given flag when
 * it is true or on a special manufacturer; otherwise it returns whether start has run. Example:
 * flag false on an ordinary device before start gives false, after start gives true.
 */
package com.vivo.unionsdk.pay;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import guard.strings.runtime.codec.impl.StringDecoder;
import guard.strings.runtime.codec.impl.StringDecoder2;

public class ConfigManager {
    private boolean started;
    private VivoConfigInfo configInfo;
    private String appId;
    private Context context;

    private ConfigManager() {
        this.started = false;
    }

    public static ConfigManager getInstance() {
        return ConfigManager.Holder.instance;
    }

    public void start() {
        this.started = true;
        Logger.info(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 57));
        // Each start discards the previous strategy and initialises a new one with the stored
        // values.
        SdkManager.getInstance().resetStrategy().init(this.context, this.appId, false, this.configInfo);
        HashMap params = new HashMap();
        params.put(StringDecoder.decode(new byte[]{}, 190), StringDecoder2.decode(new byte[]{}, 35));
        ReportHelper.putBaseInfo(params, this.context, 1, this.context.getPackageName(), null);
    }

    public void init(Context appContext, String id, VivoConfigInfo info) {
        // Only the application context is kept, so a passed Activity is not held.
        this.context = appContext.getApplicationContext();
        this.appId = id;
        this.configInfo = info;
    }

    public boolean resolveFlag(boolean flag) {
        return !AppInfoUtils.isSpecialManufacturer() && !flag ? this.started : flag;
    }

    public ConfigManager(ConfigManagerAccessor accessor) {
        this();
    }

    public static class Holder {
        public static ConfigManager instance = new ConfigManager(null);
    }
}
