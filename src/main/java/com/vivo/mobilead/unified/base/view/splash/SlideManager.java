package com.vivo.mobilead.unified.base.view.splash;

import android.content.Context;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动交互：在广告素材上铺一层记录手指轨迹，滑动距离达到阈值时回调滑动
 */
public class SlideManager implements ISlideManager {
    private static final int DEFAULT_DISTANCE_DP = 100;

    private final List<Pair<Float, Float>> coordinates = new ArrayList<>();
    private final float distanceThreshold;

    private SlideManager(Context context, ActiveButton activeButton) {
        TriggerThreshold threshold = activeButton.getTriggerThreshold();
        int dp = threshold != null && threshold.getDistance() > 0 ? threshold.getDistance() : DEFAULT_DISTANCE_DP;
        distanceThreshold = DensityUtils.dip2px(context, dp);
    }

    /**
     * 滑动类型的交互按钮才加滑动层；已加过的层先移除。返回滑动层的 id（没有时为 -1）
     */
    public static int addSlideLayerIfNeed(final InteractionListener listener, int slideViewId, ADItemData adItemData,
                                          Context context, ViewGroup parent, VivoActionViewManager actionViewManager) {
        if (slideViewId != -1) {
            View old = parent.findViewById(slideViewId);
            if (old != null) {
                parent.removeView(old);
            }
        }
        final ActiveButton activeButton = adItemData.getActiveButton();
        if (activeButton == null || !activeButton.isSlideType() || actionViewManager == null
                || actionViewManager.isDefaultActionView()) {
            return -1;
        }
        final SlideManager slideManager = new SlideManager(context, activeButton);
        actionViewManager.setSlideManager(slideManager);
        View layer = new View(context);
        layer.setId(ViewUtils.generateViewId());
        layer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    slideManager.clearCoordinateArray();
                }
                slideManager.addCoordinateArray(new Pair<>(event.getRawX(), event.getRawY()));
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    double distance = slideManager.getCurrentMaxSlideDistance(activeButton);
                    if (slideManager.isSlideDistanceReached(distance) && listener != null) {
                        listener.onSlide(v, new Analysis().setDistance(distance).setRawX((int) event.getRawX())
                                .setRawY((int) event.getRawY()).setX((int) event.getX()).setY((int) event.getY())
                                .setNative(v));
                    }
                }
                return true;
            }
        });
        parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layer.getId();
    }

    @Override
    public void clearCoordinateArray() {
        coordinates.clear();
    }

    @Override
    public void addCoordinateArray(Pair<Float, Float> coordinate) {
        coordinates.add(coordinate);
    }

    /**
     * 按钮类型 1、2 为上滑，其余为任意方向：取轨迹起点到各点的最大距离
     */
    @Override
    public double getCurrentMaxSlideDistance(ActiveButton activeButton) {
        if (coordinates.isEmpty()) {
            return 0;
        }
        Pair<Float, Float> start = coordinates.get(0);
        boolean upward = activeButton != null && (activeButton.getType() == 1 || activeButton.getType() == 2);
        double max = 0;
        for (Pair<Float, Float> point : coordinates) {
            double distance = upward ? start.second - point.second
                    : Math.hypot(point.first - start.first, point.second - start.second);
            max = Math.max(max, distance);
        }
        return max;
    }

    @Override
    public boolean isSlideDistanceReached(double distance) {
        return distance >= distanceThreshold;
    }
}
