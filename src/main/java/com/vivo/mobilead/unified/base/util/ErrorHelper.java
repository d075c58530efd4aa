package com.vivo.mobilead.unified.base.util;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * 在主线程把错误回调给媒体
 */
public class ErrorHelper {

    public static void floaticonError(final UnifiedVivoFloatIconAdListener listener, final VivoAdError error) {
        if (listener == null) {
            return;
        }
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                listener.onAdFailed(error);
            }
        });
    }

    public static void interstitialError(final UnifiedVivoInterstitialAdListener listener, final VivoAdError error) {
        if (listener == null) {
            return;
        }
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                listener.onAdFailed(error);
            }
        });
    }

    public static void exitFloatError(final UnifiedVivoExitAdListener listener, final VivoAdError error) {
        if (listener == null) {
            return;
        }
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                listener.onAdFailed(error);
            }
        });
    }

    public static void rewardVideoError(final UnifiedVivoRewardVideoAdListener listener, final VivoAdError error) {
        if (listener == null) {
            return;
        }
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                listener.onAdFailed(error);
            }
        });
    }
}
