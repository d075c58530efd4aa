package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.ResponseBean;

/**
 * 第三方 SDK 的自渲染广告源：该 SDK 的自渲染广告加载不在工程的替身里，这个广告源回答无广告
 */
public class GDTNativeAdWrap extends BaseNativeAdWrap {

    public GDTNativeAdWrap(Activity activity, NativeAdParams adParams, NativeAdListener listener) {
        super(activity, adParams, listener);
    }

    @Override
    public void loadAd() {
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(Error.ClientAdErrorCode.GDT_NO_AD)
                .setError(Error.ClientAdErrorMsg.GDT_NO_AD).setSuccess(false));
    }
}
