package gamesdk.platform.core.core.util;

import app.asset.loader.LogHelper;

public class GameSdkFacade {
    private static final String TAG = "GameSdkFacade";

    public static void handleOkCallback(String key) {
        LogHelper.logDebug(TAG, key);
    }
}
