package com.vivo.unionsdk;

import android.content.Context;

/**
 * 游戏内悬浮入口的状态；入口本身由客户端绘制
 */
public class FloatViewManager {
    private final Context context;
    private final int appType;
    private boolean ready;
    private boolean shown;

    public FloatViewManager(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void init() {
        ready = true;
    }

    public boolean canShow() {
        return ready && !shown;
    }

    public void show() {
        shown = ready;
    }

    public void hide() {
        shown = false;
    }
}
