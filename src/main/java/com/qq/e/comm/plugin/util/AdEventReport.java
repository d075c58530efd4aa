/*
 * Static helpers that turn an ad product type, a success flag or an error into a numeric event id,
 * then pass it with the caller's ReportCallback and an optional code or ReportParams to
 * ReportDispatcher or TimingReporter. The class keeps no state, so calls can come in any order.
 * The interstitial helpers act only for UNIFIED_INTERSTITIAL and UNIFIED_INTERSTITIAL_FULLSCREEN.
 * For any other type they return without sending that event. createErrorParams builds the shared
 * error payload from an exception message and an extra message.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.PluginContext.ReportCallback;
import com.qq.e.comm.plugin.PluginContext.ReportDispatcher;
import com.qq.e.comm.plugin.PluginContext.ReportParams;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.error.SdkException;
import com.qq.e.comm.plugin.render.result.FailureReason;

import org.json.JSONException;
import org.json.JSONObject;

import stringcrypt.core.cipher.decoder.impl.StringDecoder;
import stringcrypt.core.cipher.decoder.impl.StringDecoder2;

public class AdEventReport {

    /**
     * Each null argument just leaves its key out, so passing two nulls returns an empty
     * ReportParams rather than null; the caller then sends the event with no error fields.
     */
    private static ReportParams createErrorParams(Exception exc, String errorMsg) {
        ReportParams params = new ReportParams();
        if (exc != null) {
            params.put(StringDecoder.instance(new byte[]{}, 165), exc.getMessage());
        }
        if (errorMsg != null) {
            params.put(StringDecoder.instance(new byte[]{}, 234), errorMsg);
        }
        return params;
    }

    /**
     * Sends event 1401007 with the fixed code 1001; reportEvent1002 sends the same event id with
     * code 1002 instead.
     */
    public static void reportDefaultEvent(ReportCallback reportCb) {
        ReportDispatcher.reportWithCode(1401007, reportCb, 1001);
    }

    @Deprecated
    public static void reportEventWithCode(ReportCallback reportCb, int code) {
        ReportDispatcher.reportWithCode(1030015, reportCb, code);
    }

    /**
     * The timing helpers only forward to TimingReporter, which decides how each duration is sent.
     */
    public static void reportTiming(ReportCallback reportCb, long timing) {
        TimingReporter.reportDuration(reportCb, timing);
    }

    public static void reportTimingRange(ReportCallback reportCb, long start, long end) {
        TimingReporter.reportDurationRange(reportCb, start, end);
    }

    @Deprecated
    public static void reportInterstitialShown(AdProductType productType, final ReportCallback callback) {
        int eventId;
        // Any other product type, null included, reaches the else branch and returns before
        // anything is dispatched.
        if (productType == AdProductType.UNIFIED_INTERSTITIAL) {
            eventId = 1031001;
        } else if (productType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = 1030003;
        } else {
            return;
        }
        ReportDispatcher.report(eventId, callback);
    }

    public static void reportInterstitialError(AdProductType productType, ReportCallback callback, String errorMsg,
            int errorCode, Exception exc) {
        // The caller's errorCode travels as the report code, while the message and exception go
        // into params, so both reach the same event.
        int eventId;
        if (productType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = 1030027;
        } else if (productType == AdProductType.UNIFIED_INTERSTITIAL) {
            eventId = 1031006;
        } else {
            return;
        }
        ReportDispatcher.reportWithCodeAndParams(eventId, callback, errorCode, createErrorParams(exc, errorMsg));
    }

    @Deprecated
    public static void reportInterstitialResult(AdProductType productType, boolean isSuccess, int costTime,
            final ReportCallback callback) {
        // This report is sent before the product type is checked, so every call emits event
        // 1401001 with costTime. For example, a null type sends one report, and a failed
        // UNIFIED_INTERSTITIAL sends two: 1401001, then 1031010 with the same costTime.
        reportEventWithIntParam(callback, costTime);
        int eventId;
        if (productType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = 1030024;
        } else if (productType == AdProductType.UNIFIED_INTERSTITIAL) {
            // Success and failure get different ids only for the non-fullscreen type; the
            // fullscreen type sends 1030024 for both.
            eventId = isSuccess ? 1031005 : 1031010;
        } else {
            return;
        }
        ReportDispatcher.reportWithCode(eventId, callback, costTime);
    }

    @Deprecated
    public static void reportInterstitialStatus(AdProductType productType, boolean success, final ReportCallback callback) {
        int eventId;
        if (productType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = 1030004;
        } else if (productType == AdProductType.UNIFIED_INTERSTITIAL) {
            // As in reportInterstitialResult, only the non-fullscreen type splits on success;
            // fullscreen always sends 1030004.
            eventId = success ? 1031004 : 1031009;
        } else {
            return;
        }
        ReportDispatcher.report(eventId, callback);
    }

    public static void reportInterstitialFailure(AdProductType productType, boolean isH5, final ReportCallback callback,
            int costTime, Exception exc) {
        int eventId;
        if (productType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = isH5 ? 1030009 : 1030007;
        } else if (productType == AdProductType.UNIFIED_INTERSTITIAL) {
            eventId = isH5 ? 1031007 : 1031008;
        } else {
            return;
        }
        // Only non-H5 failures carry the exception message. For example, fullscreen with isH5
        // false sends 1030007 with error params, and with isH5 true sends 1030009 with null
        // params. costTime is the code in both cases.
        ReportParams params = isH5 ? null : createErrorParams(exc, null);
        ReportDispatcher.reportWithCodeAndParams(eventId, callback, costTime, params);
    }

    public static void reportAdInfoEvent(final BaseAdInfo baseAdInfo) {
        // ReportCallback.fromAdInfo derives the callback from the ad info, so callers pass the ad
        // rather than a prepared callback.
        ReportDispatcher.report(1130103, ReportCallback.fromAdInfo(baseAdInfo));
    }

    public static void reportAdMetrics(final BaseAdInfo baseAdInfo, int successCount, long totalTime, long requestCount) {
        // The three counters go under separate keys in one params object, and this event has no
        // code.
        ReportParams params = new ReportParams()
                .put(StringDecoder.instance(new byte[]{}, 56), successCount)
                .put(StringDecoder.instance(new byte[]{}, 13), totalTime)
                .put(StringDecoder2.timer(new byte[]{}, 97), requestCount);
        ReportDispatcher.reportWithExtras(1130105, ReportCallback.fromAdInfo(baseAdInfo), null, null, params);
    }

    public static void reportExceptionEvent(final SdkException exc, final ReportCallback callback) {
        int errorCode = exc.getErrorCode();
        // Codes 5018, 5019 and 5013 share event 1030025, with the code itself as the report code
        // and no params.
        if (errorCode == 5018 || errorCode == 5019 || errorCode == 5013) {
            ReportDispatcher.reportWithCode(1030025, callback, errorCode);
        } else if (errorCode == 5001) {
            // The message of this error is parsed as a JSON object
            ReportParams params = null;
            // If parsing throws a JSONException, the trace is printed and params stays null, yet
            // event 1030015 is still sent with code 0.
            try {
                params = new ReportParams(new JSONObject(exc.getMessage()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ReportDispatcher.reportWithCodeAndParams(1030015, callback, 0, params);
        } else {
            // All other codes go to 1030016, with the code kept and only the exception message as
            // params.
            ReportDispatcher.reportWithCodeAndParams(1030016, callback, errorCode, createErrorParams(exc, (String) null));
        }
    }

    /**
     * The Boolean has three states. Null sends 1030028. False sends 1030011 with cost as the code
     * and the exception message. True sends 1030010 with nothing extra.
     */
    public static void reportResultEvent(final Boolean success, final ReportCallback reportCb, int cost, Exception exc) {
        if (success == null) {
            ReportDispatcher.report(1030028, reportCb);
        } else if (!success) {
            ReportDispatcher.reportWithCodeAndParams(1030011, reportCb, cost, createErrorParams(exc, null));
        } else {
            ReportDispatcher.report(1030010, reportCb);
        }
    }

    public static void reportStatusEvent(final Boolean success_h5, final ReportCallback reportCb,
            FailureReason errorResult) {
        int eventId;
        ReportParams params = null;
        // Null, true and false map to 1031013, 1031002 and 1031003. Only false with a non-null
        // errorResult attaches params.
        if (success_h5 == null) {
            eventId = 1031013;
        } else if (success_h5) {
            eventId = 1031002;
        } else {
            eventId = 1031003;
            if (errorResult != null) {
                ReportParams params2 = new ReportParams();
                // The reason is stored as its toString() text, so changing FailureReason's
                // toString changes what is reported.
                params2.put(StringDecoder.instance(new byte[]{}, 168), errorResult.toString());
                params = params2;
            }
        }
        ReportDispatcher.reportWithExtras(eventId, reportCb, null, null, params);
    }

    public static void reportBooleanEvent(boolean isTrue, ReportCallback reportCb) {
        // true sends 1030023 and false sends 1030022, with no code or params.
        int eventId = isTrue ? 1030023 : 1030022;
        ReportDispatcher.report(eventId, reportCb);
    }

    public static void reportBooleanEventWithParams(boolean isTrue, ReportCallback reportCb, ReportParams params) {
        // The caller's params are passed through unchanged, and may be null.
        int eventId = isTrue ? 1030020 : 1030017;
        ReportDispatcher.reportWithExtras(eventId, reportCb, null, null, params);
    }

    public static void reportEvent1002(final ReportCallback reportCb) {
        ReportDispatcher.reportWithCode(1401007, reportCb, 1002);
    }

    public static void reportEventWithIntParam(ReportCallback reportCb, int param) {
        // The int goes in the fourth argument of reportWithExtras, not in params, so it reaches
        // ReportDispatcher as a separate value.
        ReportDispatcher.reportWithExtras(1401001, reportCb, null, param, null);
    }

    public static void reportTimingC(ReportCallback reportCb, long timing) {
        TimingReporter.reportElapsed(reportCb, timing);
    }

    public static void reportAdInfoEventB(final BaseAdInfo baseAdInfo) {
        // Unlike the plain reportAdInfoEvent, this variant sends a fixed code of 1.
        ReportDispatcher.reportWithCode(1030033, ReportCallback.fromAdInfo(baseAdInfo), 1);
    }

    public static void reportAdMetricsB(final BaseAdInfo baseAdInfo, int count, long metrics, long successCount) {
        // Three values go under their own keys. The argument names do not show what each key
        // holds, so check callers before reordering them.
        ReportParams params = new ReportParams()
                .put(StringDecoder2.timer(new byte[]{}, 192), count)
                .put(StringDecoder2.timer(new byte[]{}, 186), metrics)
                .put(StringDecoder.instance(new byte[]{}, 196), successCount);
        ReportDispatcher.reportWithExtras(1130104, ReportCallback.fromAdInfo(baseAdInfo), null, null, params);
    }

    public static void reportEvent1401005(ReportCallback reportCb) {
        ReportDispatcher.report(1401005, reportCb);
    }

    public static void reportTimingD(ReportCallback reportCb, long timing) {
        TimingReporter.reportDelay(reportCb, timing);
    }

    public static void reportAdInfoEventC(final BaseAdInfo baseAdInfo) {
        ReportDispatcher.report(1030032, ReportCallback.fromAdInfo(baseAdInfo));
    }

    /**
     * This method and each reportEventNNN method below send the id in their name with no code or
     * params.
     */
    public static void reportEvent1030031(ReportCallback reportCb) {
        ReportDispatcher.report(1030031, reportCb);
    }

    public static void reportTimingE(ReportCallback reportCb, long timing) {
        TimingReporter.reportInterval(reportCb, timing);
    }

    public static void reportEvent1401000(ReportCallback reportCb) {
        ReportDispatcher.report(1401000, reportCb);
    }

    public static void reportEvent1030001(ReportCallback reportCb) {
        ReportDispatcher.report(1030001, reportCb);
    }

    public static void reportEvent1031011(ReportCallback reportCb) {
        ReportDispatcher.report(1031011, reportCb);
    }

    public static void reportEvent1030002(ReportCallback reportCb) {
        ReportDispatcher.report(1030002, reportCb);
    }

    public static void reportEvent1401002(ReportCallback reportCb) {
        ReportDispatcher.report(1401002, reportCb);
    }

    public static void reportEvent1030013(ReportCallback reportCb) {
        ReportDispatcher.report(1030013, reportCb);
    }
}
