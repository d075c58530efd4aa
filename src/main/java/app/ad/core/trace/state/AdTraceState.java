package app.ad.core.trace.state;

/**
 * 正在展示的插屏所属广告位
 */
public class AdTraceState {
    public static String viewTag;
}
