package sdk.core.internal.platform.activity;

import android.app.Activity;
import android.content.Intent;

import com.p.analytics.AnalyticsManager;
import com.torletor.sdk.SocialManager;

import app.analytics.ApplicationAgent;
import game.sdk.pay.order.Clock;

public class ActivityHelper {

    public static void onCreate(Activity activity) {
        ApplicationAgent.getInstance().activityOnCreate(activity);
        AnalyticsManager.getInstance().activityOnCreate(activity);
        SocialManager.getInstance().activityOnCreate(activity);
    }

    public static void onResume(Activity activity) {
        ApplicationAgent.getInstance().activityOnResume(activity);
        AnalyticsManager.getInstance().activityOnResume(activity);
        SocialManager.getInstance().activityOnResume(activity);
        Clock.getInstance().getChannel().onResume(activity);
    }

    public static void onPause(Activity activity) {
        ApplicationAgent.getInstance().activityOnPause(activity);
        AnalyticsManager.getInstance().activityOnPause(activity);
        SocialManager.getInstance().activityOnPause(activity);
        Clock.getInstance().getChannel().onPause(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SocialManager.getInstance().activityOnNewIntent(activity, intent);
        Clock.getInstance().getChannel().onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ApplicationAgent.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        AnalyticsManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        SocialManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        Clock.getInstance().getChannel().onActivityResult(activity, requestCode, resultCode, data);
    }
}
