package app.asset.loader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public static void requestPermissions(Activity activity, String... permissions) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        try {
            ActivityCompat.requestPermissions(activity, permissions, 1);
        } catch (Exception e) {
        }
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
        } else if (context.getPackageManager().checkPermission(permission, context.getPackageName()) != 0) {
            return false;
        }
        return true;
    }

    public static boolean isPermissionRequested(Context context, String permission) {
        try {
            for (String requested : context.getPackageManager().getPackageInfo(context.getPackageName(), 4096).requestedPermissions) {
                if (requested.contains(permission)) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
