package sdk.core.internal.platform.config;

import android.app.Activity;

public class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    private String packageName = "";

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public void handleActivity(Activity activity) {
        packageName = activity.getClass().getName();
    }

    public String getPackageName() {
        return packageName;
    }
}
