/*
 * Reports, at most once per process for each, whether the app agreed to reading the Android ID and
 * the device ID, as taken from GlobalSetting. Each method sets its flag before reading the
 * setting, so any later call only logs. The status sent is 1 for agreed, 2 for refused and -1 when
 * no choice was set, so a null setting is reported rather than skipped.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.report.ReportDispatcher;

import stringguard.runtime.core.codec.decode.StringDecoder;
import stringguard.runtime.core.codec.decode.StringDecoder2;

public class PrivacyReporter {
    private static boolean deviceIdReported;
    private static boolean androidIdReported;
    private static final String logTag = StringDecoder.instance(new byte[]{}, 74);

    public static void reportAndroidIdAgreement() {
        if (androidIdReported) {
            Logger.logTagged(logTag, StringDecoder.instance(new byte[]{}, 218));
        } else {
            // Setting the flag before reporting means a failed report is not retried on the next
            // call.
            androidIdReported = true;
            Boolean agreeReadAndroidId = GlobalSetting.getAgreeReadAndroidId();
            int status = -1;
            if (agreeReadAndroidId != null) {
                status = agreeReadAndroidId ? 1 : 2;
            }
            Logger.logTagged(logTag, StringDecoder.instance(new byte[]{}, 36) + status);
            // The Android ID choice goes out as event 1130036; the device ID path below uses
            // 1130035 with the same status scheme.
            ReportDispatcher.reportWithValue(1130036, null, status);
        }
    }

    public static void reportDeviceIdAgreement() {
        if (deviceIdReported) {
            Logger.logTagged(logTag, StringDecoder.instance(new byte[]{}, 251));
        } else {
            deviceIdReported = true;
            Boolean agreeReadDeviceId = GlobalSetting.getAgreeReadDeviceId();
            int status = -1;
            if (agreeReadDeviceId != null) {
                status = agreeReadDeviceId ? 1 : 2;
            }
            Logger.logTagged(logTag, StringDecoder2.instance(new byte[]{}, 139) + status);
            ReportDispatcher.reportWithValue(1130035, null, status);
        }
    }

}
