/*
 * Splash wrap for a VIVO bid: handleBidResponse stores the bid item and loads it, and success or
 * failure is then reported to the extend callback as a ResponseBean tagged VIVO. During bidding
 * that callback is the filter task, and notifyAdReady later hands the loaded view to the app
 * listener.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.SplashAdView;
import com.vivo.mobilead.util.ResponseBean;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder;

public class VivoThirdSplashAdWrap extends ThirdSplashAdWrap {

    public VivoThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(@NonNull ADItemData response, long bidExpire){
        // Stored before loading because notifySuccess later reads its id, token, show priority and
        // request id.
        adItemData = response;
        doVivoAdLoad(response, bidExpire);
    }


    @Override
    public void notifyAdReady() {
        if (splashAdListener != null){
            SplashAdView splashAdView = this.splashAdView;
            // A missing view at ready time becomes a 40218 failure instead of a ready event.
            if (splashAdView != null){
                // The skip control is shown before the listener gets the view, and showTime marks
                // the hand-over.
                splashAdView.showSkipView();
                splashAdListener.onAdReady(splashAdView);
                showTime = System.currentTimeMillis();
            } else {
                splashAdListener.onAdFailed(new VivoAdError(40218, StringDecoder.decode(new byte[]{}, 173)));
            }
        }
    }

    @Override
    public void notifySuccess() {
        super.notifySuccess();
        // The base success handling runs first, then the extend callback gets a success bean built
        // from adItemData.
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(true)
                .setId(adItemData.getAdId())
                .setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority())
                .setReqId(adItemData.getRequestID()));
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
        // Failure fields come from the AdError, not adItemData, and carry its code and message.
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(false)
                .setId(adError.getADID())
                .setToken(adError.getToken())
                .setShowPriority(adError.getShowPriority())
                .setCode(adError.getErrorCode())
                .setError(adError.getErrorMsg()));
    }
}
