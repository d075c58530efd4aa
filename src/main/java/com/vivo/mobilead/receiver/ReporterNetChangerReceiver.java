/*
 * Waits for a network connection so that reporting can resume. On each broadcast it checks the
 * connection type; on the first non-zero type it unregisters the listener and starts retrying
 * reports.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.VADLog;

import strings.encoded.runtime.decode.support.StringDecoder;
import strings.encoded.runtime.decode.support.StringDecoder3;

public class ReporterNetChangerReceiver extends BroadcastReceiver {
    private static final String TAG = null;
    /**
     * Set on the first handled connection; after that, each broadcast to this instance only logs a
     * warning and returns.
     */
    private boolean mHasDeal = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        VADLog.i(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 249));
        if (mHasDeal) {
            VADLog.w(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 96));
            return;
        }
        //有网络连接时 注销监听并重试上报
        int connectType = PrivacyHelper.from().getVivoConnectType();
        // A connection type of 0 counts as no connection, so the receiver keeps listening.
        if (connectType != 0) {
            VADLog.i(StringDecoder.decode(new byte[]{}, 90), StringDecoder3.decode(new byte[]{}, 174));
            mHasDeal = true;
            ReportManager.getInstance().unRegisterReporterNetworkChangeListener();
            ReportManager.getInstance().beginToRetryReporter();
        }
    }
}
