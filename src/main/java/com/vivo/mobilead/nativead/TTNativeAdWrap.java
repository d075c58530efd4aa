package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.ResponseBean;

/**
 * 第三方 SDK 的自渲染广告源：该 SDK 的自渲染广告加载不在工程的替身里，这个广告源回答无广告
 */
public class TTNativeAdWrap extends BaseNativeAdWrap {

    public TTNativeAdWrap(Activity activity, NativeAdParams adParams, NativeAdListener listener) {
        super(activity, adParams, listener);
    }

    @Override
    public void loadAd() {
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(Error.ClientAdErrorCode.TT_NO_AD)
                .setError(Error.ClientAdErrorMsg.TT_NO_AD).setSuccess(false));
    }
}
