package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 开屏模板里放广告视图的容器
 */
public class AdFrameLayout extends FrameLayout {
    private int style;

    public AdFrameLayout(Context context) {
        super(context);
    }

    public AdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
