package com.vivo.mobilead.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 SDK 的初始化状态；媒体没有接入它时始终未初始化
 */
public class TTAdManagerHolder {
    private static volatile boolean sInit;

    public static boolean isInit() {
        return sInit;
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
