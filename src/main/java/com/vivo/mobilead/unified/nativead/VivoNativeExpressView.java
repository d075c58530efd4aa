package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * 模板广告的视图：媒体把它放进自己的布局
 */
public class VivoNativeExpressView extends FrameLayout {
    public MediaListener mediaListener;

    public VivoNativeExpressView(Context context) {
        super(context);
    }

    public VivoNativeExpressView(Context context, View content) {
        super(context);
        if (content != null) {
            addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
        mediaListener = null;
    }
}
