/*
 * VIVO-source banner wrap: when bidding, handleBidResponse loads straight from the supplied item
 * through doVivoAdLoad. Outcomes go to the extend callback through notifyExtend as ResponseBeans
 * tagged VIVO. Once chosen, notifyAdReady wraps the view in a new RelativeLayout for the listener.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ResponseBean;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;

public class VivoThirdBannerAdWrap extends ThirdBannerAdWrap {

    public VivoThirdBannerAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void notifyAdReady() {
        // With no listener set, as after destroy clears it, nothing is delivered.
        if (bannerAdListener != null) {
            if (bannerAdView != null) {
                RelativeLayout container = new RelativeLayout(context);
                container.addView(bannerAdView);
                bannerAdListener.onAdReady(container);
            } else {
                // A ready signal without a banner view turns into a 40218 failure.
                bannerAdListener.onAdFailed(new VivoAdError(40218,
                        StringDecoder.decode(new byte[]{}, 166)));
            }
        }
    }

    @Override
    public void handleBidResponse(@NonNull ADItemData adItemData, final long startTime) {
        doVivoAdLoad(adItemData, startTime);
    }

    @Override
    public void notifyFailed(@NonNull AdError adError) {
        // The failure bean takes its id, token, priority, code and message from the error.
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(false)
                .setId(adError.getADID()).setToken(adError.getToken()).setShowPriority(adError.getShowPriority())
                .setCode(adError.getErrorCode()).setError(adError.getErrorMsg()));
    }

    @Override
    public void notifySuccess() {
        // The success bean takes its fields from the loaded adItemData, including the request id.
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true)
                .setId(adItemData.getAdId()).setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority()).setReqId(adItemData.getRequestID()));
    }

}
