/*
 * Native ad wrapper that never loads an ad. It logs the position id on creation and builds an
 * AdError from the given code and message. loadAd then reports that error through notifyAdFailure.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.util.VADLog;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder3;

public class EmptyNativeAd extends BaseNativeAdWrap {
    private static final String TAG = null;
    private AdError mVivoAdError;

    public EmptyNativeAd(Activity activity, NativeAdParams nativeAdParams, NativeAdListener adListener, String errorMsg, int errorCode) {
        super(activity, nativeAdParams, adListener);
        VADLog.d(StringDecoder3.timer(new byte[]{}, 205), StringDecoder3.timer(new byte[]{}, 43) + nativeAdParams.getPositionId());
        mVivoAdError = new AdError(errorCode, errorMsg, null, null);
    }

    @Override
    public void loadAd() {
        // Each call reports the same AdError instance built in the constructor.
        notifyAdFailure(mVivoAdError);
    }

}
