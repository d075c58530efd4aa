package ad.interstitial.vivo.cache;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.video.view.overlay.AdContainer;

/**
 * 模板关闭模板广告：与广告自己的关闭走同一处理
 */
public class NativeAdActionCallback implements AdContainer.ActionCallback {
    public final NativeAdCallback callback;
    public final VivoNativeExpressView view;

    public NativeAdActionCallback(NativeAdCallback callback, VivoNativeExpressView view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void close() {
        callback.onAdClose(view);
    }
}
