/*
 * Holds the reporting flag, sample rate and report type, and sends the startup report.
 * reportStartup picks one of two report formats depending on whether the new SDK is active, then
 * always initialises SdkInitManager.
 */
package com.vivo.unionsdk.core;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringguard.runtime.internal.codec.decode.StringDecoder;
import stringguard.runtime.internal.codec.decode.StringDecoder2;

/**
 * 上报配置开关
 */
public class ReportSwitch {

    private boolean enabled = true;
    /**
     * Used only in the old-SDK branch of reportStartup, both in the report and in onSdkReady.
     */
    private int sampleRate = 1;
    private int reportType = 1;

    public static ReportSwitch getInstance() {
        return ReportSwitchHolder.instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSampleRate(int sampleRate) {
        // A new rate is taken only while reporting is disabled. After reportStartup sets enabled
        // to true, later calls are ignored until configure(false, …) runs.
        if (enabled) {
            return;
        }
        this.sampleRate = sampleRate;
    }

    public void reportStartup(Context context) {
        this.enabled = true;
        Context appContext = context.getApplicationContext();
        // The new-SDK branch always reports with type 1 and the application context. The old
        // branch uses the configured reportType, the caller's context and sampleRate, and tells
        // UnionSdkCore that the SDK is ready.
        if (SdkInitManager.getInstance().isNewSdk()) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder2.decode(new byte[] {}, 106), String.valueOf(System.currentTimeMillis()));
            params.put(StringDecoder.decode(new byte[] {}, 48), StringDecoder2.decode(new byte[] {}, 103));
            params.put(StringDecoder2.decode(new byte[] {}, 205), StringDecoder.decode(new byte[] {}, 104));
            ReportHelper.report(params, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[] {}, 194), StringDecoder.decode(new byte[] {}, 133));
            params.put(StringDecoder2.decode(new byte[] {}, 202), String.valueOf(sampleRate));
            ReportHelper.report(params, context, reportType, context.getPackageName(), null);
            UnionSdkCore.getInstance().onSdkReady(sampleRate);
        }
        Logger.i(StringDecoder2.decode(new byte[] {}, 189), StringDecoder2.decode(new byte[] {}, 205));
        // sdk init
        SdkInitManager.getInstance().init(context);
    }

    public void configure(boolean enable, int reportType) {
        this.enabled = enable;
        // The check reads the current field, not the argument. Starting from 1, configure(x, -1)
        // stores -1, and after that no configure call can change reportType again.
        if (this.reportType != -1) {
            this.reportType = reportType;
        }
    }

    public static class ReportSwitchHolder {

        public static final ReportSwitch instance = new ReportSwitch();
    }
}
