/*
 * Forwards each banner callback to the wrapped listener and catches any Throwable it throws,
 * logging a warning instead, so an exception from the app's listener never reaches the code that
 * fired the callback. A null wrapped listener is handled the same way, because its
 * NullPointerException is caught and logged.
 */
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.VOpenLog;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

public class SafeUnifiedVivoBannerAdListener implements UnifiedVivoBannerAdListener {
    public static final String TAG = null;
    private UnifiedVivoBannerAdListener mListener;

    public SafeUnifiedVivoBannerAdListener(UnifiedVivoBannerAdListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAdReady(@NonNull View bannerView) {
        try {
            mListener.onAdReady(bannerView);
        } catch (Throwable t) {
            // Appending "" turns a null exception message into the text "null", so the log call
            // always receives a string.
            VOpenLog.w(StringDecoder2.timer(new byte[]{}, 191), t.getMessage() + "");
        }
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable t) {
            VOpenLog.w(StringDecoder.client(new byte[]{}, 184), t.getMessage() + "");
        }
    }

    @Override
    public void onAdClose() {
        try {
            mListener.onAdClose();
        } catch (Throwable t) {
            VOpenLog.w(StringDecoder2.timer(new byte[]{}, 47), t.getMessage() + "");
        }
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable t) {
            VOpenLog.w(StringDecoder.client(new byte[]{}, 93), t.getMessage() + "");
        }
    }

    @Override
    public void onAdFailed(@NonNull VivoAdError error) {
        try {
            mListener.onAdFailed(error);
        } catch (Throwable t) {
            // A failure thrown while handling the failure callback is only logged, and nothing is
            // retried.
            VOpenLog.w(StringDecoder.client(new byte[]{}, 102), t.getMessage() + "");
        }
    }
}
