package com.vivo.mobilead.unified.interstitial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.interstitial.BaseInterstitialDialog;
import com.vivo.ad.interstitial.SimpleAdInfo;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdRoundImageView;

/**
 * Android 11 以下的图片插屏：用系统 UI 标志进入全屏
 */
public class UnifiedInterstitialDialog extends BaseInterstitialDialog {

    public UnifiedInterstitialDialog(Context context, ADItemData adItemData, NormalAppInfo normalAppInfo,
                                     SimpleAdInfo simpleAdInfo, String sourceAppend,
                                     OnADWidgetItemClickListener widgetClickListener,
                                     IMediaCallbackImpl mediaCallback, int orientation) {
        super(context, adItemData, normalAppInfo, simpleAdInfo, sourceAppend, widgetClickListener, mediaCallback,
                orientation);
        AdRoundImageView imageView = new AdRoundImageView(context, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(simpleAdInfo.getAdBitmap() != null ? simpleAdInfo.getAdBitmap()
                : simpleAdInfo.getAppIconBitmap());
        imageView.setOnADWidgetClickListener(widgetClickListener);
        mediaLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
