package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ResponseBean;

public class VivoThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {

    public VivoThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(int materialType, @NonNull ADItemData adItemData, long expireTime) {
        loadType = materialType;
        doVivoAdLoad(adItemData, expireTime);
    }

    @Override
    public void notifyFailed(@NonNull AdError adError) {
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(false)
                .setId(adError.getADID()).setToken(adError.getToken()).setShowPriority(adError.getShowPriority())
                .setCode(adError.getErrorCode()).setError(adError.getErrorMsg()));
    }

    @Override
    public void notifySuccess() {
        setAdReadyTime(System.currentTimeMillis());
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true)
                .setId(adItemData.getAdId()).setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority()).setReqId(adItemData.getRequestID()));
    }
}
