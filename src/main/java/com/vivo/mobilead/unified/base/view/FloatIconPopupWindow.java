package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * 悬浮球：在 Activity 上的指定位置显示广告图标和关闭按钮
 */
public class FloatIconPopupWindow extends PopupWindow {
    private final Activity activity;
    private final int x;
    private final int y;
    private final FrameLayout contentView;
    private final AdGifView iconView;
    private final TextView closeView;

    public FloatIconPopupWindow(Activity activity, int x, int y) {
        super(activity);
        this.activity = activity;
        this.x = x;
        this.y = y;
        int iconSize = DensityUtils.dip2px(activity, 60);
        int closeSize = DensityUtils.dip2px(activity, 16);
        contentView = new FrameLayout(activity);
        iconView = new AdGifView(activity, DensityUtils.dip2px(activity, 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.BOTTOM | Gravity.START);
        contentView.addView(iconView, iconParams);
        closeView = new TextView(activity);
        closeView.setText("\u00d7");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        closeView.setTextColor(Color.WHITE);
        closeView.setGravity(Gravity.CENTER);
        closeView.setBackgroundColor(0x99000000);
        contentView.addView(closeView, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        setContentView(contentView);
        setWidth(iconSize + closeSize / 2);
        setHeight(iconSize + closeSize / 2);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void showFloatIcon(ADItemData adItemData, Bitmap bitmap, byte[] gifData, File gifFile,
                              View.OnClickListener closeListener, OnADWidgetItemClickListener clickListener,
                              final ExposureListener exposureListener) {
        refreshFloatIcon(adItemData, bitmap, gifData, gifFile);
        closeView.setOnClickListener(closeListener);
        iconView.setOnADWidgetClickListener(clickListener);
        View anchor = activity.getWindow().getDecorView();
        if (x < 0 || y < 0) {
            showAtLocation(anchor, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        }
        contentView.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (isShowing() && exposureListener != null) {
                    exposureListener.onExposure();
                }
            }
        });
    }

    public void refreshFloatIcon(ADItemData adItemData, Bitmap bitmap, byte[] gifData, File gifFile) {
        if (gifData != null || gifFile != null) {
            iconView.decode(gifData, gifFile);
        } else {
            iconView.setImageBitmap(bitmap);
        }
    }

    public boolean hasFocus() {
        return activity.hasWindowFocus();
    }

    public Rect getBounds() {
        int[] location = new int[2];
        contentView.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + contentView.getWidth(),
                location[1] + contentView.getHeight());
    }

    public void forceDismiss() {
        dismiss();
    }
}
