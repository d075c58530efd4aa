/*
 * Holds the SDK's enabled flag, report type and level as a lazily created singleton.
 * SdkManager.initSdk calls configure with the privacy flag and app type. start re-enables the
 * starter and reports base info whose map contents depend on the overseas flag. On the
 * non-overseas path it also launches the client at the current level, and it always ends by
 * calling SdkManager.init.
 */
package com.vivo.unionsdk.pay;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringguard.runtime.core.decode.tables.PrimaryStringDecoder;
import stringguard.runtime.core.decode.tables.SecondaryStringDecoder;

public class SdkStarter {

    private boolean enabled = true;

    private int reportType = 1;

    private int level = 1;

    public boolean isEnabled() {
        return enabled;
    }

    // The level can only be changed while the starter is disabled.
    public void setLevel(int level) {
        // Because start sets enabled to true, the level has to be set after configure(false, ...)
        // and before start.
        if (enabled) {
            return;
        }
        this.level = level;
    }

    public void start(Context ctx) {
        enabled = true;
        Context appContext = ctx.getApplicationContext();
        // The overseas branch reports with the application context and a fixed type 1. The other
        // branch uses the given context and the configured reportType.
        if (SdkManager.getInstance().isOverseas()) {
            HashMap<String, String> map = new HashMap<>();
            String timestamp = String.valueOf(System.currentTimeMillis());
            map.put(PrimaryStringDecoder.decode(new byte[]{}, 64), timestamp);
            map.put(SecondaryStringDecoder.decode(new byte[]{}, 65), PrimaryStringDecoder.decode(new byte[]{}, 119));
            map.put(SecondaryStringDecoder.decode(new byte[]{}, 228), PrimaryStringDecoder.decode(new byte[]{}, 220));
            ReportHelper.putBaseInfo(map, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put(PrimaryStringDecoder.decode(new byte[]{}, 23), PrimaryStringDecoder.decode(new byte[]{}, 2));
            String levelStr = String.valueOf(level);
            map.put(PrimaryStringDecoder.decode(new byte[]{}, 107), levelStr);
            ReportHelper.putBaseInfo(map, ctx, reportType, ctx.getPackageName(), null);
            // The client is launched with whatever level was last accepted by setLevel, or 1 by
            // default.
            UnionManager.getInstance().launchClient(level);
        }
        Logger.i(SecondaryStringDecoder.decode(new byte[]{}, 107), SecondaryStringDecoder.decode(new byte[]{}, 74));
        SdkManager.getInstance().init(ctx);
    }

    public void configure(boolean enabled, int reportType) {
        this.enabled = enabled;
        // The check reads the stored field, which starts at 1. After configure(x, -1) stores -1,
        // later calls no longer change reportType.
        if (this.reportType != -1) {
            this.reportType = reportType;
        }
    }

    /**
     * The instance is created when getInstance first touches this holder class, and the JVM's
     * class initialisation makes that single creation thread-safe.
     */
    public static class InstanceHolder {
        public static final SdkStarter instance = new SdkStarter();
    }

    public static SdkStarter getInstance() {
        return InstanceHolder.instance;
    }
}
