package app.stats;

/**
 * 最近一次展示的激励视频所属广告配置的版本
 */
public class ConfigLoader {
    public static String configVersion;
}
