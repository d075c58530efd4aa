package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 非标准尺寸的开屏图片：铺满或保持小图居中
 */
public class SplashImageView extends ADImageView {

    public SplashImageView(Context context) {
        super(context);
    }

    public void render(Bitmap bitmap, boolean keepSmallImage) {
        setBackgroundColor(Color.BLACK);
        setScaleType(keepSmallImage ? ScaleType.CENTER_INSIDE : ScaleType.FIT_CENTER);
        setImageBitmap(bitmap);
    }
}
