package com.vivo.advv.vaf.framework;

import android.content.Context;

/**
 * 动态模板的运行环境
 */
public class VafContext {
    private final Context context;

    public VafContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
