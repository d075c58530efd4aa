/*
 * Handles the positive button of the dialog built by SdkImpl.showExitDialog. It closes the dialog,
 * tells the game the exit is confirmed and releases the pay manager. It then reports the session
 * length, measured from the start time that SdkImpl.init recorded.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;

import java.util.HashMap;

import protect.protect.protect.strings.strings.StringDecoder;
import protect.protect.protect.strings.strings.TextDecoder;

public class ExitClickListener implements DialogInterface.OnClickListener {

    public final VivoExitCallback callback;
    public final SdkImpl owner;

    public ExitClickListener(SdkImpl sdkImpl, VivoExitCallback callback) {
        owner = sdkImpl;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消窗口
        dialog.cancel();
        // The callback runs before the release and the report, so the game has already been told
        // of the exit if a later step throws.
        callback.onExitConfirm();
        // release
        PayManager.getInstance().release();

        // Elapsed milliseconds since init. If init never ran, startTime is 0 and this equals the
        // current epoch time.
        long time = System.currentTimeMillis() - SdkImpl.getStartTime(owner);
        // report
        HashMap<String, String> map = new HashMap<String, String>();
        String sTime = String.valueOf(System.currentTimeMillis());
        map.put(StringDecoder.decode(new byte[]{}, 30), sTime); // 上报时间
        map.put(TextDecoder.decode(new byte[]{}, 139), TextDecoder.decode(new byte[]{}, 9));
        String pTime = String.valueOf(time);
        map.put(StringDecoder.decode(new byte[]{}, 53), pTime);
        // Needs the context stored by init; otherwise getContext returns null and getPackageName
        // throws.
        ReportHelper.report(map, SdkImpl.getContext(owner), 1, SdkImpl.getContext(owner).getPackageName(), null);
    }
}
