/*
 * Chooses an image URL for an ad product type and loads it into an ImageView through ImageLoader.
 * resolveImageUrl sorts the types into three groups: splash, mini video card and all others. It
 * looks up a configured string under a key built from the group, and falls back to a fixed URL for
 * the same group when nothing usable is found. loadImageFor passes that result on to ImageLoader.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.adtype.AdProductType;
import com.qq.e.comm.plugin.imageloader.ImageLoader;

import stringguard.runtime.runtime.decode.decode.StringDecoder;
import stringguard.runtime.runtime.decode.decode.StringDecoder2;

/**
 * 图片加载帮助类
 */

public class ImageHelper {
    public static String resolveImageUrl(AdProductType productType) {
        String key;
        // productType must not be null, since a switch on a null enum throws NullPointerException.
        switch (productType) {
            case SPLASH:
            case SPLASH_CARD:
                key = StringDecoder.instance(new byte[]{}, 255);
                break;
            case FEEDS_VIDEO_MINI_CARD:
            case FEEDS_VIDEO_MINI_CARD_WRAP:
            case FEEDS_VIDEO_MINI_CARD_UPDATE:
            case FEEDS_VIDEO_MINI_CARD_WRAP_UPDATE:
                key = StringDecoder.instance(new byte[]{}, 137);
                break;
            default:
                key = StringDecoder2.timer(new byte[]{}, 103);
                break;
        }
        SM sm = GDTADManager.getInstance().getSM();
        String url = null;
        // If getSM() returns null the lookup is skipped and the built-in URL below is used.
        if (sm != null) {
            url = sm.getString(key + StringDecoder2.timer(new byte[]{}, 75));
        }
        // An empty configured value is treated like a missing one, so both fall back to the fixed
        // URL for the same group as the key.
        if (TextUtils.isEmpty(url)) {
            switch (productType) {
                case SPLASH:
                case SPLASH_CARD:
                    url = StringDecoder2.timer(new byte[]{}, 193);
                    break;
                case FEEDS_VIDEO_MINI_CARD:
                case FEEDS_VIDEO_MINI_CARD_WRAP:
                case FEEDS_VIDEO_MINI_CARD_UPDATE:
                case FEEDS_VIDEO_MINI_CARD_WRAP_UPDATE:
                    url = StringDecoder2.timer(new byte[]{}, 230);
                    break;
                default:
                    url = StringDecoder2.timer(new byte[]{}, 0);
                    break;
            }
        }
        return url;
    }

    public static void loadDefaultImage(ImageView imageView) {
        ImageLoader.getInstance().loadImage(StringDecoder.instance(new byte[]{}, 148), imageView);
    }

    public static void loadImageFor(ImageView imageView, AdProductType productType) {
        String url = resolveImageUrl(productType);
        // Nothing is loaded when the view is null or no URL results.
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadImage(url, imageView);
        }
    }
}
