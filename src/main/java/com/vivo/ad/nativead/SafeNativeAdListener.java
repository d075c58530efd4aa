/*
 * Wraps another NativeAdListener and forwards each of its four callbacks inside a try/catch. A
 * Throwable thrown by the wrapped listener is logged as a warning instead of propagating back into
 * the ad code that invoked the callback.
 */
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

import sdk.runtime.support.text.codec.StringDecoder;
import sdk.runtime.support.text.codec.StringDecoder3;

public class SafeNativeAdListener implements NativeAdListener {
    public static final String TAG = null;

    /**
     * Not null-checked; a null listener makes every callback throw a NullPointerException, which
     * is caught and logged.
     */
    private NativeAdListener mListener;

    public SafeNativeAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onADLoaded(List<NativeResponse> ads) {
        try {
            mListener.onADLoaded(ads);
        } catch (Throwable throwable) {
            // Appending an empty string turns a null message into the text "null", so the log call
            // always receives a non-null string.
            VOpenLog.w(StringDecoder3.timer(new byte[]{}, 156), throwable.getMessage() + "");
        }
    }

    @Override
    public void onAdShow(NativeResponse ad) {
        try {
            mListener.onAdShow(ad);
        } catch (Throwable throwable) {
            VOpenLog.w(StringDecoder3.timer(new byte[]{}, 127), throwable.getMessage() + "");
        }
    }

    @Override
    public void onClick(NativeResponse ad) {
        try {
            mListener.onClick(ad);
        } catch (Throwable throwable) {
            VOpenLog.w(StringDecoder.client(new byte[]{}, 20), throwable.getMessage() + "");
        }
    }

    @Override
    public void onNoAD(AdError error) {
        try {
            mListener.onNoAD(error);
        } catch (Throwable throwable) {
            VOpenLog.w(StringDecoder.client(new byte[]{}, 35), throwable.getMessage() + "");
        }
    }
}
