package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.VADLog;

public abstract class SafeRunnable implements Runnable {
    private static final String TAG = "SafeRunnable";

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable e) {
            VADLog.e(TAG, "run failed: " + e, e);
        }
    }

    public abstract void safelyRun();
}
