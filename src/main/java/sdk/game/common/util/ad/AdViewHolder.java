package sdk.game.common.util.ad;

import sdk.game.common.util.ad.view.AppConfig;
import sdk.game.common.util.ad.view.BannerController;

public class AdViewHolder {
    public static BannerController bannerController;
    public static AppConfig appConfig;
}
