/*
 * Holds the context, app key and config from init, and later uses them in reportInit. reportInit
 * switches SdkInitManager to its new channel, initialises it, and sends an init report. init must
 * run first, because reportInit reads appContext.
 */
package com.vivo.unionsdk.core;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.BoolUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringguard.runtime.internal.codec.decode.StringDecoder;

/**
 * 初始化管理
 */
public class InitManager {
    private Context appContext;
    private String appKey;
    private VivoConfigInfo configInfo;
    private boolean initialized = false;

    private InitManager() {
    }

    public static InitManager getInstance() {
        return InitManagerHolder.instance;
    }

    public void reportInit() {
        // Set before the SDK init and the report, so the flag is already true even if either of
        // them throws.
        initialized = true;
        Logger.i(StringDecoder.decode(new byte[] {}, 168), StringDecoder.decode(new byte[] {}, 98));
        // sdk init
        SdkInitManager.getInstance().switchToNewChannel().init(appContext, appKey, false, configInfo);
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[] {}, 80), StringDecoder.decode(new byte[] {}, 69));
        // report
        ReportHelper.report(params, appContext, 1, appContext.getPackageName(), null);
    }

    public void init(Context context, String appKey, VivoConfigInfo configInfo) {
        appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.configInfo = configInfo;
    }

    public boolean isInitialized(boolean force) {
        // force true returns true. Otherwise an enabled BoolUtils gives false, and only then does
        // the initialized flag decide the result.
        return (BoolUtils.isEnabled() || force) ? force : initialized;
    }

    public static class InitManagerHolder {
        public static InitManager instance = new InitManager();
    }
}
