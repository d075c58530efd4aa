package sdk.game.common.config.screen;

import android.content.pm.ActivityInfo;

import app.storage.ConfigStore;

public class OrientationConfig {
    private static final OrientationConfig INSTANCE = new OrientationConfig();

    public static OrientationConfig getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        String orientation = ConfigStore.getDefault().getString("screen_orientation");
        if ("landscape".equals(orientation)) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else if ("portrait".equals(orientation)) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public boolean shouldHideUpdate() {
        return "1".equals(ConfigStore.getDefault().getString("hide_update_win"));
    }

    public boolean shouldForceUpdate() {
        return "1".equals(ConfigStore.getDefault().getString("force_update"));
    }
}
