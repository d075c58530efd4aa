package com.vivo.ad.interstitial;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdRoundImageView;

/**
 * Android 11 及以上的图片插屏：用 WindowInsetsController 隐藏系统栏
 */
public class InterstitialDialog extends BaseInterstitialDialog {

    public InterstitialDialog(Context context, ADItemData adItemData, NormalAppInfo normalAppInfo,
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
        if (getWindow() != null && getWindow().getInsetsController() != null) {
            getWindow().getInsetsController().hide(WindowInsets.Type.systemBars());
        }
    }
}
