package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 擦除图层：手指划过的距离达到阈值时按擦除触发点击
 */
public class WipeImageView extends ADImageView {
    private int distanceThreshold;
    private float lastX;
    private float lastY;
    private double distance;
    private boolean triggered;

    public WipeImageView(Context context) {
        super(context);
    }

    public void setDistanceThreshold(int dp) {
        distanceThreshold = DensityUtils.dip2px(getContext(), dp);
    }

    public double getDistance() {
        return distance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                distance += Math.hypot(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                if (!triggered && distance >= distanceThreshold && mOnADWidgetClickListener != null) {
                    triggered = true;
                    mOnADWidgetClickListener.onClick(this, Analysis.defaultInit((int) event.getRawX(),
                            (int) event.getRawY(), (int) event.getX(), (int) event.getY(), false,
                            Constants.TriggerAction.WIPE).setDistance(distance));
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
