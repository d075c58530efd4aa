package com.vivo.unionsdk;

import android.content.Context;

public class Bootstrap {
    private static Context context;

    public static void init(Context context) {
        Bootstrap.context = context.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }
}
