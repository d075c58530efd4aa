package ads.base;

import android.app.Activity;
import android.view.View;

/**
 * 广告展示的宿主：当前页面和按名字分层的广告容器
 */
public interface NativeAdBridge3 {
    Activity getActivity();

    void show(View view, String layer);

    void showAd(View view, String layer);
}
