/*
 * Sends a sampled report of an SSL error under event code 90032, with the error's text as one
 * parameter; null errors and unsampled calls send nothing.
 */
package com.qq.e.comm.plugin.util;

import android.net.http.SslError;

import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import guard.strings.strings.decode.decode.StringDecoder2;

public class SslErrorReporter {

    public static void reportSslError(SslError error) {
        if (error == null) {
            return;
        }
        if (SampleUtil.shouldSample()) {
            ReportParams reportParams = new ReportParams();
            reportParams.put(StringDecoder2.instance(new byte[0], 137), error.toString());
            ReportDispatcher.reportWithParams(90032, null, 0, reportParams);
        }
    }
}
