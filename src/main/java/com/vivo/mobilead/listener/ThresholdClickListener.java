package com.vivo.mobilead.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 点击间隔小于阈值时忽略这次点击
 */
public abstract class ThresholdClickListener implements View.OnClickListener {
    private static final long THRESHOLD = 500;
    private long lastClickTime;

    public abstract void onThreadholdClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < THRESHOLD) {
            return;
        }
        lastClickTime = now;
        onThreadholdClick(view);
    }
}
