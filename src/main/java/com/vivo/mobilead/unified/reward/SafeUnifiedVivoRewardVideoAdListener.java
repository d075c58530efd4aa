/*
 * Decorator that forwards each reward video callback to a wrapped listener. It catches any
 * Throwable the callback throws and logs its message as a warning, so the ad flow carries on.
 * onAdClose also clears the RequestLimit playing flag before forwarding, so the flag is cleared
 * even when the wrapped callback fails.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import FeeInfo.core.internal.text.codec.StringDecoder;
import FeeInfo.core.internal.text.codec.StringDecoder3;

/**
 * Wraps a listener so that exceptions thrown by its callbacks are logged instead of propagated.
 */
public class SafeUnifiedVivoRewardVideoAdListener implements UnifiedVivoRewardVideoAdListener {

    public static final String TAG = null;

    /**
     * Callbacks use this without a null check, so a null listener makes every call log a
     * NullPointerException warning instead of failing.
     */
    private UnifiedVivoRewardVideoAdListener mListener;

    public SafeUnifiedVivoRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable e) {
            // Appending an empty string turns a null message into the text null, so the log call
            // never gets a null argument.
            VOpenLog.w(StringDecoder.client(new byte[]{}, 158), e.getMessage() + "");
        }
    }

    @Override
    public void onAdClose() {
        // Done before the try so the flag resets whatever the wrapped listener does.
        RequestLimit.from().setPlaying(false);

        try {
            mListener.onAdClose();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.client(new byte[]{}, 76), e.getMessage() + "");
        }
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        try {
            mListener.onAdFailed(vivoAdError);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder3.decode(new byte[]{}, 110), e.getMessage() + "");
        }
    }

    @Override
    public void onAdReady() {
        try {
            mListener.onAdReady();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.client(new byte[]{}, 25), e.getMessage() + "");
        }
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder3.decode(new byte[]{}, 241), e.getMessage() + "");
        }
    }

    @Override
    public void onRewardVerify() {
        try {
            mListener.onRewardVerify();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder3.decode(new byte[]{}, 46), e.getMessage() + "");
        }
    }
}
