package com.vivo.mobilead.unified.exitFloat;

public class UnifiedVivoExitFloadAdManager {
    private volatile boolean mHasAd = true;

    private UnifiedVivoExitFloadAdManager() {
    }

    public static UnifiedVivoExitFloadAdManager from() {
        return Holder.INSTANCE;
    }

    public void setHasAd(boolean hasAd) {
        mHasAd = hasAd;
    }

    private static class Holder {
        private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();
    }
}
