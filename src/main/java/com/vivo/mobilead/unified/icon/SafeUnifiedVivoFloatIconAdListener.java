/*
 * Wraps a UnifiedVivoFloatIconAdListener and forwards each of its five callbacks inside a
 * try/catch. Any Throwable raised by the wrapped listener, including a NullPointerException from a
 * null listener, is logged as a warning and not passed back to the ad code that made the call.
 */
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.VOpenLog;

import FeeInfo.FeeInfo.FeeInfo.codec.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.text.StringDecoder2;

public class SafeUnifiedVivoFloatIconAdListener implements UnifiedVivoFloatIconAdListener {
    public static final String TAG = null;

    /**
     * May be null; the catch blocks then absorb the resulting exception.
     */
    private UnifiedVivoFloatIconAdListener mListener;

    public SafeUnifiedVivoFloatIconAdListener(UnifiedVivoFloatIconAdListener floatIconAdListener) {
        this.mListener = floatIconAdListener;
    }

    @Override
    public void onAdReady() {
        try {
            mListener.onAdReady();
        } catch (Throwable e) {
            // Appending an empty string turns a null message into the text "null" before logging.
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 82), e.getMessage() + "");
        }
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder2.decode(new byte[]{}, 54), e.getMessage() + "");
        }
    }

    @Override
    public void onAdClose() {
        try {
            mListener.onAdClose();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 82), e.getMessage() + "");
        }
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder2.decode(new byte[]{}, 88), e.getMessage() + "");
        }
    }

    @Override
    public void onAdFailed(@NonNull VivoAdError error) {
        try {
            mListener.onAdFailed(error);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder2.decode(new byte[]{}, 178), e.getMessage() + "");
        }
    }
}
