package app.asset.loader;

import android.content.Context;
import android.text.TextUtils;

import app.common.text.StringDecoder;
import app.common.text.StringDecoder2;

public class ActivityLauncher {

    /**
     * 获取渠道
     * @param context 应用上下文
     * @return String 渠道，未配置时返回默认值
     */
    public static String getChannel(Context context) {
        String channel = ActivityHelper.getMetaData(context, StringDecoder.downloader(new byte[]{}, 180));
        if (TextUtils.isEmpty(channel)) {
            channel = ActivityHelper.getMetaData(context, keyWithPrefix(StringDecoder2.downloader(new byte[]{}, 62)));
        }
        return TextUtils.isEmpty(channel) ? StringDecoder.downloader(new byte[]{}, 201) : channel;
    }

    /**
     * 获取应用密钥
     * @param context 应用上下文
     * @return String 应用密钥，未配置时返回默认值
     */
    public static String getAppKey(Context context) {
        String appKey = ActivityHelper.getMetaData(context, StringDecoder.downloader(new byte[]{}, 243));
        if (TextUtils.isEmpty(appKey)) {
            appKey = ActivityHelper.getMetaData(context, keyWithPrefix(StringDecoder2.downloader(new byte[]{}, 59)));
        }
        return TextUtils.isEmpty(appKey) ? StringDecoder2.downloader(new byte[]{}, 52) : appKey;
    }

    /**
     * 获取平台
     * @param context 应用上下文
     * @return String 平台
     */
    public static String getPlatform(Context context) {
        String platform = ActivityHelper.getMetaData(context, StringDecoder.downloader(new byte[]{}, 123));
        return TextUtils.isEmpty(platform) ?
                ActivityHelper.getMetaData(context, keyWithPrefix(StringDecoder2.downloader(new byte[]{}, 181))) : platform;
    }

    /**
     * 拼接前缀到键名
     * @param key 键名
     * @return 带前缀的键
     */
    public static String keyWithPrefix(String key) {
        return Keys.PREFIX + key;
    }
}
