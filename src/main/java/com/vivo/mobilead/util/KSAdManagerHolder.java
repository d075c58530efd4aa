package com.vivo.mobilead.util;

/**
 * 快手 SDK 的初始化状态；媒体没有接入它时始终未初始化
 */
public class KSAdManagerHolder {
    private static volatile boolean sInit;

    public static boolean isInit() {
        return sInit;
    }
}
