/*
 * Serves as the base for native ad loaders. It passes context and params to BaseAd, keeps the
 * listener for subclasses to notify, and reports ad type 5. Each subclass supplies loadAd.
 */
package com.vivo.ad.nativead;

import android.content.Context;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

import sdk.runtime.support.text.codec.StringDecoder;

public abstract class BaseNativeAd extends BaseAd {

    /**
     * Public and assigned once in the constructor; subclasses call it to deliver results.
     */
    public NativeAdListener mAdListener;

    public BaseNativeAd(Context context, NativeAdParams params, NativeAdListener listener) {
        super(context, params);
        mAdListener = listener;
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.client(new byte[]{124}, 72);
    }

    public abstract void loadAd();

    @Override
    public int getAdType() {
        return 5;
    }

    public void handleVivoResponse(List<ADItemData> adItemDatas) {

    }
}
