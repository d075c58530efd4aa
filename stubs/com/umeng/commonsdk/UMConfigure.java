// Stand-in for the Umeng SDK's com.umeng.commonsdk.UMConfigure (the served AAR com.umeng.umsdk:common
// does not load under Robolectric). It keeps the settings it was given (read them through
// MobclickAgent.takeCalls()); with no Umeng server there is no ZID to hand out.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {

    public static void preInit(Context context, String appKey, String channel) {
        keep("UMConfigure.preInit " + appKey + " " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        keep("UMConfigure.init " + appKey + " " + channel + " " + deviceType + " " + pushSecret);
    }

    public static void setLogEnabled(boolean enabled) {
        keep("UMConfigure.setLogEnabled " + enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        keep("UMConfigure.setProcessEvent " + enabled);
    }

    public static String getUmengZID(Context context) {
        return "";
    }

    private static void keep(String call) {
        MobclickAgent.keep(call);
    }
}
