/*
 * Wraps a caller-supplied native express ad listener so that anything thrown by the caller's
 * callbacks is caught and logged as a warning instead of reaching the code that fires the event.
 * Each of the five callbacks passes its argument unchanged to the wrapped listener, and nothing
 * else is done with it. The wrapped listener is stored as given. If it is null, each call throws a
 * NullPointerException inside the try block, which is caught and logged like any other Throwable.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

public class SafeUnifiedVivoNativeExpressAdListener implements UnifiedVivoNativeExpressAdListener {

    public static final String TAG = null;

    private UnifiedVivoNativeExpressAdListener mListener;

    /**
     * No null check is made here. A null listener makes every later callback fail inside its try
     * block and only log a warning.
     */
    public SafeUnifiedVivoNativeExpressAdListener(UnifiedVivoNativeExpressAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onAdReady(VivoNativeExpressView nativeExpressView) {
        // Catching Throwable rather than Exception also stops Errors raised by the caller's code.
        try {
            mListener.onAdReady(nativeExpressView);
        } catch (Throwable e) {
            // Appending "" turns a null exception message into the text "null", so the logger
            // always receives a non-null string. The tag comes from StringDecoder, as in the other
            // catch blocks.
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 213), e.getMessage() + "");
        }
    }

    @Override
    public void onAdShow(VivoNativeExpressView nativeExpressView) {
        try {
            mListener.onAdShow(nativeExpressView);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 153), e.getMessage() + "");
        }
    }

    @Override
    public void onAdClose(VivoNativeExpressView nativeExpressView) {
        try {
            mListener.onAdClose(nativeExpressView);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder2.decode(new byte[]{}, 246), e.getMessage() + "");
        }
    }

    @Override
    public void onAdClick(VivoNativeExpressView nativeExpressView) {
        try {
            mListener.onAdClick(nativeExpressView);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder2.decode(new byte[]{}, 181), e.getMessage() + "");
        }
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        try {
            mListener.onAdFailed(vivoAdError);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 16), e.getMessage() + "");
        }
    }
}
