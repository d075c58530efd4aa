package app.sdk.core.common.ads;

import android.content.Context;

import java.util.HashMap;

/**
 * 广告事件的上报方；没有设置时不上报
 */
public class BannerController {
    public static AdReporter adManager;

    public interface AdReporter {
        void report(Context context, String event, HashMap<String, String> params);
    }
}
