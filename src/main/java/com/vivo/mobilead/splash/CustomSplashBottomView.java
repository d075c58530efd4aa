package com.vivo.mobilead.splash;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 开屏底部区域，可放媒体自定义的视图
 */
public class CustomSplashBottomView extends FrameLayout {

    public CustomSplashBottomView(Context context) {
        super(context);
    }
}
