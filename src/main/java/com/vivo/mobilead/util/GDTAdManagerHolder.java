package com.vivo.mobilead.util;

/**
 * 广点通 SDK 的初始化状态；媒体没有接入它时始终未初始化
 */
public class GDTAdManagerHolder {
    private static volatile boolean sInit;

    public static boolean isInit() {
        return sInit;
    }
}
