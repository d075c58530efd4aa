package com.vivo.mobilead.unified.base.view.dialog.coordinate;

/**
 * 点击坐标：屏幕坐标和控件内坐标
 */
public class CoordinateInfo {
    private final int rawX;
    private final int rawY;
    private final int x;
    private final int y;

    public CoordinateInfo(int rawX, int rawY, int x, int y) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
    }
}
