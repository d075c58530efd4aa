package sdk.game.common.util.ad.view;

public interface BannerController {
    void onConfigurationChanged();
}
