package sdk.game.common.util.ad.view;

public interface AppConfig {
    void onConfigurationChanged();
}
