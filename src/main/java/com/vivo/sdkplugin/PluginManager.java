package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;

public class PluginManager {
    private static final PluginManager instance = new PluginManager();

    public static PluginManager getInstance() {
        return instance;
    }

    public void startAntiAddiction(Context context, String uid, boolean origSac) {
        ReportHelper.sendLog(context, "antiAddiction", uid, String.valueOf(origSac));
    }
}
