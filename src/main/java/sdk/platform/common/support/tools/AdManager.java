package sdk.platform.common.support.tools;

import app.asset.loader.MainThreadRunner;

public class AdManager {

    public static void showDialog(Runnable runnable) {
        MainThreadRunner.post(runnable);
    }
}
