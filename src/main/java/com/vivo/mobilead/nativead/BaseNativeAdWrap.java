/*
 * Base class for native ad loaders: subclasses implement loadAd and report outcomes through the
 * notify methods, which forward to the NativeAdListener given at construction. Each notify method
 * skips the callback when the listener is null, so a wrapper can be built without one. The
 * position id handed to the superclass is read from the NativeAdParams, so those params must not
 * be null.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.BaseAdWrap;
import com.vivo.mobilead.util.VADLog;

import java.util.List;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder3;

public abstract class BaseNativeAdWrap extends BaseAdWrap {
    private static final String TAG = null;
    public NativeAdListener mAdListener;
    public NativeAdParams mNativeAdParams;


    public BaseNativeAdWrap(Activity activity, NativeAdParams nativeAdParams, NativeAdListener adListener) {
        super(activity, nativeAdParams.getPositionId(), null);
        mAdListener = adListener;
        mNativeAdParams = nativeAdParams;
    }

    /**
     * Does nothing in this class, so the value is discarded unless a subclass overrides this
     * method.
     */
    public void setAdReadyTime(long adReadyTime) {
    }

    public abstract void loadAd();

    public void notifyAdSuccess(List<NativeResponse> nativeResponseList) {
        if (mAdListener != null) {
            mAdListener.onADLoaded(nativeResponseList);
        }
    }

    public void notifyAdFailure(AdError adError) {
        // A null error skips the debug log but is still passed on to onNoAD.
        if (adError != null) {
            VADLog.d(StringDecoder3.timer(new byte[]{}, 182), StringDecoder.client(new byte[]{}, 0) + adError);
        }

        if (mAdListener != null) {
            mAdListener.onNoAD(adError);
        }
    }

    public void notifyAdShow(NativeResponse nativeResponse) {
        if (mAdListener != null) {
            mAdListener.onAdShow(nativeResponse);
        }
    }

    public void notifyAdClick(NativeResponse nativeResponse) {
        if (mAdListener != null) {
            mAdListener.onClick(nativeResponse);
        }
    }
}
