package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerManager {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private MainHandlerManager() {
    }

    public static MainHandlerManager getInstance() {
        return Holder.INSTANCE;
    }

    public Handler getMainThreadHandler() {
        return mMainHandler;
    }

    public void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    private static class Holder {
        private static final MainHandlerManager INSTANCE = new MainHandlerManager();
    }
}
