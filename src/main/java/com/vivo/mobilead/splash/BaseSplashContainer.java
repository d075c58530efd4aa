package com.vivo.mobilead.splash;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 开屏容器：广告区域和底部区域
 */
public abstract class BaseSplashContainer extends LinearLayout {

    public BaseSplashContainer(Context context) {
        super(context);
    }

    public abstract FrameLayout getBottomContainer();

    public abstract RelativeLayout getContainerView();
}
