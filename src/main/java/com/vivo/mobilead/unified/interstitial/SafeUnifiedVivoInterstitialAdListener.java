/*
 * Forwards each of the five interstitial callbacks to a caller-supplied listener inside a
 * try/catch on Throwable. Any error thrown by the caller's code is logged as a warning with its
 * message instead of propagating back into the ad code that raised the event. A null delegate only
 * produces a NullPointerException on each callback, which is caught and logged the same way.
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import strings.decode.runtime.codec.impl.StringDecoder;
import strings.decode.runtime.codec.impl.StringDecoder3;

/**
 * 对业务侧监听做保护，防止崩溃
 */
public class SafeUnifiedVivoInterstitialAdListener implements UnifiedVivoInterstitialAdListener {

    /**
     * Delegate set once by the constructor and not null-checked anywhere, so every callback relies
     * on the catch block when it is null.
     */
    private UnifiedVivoInterstitialAdListener mListener;
    public static final String TAG = null;
    public SafeUnifiedVivoInterstitialAdListener(UnifiedVivoInterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onAdReady() {
        try {
            mListener.onAdReady();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder3.decode(new byte[]{}, 1), "" + e.getMessage());
        }
    }

    @Override
    public void onAdClose() {
        try {
            mListener.onAdClose();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder3.decode(new byte[]{}, 251), "" + e.getMessage());
        }
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder3.decode(new byte[]{}, 98), "" + e.getMessage());
        }
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 209), "" + e.getMessage());
        }
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        try {
            mListener.onAdFailed(error);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 110), "" + e.getMessage());
        }
    }
}
