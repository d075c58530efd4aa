/*
 * Small static helpers for Android permissions. They can request permissions, check whether one or
 * all of them are granted, and check whether the app's manifest declares one. The checks choose
 * between the runtime permission API and the PackageManager check based on the platform version.
 */
package app.asset.store.zip.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils
{
    /**
     * Returns at once on a null or empty list. It passes a fixed request code of 1 and swallows
     * any exception, so a failed request goes unreported.
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        try {
            ActivityCompat.requestPermissions(activity, permissions, 1);
        } catch (Exception e) {
        }
    }

    /**
     * Stops at the first permission that is not granted. An empty list returns true.
     */
    public static boolean hasAllPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDeclared(Context context, String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            for (String requestedPermission : packageInfo.requestedPermissions) {
                // Matching uses contains, not equals, so passing "CAMERA" matches
                // "android.permission.CAMERA".
                if (requestedPermission.contains(permission)) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Build.VERSION_CODES.M is API level 23, where runtime permissions begin.
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPermission(Context context, String permission) {
        // From API 23 on, this checks whether the permission is granted at runtime. Before that,
        // it checks whether the package holds the permission through PackageManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
