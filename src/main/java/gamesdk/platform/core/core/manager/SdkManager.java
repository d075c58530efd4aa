package gamesdk.platform.core.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.LogHelper;
import app.storage.ConfigStore;
import sdk.game.common.config.screen.OrientationConfig;

public class SdkManager {
    private static final String TAG = "SdkManager";
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getManager() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        ActivityTracker.getInstance().init(activity.getApplication());
    }

    public int getOrientation() {
        return OrientationConfig.getInstance().getOrientation();
    }

    public String[] getPackageNames() {
        String names = ConfigStore.getDefault().getString("package_names");
        return TextUtils.isEmpty(names) ? null : names.split(",");
    }

    public String getCompanyName() {
        return ConfigStore.getDefault().getString("company_name");
    }

    public int getFlagId() {
        try {
            return Integer.parseInt(ConfigStore.getDefault().getString("age_rating"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getUrl(Context context, int flag) {
        return ConfigStore.getDefault().getString("age_rating_url_" + flag);
    }

    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogHelper.logError(TAG, "openUrl " + url + " " + e);
        }
    }
}
