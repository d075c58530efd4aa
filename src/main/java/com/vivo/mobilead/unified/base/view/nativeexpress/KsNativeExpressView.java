package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * 快手信息流广告视图的外壳
 */
public class KsNativeExpressView extends VivoNativeExpressView {
    public KsNativeExpressView(Context context, View feedView) {
        super(context, feedView);
    }
}
