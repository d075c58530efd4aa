package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> ads);

    void onAdShow(NativeResponse ad);

    void onClick(NativeResponse ad);

    void onNoAD(AdError adError);
}
