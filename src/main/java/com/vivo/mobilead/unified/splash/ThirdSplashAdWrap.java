/*
 * Base for splash ads from third-party SDKs. The constructor creates a full-screen FrameLayout for
 * subclasses to fill, and notifyAdReady hands it to splashAdListener and records showTime. Load
 * results go as ResponseBean objects through notifyExtend to the IExtendCallback given to
 * setExtendCallback; without one they are dropped.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.ResponseBean;

import strings.strings.strings.decoder.decoder.StringDecoder2;

public abstract class ThirdSplashAdWrap extends BaseSplashAdWrap {

  public IExtendCallback extendCallback;
  public Activity activity;
  public FrameLayout splashView;
  /**
   * Subclasses set this for bid-driven loads; nothing here resets it.
   */
  public boolean isBidding;

  public ThirdSplashAdWrap(Activity activity, AdParams adParams) {
    super(activity, adParams);
    this.activity = activity;
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    // The container is created up front so that subclasses can add the ad view before
    // notifyAdReady passes it on.
    splashView = new FrameLayout(activity);
    splashView.setLayoutParams(layoutParams);
  }

  public void setSplashAdListener(UnifiedVivoSplashAdListener adListener) {
    this.splashAdListener = adListener;

  }

  public void notifyAdReady() {
    if (splashAdListener != null) {
      if (splashView != null) {
        splashAdListener.onAdReady(splashView);
        // This is set after onAdReady returns, so show delays count from the handover.
        showTime = System.currentTimeMillis();
      } else {
        // This is reachable only if splashView was nulled after construction.
        splashAdListener.onAdFailed(
            new VivoAdError(40218, StringDecoder2.decode(new byte[]{},153)));
      }
    }
  }



  public void notifyExtend(ResponseBean bean) {
    if (extendCallback != null) {
      extendCallback.onAdLoad(bean);
    }
  }

  @Override public void setExtendCallback(IExtendCallback callback) {
    this.extendCallback = callback;
  }

  public abstract void handleBidResponse(ADItemData adItemData, long l);
}
