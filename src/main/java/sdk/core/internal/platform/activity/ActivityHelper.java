package sdk.core.internal.platform.activity;

import android.app.Activity;
import android.content.Intent;

import com.torletor.sdk.SocialManager;

public class ActivityHelper {

    public static void onCreate(Activity activity) {
        SocialManager.getInstance().activityOnCreate(activity);
    }

    public static void onResume(Activity activity) {
        SocialManager.getInstance().activityOnResume(activity);
    }

    public static void onPause(Activity activity) {
        SocialManager.getInstance().activityOnPause(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SocialManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SocialManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
