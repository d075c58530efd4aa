/*
 * Opens a fixed decoded URL in the client for the activity held by the ActivityHolder, passing 0
 * as the last argument. It then sends a log for the same activity.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;

import protect.protect.protect.strings.strings.TextDecoder;

public class StartTaskRunnable implements Runnable {

    public final ActivityHolder holder;

    public StartTaskRunnable(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Reads holder.target.activity on each use, so both holder.target and its activity must be
        // non-null when run executes.
        AccountManager.getInstance().openUrlInClient(holder.target.activity, TextDecoder.decode(new byte[]{}, 4), 0);
        ReportHelper.sendLog(holder.target.activity, TextDecoder.decode(new byte[]{}, 134));
    }
}
