package com.vivo.unionsdk.core;

public class PostDestroyRunnable implements Runnable {
    public final ActivityTracker tracker;

    public PostDestroyRunnable(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (UnionSdkCore.getListenerSet(tracker.manager).isEmpty()) {
            UnionSdkCore.getFloatViewManager(tracker.manager).hide();
        }
    }
}
