package adsdk.ads.core.app.launch;

/**
 * 启动的种类
 */
public enum LaunchType {
    open
}
