package ads.base;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

import ads.bridge.core.impl.sdk.ActivityTracker;

/**
 * 广告的宿主环境：应用、当前页面，以及铺在页面内容之上、按名字区分的广告层
 */
public class AdContext implements NativeAdBridge3 {
    private static final AdContext INSTANCE = new AdContext();
    private final Container container = new Container();

    public static AdContext getInstance() {
        return INSTANCE;
    }

    public static Container getContainer() {
        return INSTANCE.container;
    }

    public Application getApplication() {
        return ActivityTracker.getInstance().getApplication();
    }

    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    public Activity getActivity() {
        return ActivityTracker.getInstance().getActivity();
    }

    /**
     * 模板广告关闭：清空它所在的广告层
     */
    public void notifyAdClosed(String layer) {
        ViewGroup group = container.findView(layer);
        if (group != null) {
            group.removeAllViews();
        }
    }

    @Override
    public void show(View view, String layer) {
        ViewGroup group = container.findView(layer);
        if (group == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        group.removeAllViews();
        group.addView(view);
    }

    @Override
    public void showAd(View view, String layer) {
        show(view, layer);
    }

    public static class Container {
        private final HashMap<String, FrameLayout> layers = new HashMap<>();
        private Activity owner;

        /**
         * 显示或隐藏当前页面上的全部广告层
         */
        public void setVisible(boolean visible) {
            for (FrameLayout layer : layers.values()) {
                layer.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * 当前页面上名为 name 的广告层，没有时在页面内容上新建
         */
        public ViewGroup findView(String name) {
            Activity activity = ActivityTracker.getInstance().getActivity();
            if (activity == null) {
                return null;
            }
            if (activity != owner) {
                layers.clear();
                owner = activity;
            }
            FrameLayout layer = layers.get(name);
            if (layer == null) {
                layer = new FrameLayout(activity);
                ViewGroup content = activity.findViewById(android.R.id.content);
                content.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                layers.put(name, layer);
            }
            return layer;
        }
    }
}
