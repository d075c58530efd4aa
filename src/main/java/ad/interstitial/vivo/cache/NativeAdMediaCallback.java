package ad.interstitial.vivo.cache;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.video.view.overlay.AdContainer;

/**
 * 模板暂停、继续模板广告的视频
 */
public class NativeAdMediaCallback implements AdContainer.MediaCallback {
    public final NativeAdCallback callback;
    public final VivoNativeExpressView view;

    public NativeAdMediaCallback(NativeAdCallback callback, VivoNativeExpressView view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void pause() {
        view.pause();
    }

    @Override
    public void resume() {
        view.resume();
    }
}
