package app.sdk.core.base.banner;

import app.sdk.core.base.banner.record.UsageRecorder;

public class BannerController {
    public static UsageRecorder current;
}
