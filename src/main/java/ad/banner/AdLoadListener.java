/*
 * Receives the native ad SDK's load, show, click and no-fill callbacks for one AdEvent and turns
 * the first returned NativeResponse into an OverlayLayout. onADLoaded copies the response's icon,
 * title, description, button label, images and, for material mode 4, a NativeVideoView into the
 * overlay. It then puts a CloseCallback on the event and a RegisterCallback on the overlay, hands
 * the overlay to the event with attachOverlay, and stores it in the manager's mNativeBeans under
 * the event id. Video playback events go to whatever listener the overlay holds when they fire,
 * and load failures reach the event through notifyError or reportError.
 */
package ad.banner;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import ads.base.AdContext;
import ads.base.AdEvent;
import ads.video.view.overlay.OverlayLayout;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.LogHelper;
import app.imagecache.ImageCache;
import ad.support.text.codec.strings.SecondaryStringDecoder;
import ad.support.text.codec.strings.StringDecoder;

public class AdLoadListener implements NativeAdListener {
    /**
     * Public so CloseCallback and RegisterCallback can reach the manager and its per-id maps
     * through this listener.
     */
    public final NativeAdManager nativeAdManager;
    /**
     * The single ad request this listener serves; its id keys every map entry created here.
     */
    public final AdEvent adEvent;

    public AdLoadListener(NativeAdManager nativeAdManager, AdEvent adEvent) {
        this.nativeAdManager = nativeAdManager;
        this.adEvent = adEvent;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Loaded is signalled before the list is checked, so a null or empty list still reports
        // loaded and is then reported as an error in the else branch.
        adEvent.onLoaded();
        if (list != null && list.size() > 0) {
            // Only the first response is used; any further responses in the list are ignored.
            NativeResponse response = list.get(0);
            OverlayLayout adOverlay = new OverlayLayout(AdContext.getInstance().getApplication(), adEvent);

            // 广告标识物料
            String adMarkUrl = response.getAdMarkUrl();
            // The mark image loads asynchronously, so the cover may be set after the overlay is
            // already attached; if loading fails, the overlay simply goes on without a cover.
            if (!TextUtils.isEmpty(adMarkUrl)) {
                ImageCache.sharedInstance().loadNormal(AdContext.getInstance().getApplication(), adMarkUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // 设置广告标识
                        adOverlay.setCover(bitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String message) {
                        Log.e(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 240));
                    }
                });
            }

