package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.Video;

import strings.runtime.support.decode.impl.StringDecoder;
import strings.runtime.support.decode.impl.StringDecoder3;

public class NativeStreamInfoUtil {
    private NativeStreamInfoUtil() {
    }

    public static int getMaterialModeByGDT(NativeUnifiedADData data) {
        if (data != null) {
            switch (data.getAdPatternType()) {
                case 1:
                    return data.getPictureWidth() < data.getPictureHeight() ? 6 : 2;
                case 2:
                    return data.getPictureWidth() < data.getPictureHeight() ? 5 : 4;
                case 3:
                    return 1;
                case 4:
                    return 3;
                default:
                    return -1;
            }
        }
        return -1;
    }

    public static int getMaterialModeByKs(KsNativeAd ksNativeAd) {
        if (ksNativeAd == null) {
            return -1;
        }
        switch (ksNativeAd.getMaterialType()) {
            case 1:
                return ksNativeAd.getVideoWidth() < ksNativeAd.getVideoHeight() ? 6 : 2;
            case 2:
                KsImage image = (KsImage) ksNativeAd.getImageList().get(0);
                return image.getWidth() < image.getHeight() ? 6 : 2;
            case 3:
                return 1;
            default:
                return -1;
        }
    }

    public static int getMaterialModeByTT(TTNativeAd ttNativeAd) {
        if (ttNativeAd == null) {
            return -1;
        }
        switch (ttNativeAd.getImageMode()) {
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 1;
            case 15:
                return 5;
            case 16:
                return 6;
            default:
                return -1;
        }
    }

    public static int getMaterialModeByVivo(ADItemData itemData) {
        if (itemData == null) {
            return -1;
        }
        Video video = itemData.getVideo();
        if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
            return video.getWidth() >= video.getHeight() ? 4 : 5;
        } else if (itemData.getAdMaterial() == null || itemData.getAdMaterial().getFileUrls() == null || itemData.getAdMaterial().getFileUrls().size() <= 0) {
            return -1;
        } else {
            if (itemData.getAdMaterial().getFileUrls().size() > 2) {
                return 1;
            }
            if (TextUtils.isEmpty(itemData.getAdMaterial().getDimensions()) || !itemData.getAdMaterial().getDimensions().contains(StringDecoder3.decode(new byte[]{}, 199))) {
                return -1;
            }
            String[] dimensions = itemData.getAdMaterial().getDimensions().split(StringDecoder.decode(new byte[]{-58, -20}, 154));
            if (NumberUtils.intValue(dimensions[0]) > 240) {
                return NumberUtils.intValue(dimensions[0]) < NumberUtils.intValue(dimensions[1]) ? 6 : 2;
            }
            return 3;
        }
    }
}
