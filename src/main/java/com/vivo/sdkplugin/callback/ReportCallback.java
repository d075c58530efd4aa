/*
 * Handles the callback command built with 50202, acting only on a woken-up call. It reads two
 * parameters, logs them, and parses the second as an integer status for
 * UnionSdkCore.notifyPayStatus. The status starts at 103 and becomes 104 when reading or parsing
 * throws.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.utils.Logger;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder3;

/**
 * 解析回调结果码并通知状态
 */
public class ReportCallback extends Callback {
    public ReportCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean paramWakeUpStatus) {
        // This return comes before the try block, so a call that was not woken up reports no
        // status at all.
        if (!paramWakeUpStatus) {
            return;
        }
        // 103: 未能完成处理, 104: 解析异常
        int reportStatus = 103;
        try {
            String code = getParam(StringDecoder3.timer(new byte[]{}, 0));
            String message = getParam(StringDecoder.client(new byte[]{}, 133));
            Logger.debug(StringDecoder.client(new byte[]{}, 181),
                    StringDecoder3.timer(new byte[]{}, 119) + code + StringDecoder3.timer(new byte[]{}, 77) + message);
            // The message parameter is parsed, not code. For example "5" reports 5, while a null
            // or non-numeric message throws NumberFormatException, which turns the status into
            // 104.
            reportStatus = Integer.valueOf(message);
        } catch (Exception e) {
            reportStatus = 104;
            Logger.error(StringDecoder.client(new byte[]{}, 4), StringDecoder3.timer(new byte[]{}, 43) +e);
        } finally {
            // Because the report sits in finally, every woken-up call sends exactly one status,
            // even after a failure.
            UnionSdkCore.getInstance().notifyPayStatus(reportStatus);
        }
    }
}
