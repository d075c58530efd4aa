package adsdk.ads.core.app.launch;

/**
 * 启动流程的阶段
 */
public enum LaunchState {
    FINISH
}
