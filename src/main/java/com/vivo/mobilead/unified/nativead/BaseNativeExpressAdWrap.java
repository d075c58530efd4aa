package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import FeeInfo.core.internal.text.codec.StringDecoder;

public abstract class BaseNativeExpressAdWrap extends BaseAdWrap {
    public UnifiedVivoNativeExpressAdListener nativeExpressListener;

    public BaseNativeExpressAdWrap(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams);
        this.nativeExpressListener = listener;
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.client(new byte[]{}, 5);
    }

    @Override
    public void callbackBidPriceError() {
        if (nativeExpressListener != null) {
            nativeExpressListener.onAdFailed(new VivoAdError(402136, StringDecoder.client(new byte[]{}, 136)));
        }
    }
}