            String url = response.getIconUrl();
            // Only a null icon URL is skipped; an empty string is still passed to the overlay.
            if (url != null) {
                adOverlay.setUrl(url);
            }
            adOverlay.setPayload(response);
            adOverlay.setName(response.getTitle());
            adOverlay.setTitle(response.getDesc());
            // Status 0 and 1 each pick their own button label; any other status value gets the
            // default label.
            int buttonType = response.getAPPStatus();
            switch (buttonType) {
                case 0:
                    adOverlay.setLabel(SecondaryStringDecoder.decode(new byte[]{}, 185));
                    break;
                case 1:
                    adOverlay.setLabel(SecondaryStringDecoder.decode(new byte[]{}, 120));
                    break;
                default:
                    adOverlay.setLabel(StringDecoder.decode(new byte[]{}, 86));
                    break;
            }
            // The close listener is set before the overlay is attached, so a close always finds
            // the entries that were stored under this event id.
            adEvent.setCloseListener(new CloseCallback(this));
            // When the overlay reports its child layout, this callback hands the laid-out view to
            // NativeAdManager.registerView together with this overlay.
            adOverlay.setChildLayoutListener(new RegisterCallback(this, adOverlay));
            // Mode 1 needs at least one image, mode 4 builds a video view, and every other mode
            // takes the default branch; each successful branch ends by attaching the overlay.
            switch (response.getMaterialMode()) {
                case 1: {
                    // Mode 1 with no images fails before attachOverlay and before the mNativeBeans
                    // entry is made, so nothing is left to clean up.
                    if (response.getImgUrl() == null || response.getImgUrl().size() <= 0) {
                        adEvent.notifyError(StringDecoder.decode(new byte[]{}, 157), SecondaryStringDecoder.decode(new byte[]{}, 200));
                        return;
                    }
                    // The caption depends on the image count: one value for two or more images,
                    // another for exactly one.
                    if (response.getImgUrl().size() > 1) {
                        adOverlay.setCaption(SecondaryStringDecoder.decode(new byte[]{}, 162));
                    } else if (response.getImgUrl().size() == 1) {
                        adOverlay.setCaption(SecondaryStringDecoder.decode(new byte[]{}, 13));
                    }
                    adOverlay.addItems(response.getImgUrl());
                }
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 229) + adEvent.getId());
                adEvent.attachOverlay(adOverlay);
                break;
                default: {
                    // A caption is first chosen by event type and is then overwritten below if
                    // images are present.
                    if (TextUtils.equals(adEvent.getType(), StringDecoder.decode(new byte[]{}, 232))) {
                        adOverlay.setCaption(StringDecoder.decode(new byte[]{}, 73));
                    }
                    // Images count only if the list is non-empty and its first URL is non-null.
                    // Otherwise the ad fails, unless the event type equals the compared value, in
                    // which case it proceeds with no images.
                    if (response.getImgUrl() != null && response.getImgUrl().size() > 0 && response.getImgUrl().get(0) != null) {
                        if (response.getImgUrl().size() > 1) {
                            adOverlay.setCaption(SecondaryStringDecoder.decode(new byte[]{}, 249));
                        } else if (response.getImgUrl().size() == 1) {
                            adOverlay.setCaption(StringDecoder.decode(new byte[]{}, 88));
                        }
                        adOverlay.addItems(response.getImgUrl());
                    } else if (!TextUtils.equals(adEvent.getType(), StringDecoder.decode(new byte[]{}, 83))) {
                        LogHelper.logDebugDetail(SecondaryStringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 144));
                        adEvent.reportError(SecondaryStringDecoder.decode(new byte[]{}, 188), SecondaryStringDecoder.decode(new byte[]{}, 56), "", "");
                        return;
                    }
                }
                LogHelper.logDebugDetail(SecondaryStringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 150) + adEvent.getId());
                adEvent.attachOverlay(adOverlay);
                break;
                // In mode 4 the images are optional; the video view is created in every case.
                case 4: {
                    if (response.getImgUrl() != null && response.getImgUrl().size() > 0 && response.getImgUrl().get(0) != null) {
                        adOverlay.addItems(response.getImgUrl());
                    }
                }
                adOverlay.setCaption(StringDecoder.decode(new byte[]{}, 156));
                // The video view is built on the tracked application context and stored in the
                // overlay, where registerView later fetches it.
                NativeVideoView videoView = new NativeVideoView(ActivityTracker.getInstance().getApplication());
                adOverlay.setView(videoView);
                // Each callback reads the overlay's listener at the moment it fires, so events
                // that arrive before a listener is set are only logged.
                videoView.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {
                        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 10), SecondaryStringDecoder.decode(new byte[]{}, 181));
                        if (adOverlay.getListener() != null) {
                            adOverlay.getListener().onVideoLoad();
                            adOverlay.getListener().onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoPlay() {
                        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 215), SecondaryStringDecoder.decode(new byte[]{}, 0));
                        if (adOverlay.getListener() != null)
                            adOverlay.getListener().onVideoAdContinuePlay();
                    }

                    @Override
                    public void onVideoPause() {
                        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 16));
                        if (adOverlay.getListener() != null)
                            adOverlay.getListener().onVideoAdPaused();
                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        // The SDK's error code and message are forwarded unchanged to the overlay
                        // listener.
                        LogHelper.logDebug(SecondaryStringDecoder.decode(new byte[]{}, 245), SecondaryStringDecoder.decode(new byte[]{}, 87) + vivoAdError.getCode() + SecondaryStringDecoder.decode(new byte[]{}, 233) + vivoAdError.getMsg());
                        if (adOverlay.getListener() != null)
                            adOverlay.getListener().onVideoAdError(vivoAdError.getCode(), vivoAdError.getMsg());
                    }

                    @Override
                    public void onVideoCompletion() {
                        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 137), SecondaryStringDecoder.decode(new byte[]{}, 21));
                        if (adOverlay.getListener() != null)
                            adOverlay.getListener().onVideoAdComplete();
                    }

                    @Override
                    public void onVideoCached() {
                        // Caching is only logged and reaches no listener.
                        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 189));
                    }
                });
                LogHelper.logDebugDetail(SecondaryStringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 101) + adEvent.getId());
                adEvent.attachOverlay(adOverlay);
                break;
            }
            // Reached only when no branch returned early. CloseCallback and
            // NativeAdManager.clearTimeOutAd remove this entry by the same id.
            nativeAdManager.mNativeBeans.put(adEvent.getId(), adOverlay);
        } else {
            // A null or empty result list is handled like a load failure, but only after onLoaded
            // has already fired.
            LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 168), SecondaryStringDecoder.decode(new byte[]{}, 191));
            adEvent.reportError(SecondaryStringDecoder.decode(new byte[]{}, 246), SecondaryStringDecoder.decode(new byte[]{}, 59), "", "");
        }
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        LogHelper.logDebugMessage(SecondaryStringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 91));
        // Show and click are passed straight to the event without looking at the response.
        adEvent.onAdShow();
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 148), SecondaryStringDecoder.decode(new byte[]{}, 133));
        adEvent.onAdClick();
    }

    @Override
    public void onNoAD(AdError adError) {
        LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 23) + adError.getErrorCode() + SecondaryStringDecoder.decode(new byte[]{}, 180) + adError.getErrorMsg());
        // Prefixing the error code with "" turns it into the string the reporting call takes; the
        // message argument is passed along as the SDK gave it.
        adEvent.reportError(SecondaryStringDecoder.decode(new byte[]{}, 151), "", "" + adError.getErrorCode(), adError.getErrorMsg());
    }
}
