package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public interface UnifiedVivoBannerAdListener {
    void onAdReady(@NonNull View bannerView);

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdFailed(@NonNull VivoAdError error);
}
