/*
 * Wraps the vivo NativeAd object behind BaseNativeAdWrap. The constructor builds the NativeAd with
 * an inner listener that forwards load, show, click and no-ad events to the base class notify
 * methods. loadAd only starts that load.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAd;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder3;

public class VivoNativeAdWrap extends BaseNativeAdWrap {

    private static final String TAG = "VivoNativeAdWrap";
    /**
     * Created in the constructor; loadAd does nothing while it is null.
     */
    private NativeAd mNativeAd;

    public VivoNativeAdWrap(Activity context, NativeAdParams adParams,
                            NativeAdListener listener) {
        super(context, adParams, listener);
        // The caller's listener goes to the base class, and NativeAd gets this inner listener, so
        // every event passes through the base notify methods.
        mNativeAd = new NativeAd(context, adParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> adList) {
                notifyAdSuccess(adList);
            }

            @Override
            public void onAdShow(NativeResponse response) {
                notifyAdShow(response);
            }

            @Override
            public void onClick(NativeResponse response) {
                notifyAdClick(response);
            }

            @Override
            public void onNoAD(AdError adError) {
                // Code and message are logged only for a non-null error, but notifyAdFailure is
                // called either way, even with null.
                if (adError != null) {
                    VOpenLog.d(TAG, StringDecoder3.decode(new byte[]{}, 130) + adError.getErrorCode()
                            + StringDecoder.decode(new byte[]{108}, 76) + adError.getErrorMsg());
                }
                notifyAdFailure(adError);
            }
        });
    }

    @Override
    public void loadAd() {
        if (mNativeAd != null) {
            mNativeAd.loadAd();
        }
    }

}
