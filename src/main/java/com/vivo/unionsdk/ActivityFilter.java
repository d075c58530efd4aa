package com.vivo.unionsdk;

/**
 * 只跟踪游戏自己的界面，不跟踪本 SDK 的界面
 */
public class ActivityFilter {
    public static boolean accept(String className) {
        return className != null && !className.startsWith(ActivityFilter.class.getPackage().getName() + '.');
    }
}
