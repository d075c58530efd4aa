// Stand-in for com.unity.androidnotifications.UnityNotificationManager, the Java side of Unity's mobile
// notifications package (shipped with the engine, not served). Only the member the project calls.
package com.unity.androidnotifications;

import android.app.NotificationManager;
import android.content.Context;

public class UnityNotificationManager {

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
