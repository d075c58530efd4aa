package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;

import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.ResponseBean;

/**
 * 广点通的模板广告：该 SDK 的模板广告类型不在工程里，这个广告源回答无广告
 */
public class GDTThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {

    public GDTThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData data, long bidWinNoticeTime) {
        mIsBidding = data != null && data.getIntegrationBiddingInfo() != null;
        loadAd();
    }

    @Override
    public void loadAd() {
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(Error.ClientAdErrorCode.GDT_NO_AD)
                .setError(Error.ClientAdErrorMsg.GDT_NO_AD).setSuccess(false));
    }

    @Override
    public void updateView() {
    }
}
