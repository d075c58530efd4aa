/*
 * Static checks that the host app's manifest declares what this code needs, failing with
 * IllegalStateException rather than returning false. checkActivity resolves an explicit intent for
 * a class in the app's own package. checkManifest walks RequiredPermissions.PERMISSIONS and
 * requires each one to be requested in the manifest. On API 23 and up it only logs a warning when
 * a permission is not granted.
 */
package com.vivo.mobilead.util.check;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import stringprotect.runtime.core.codec.decoder.StringDecoder;
import stringprotect.runtime.core.codec.decoder.StringDecoder2;

public class CheckManifestUtils {
    private static String TAG = "CheckManifestUtils";
    public static boolean checkActivity(Context context, String str) {
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        intent.setClassName(context.getPackageName(), str);
        // resolveActivity with no flags returns null when no activity with that class name is
        // declared. An unregistered activity therefore throws, and this method never returns
        // false.
        if (packageManager.resolveActivity(intent, 0) == null) {
            Log.i(TAG, str + StringDecoder.instance(new byte[]{}, 178));
            throw new IllegalStateException(StringDecoder2.timer(new byte[]{}, 167) + str + StringDecoder2.timer(new byte[]{}, 8));
        } else {
            return true;
        }
    }

    public static void checkManifest(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        for (String perm : RequiredPermissions.PERMISSIONS) {
            if (!hasPermission(perm, context)) {
                LogUtil.warn(TAG, StringDecoder2.timer(new byte[]{}, 121));
                throw new IllegalStateException(StringDecoder.instance(new byte[]{}, 111) + perm + StringDecoder.instance(new byte[]{}, 31));
            }

            if (Build.VERSION.SDK_INT >= 23 && PackageManager.PERMISSION_DENIED == packageManager.checkPermission(perm, packageName)) {
                LogUtil.warn(TAG, StringDecoder2.timer(new byte[]{}, 93) + perm);
            }
        }
    }

    public static boolean hasPermission(String permission, Context context) {
        try {
            // 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions. Any lookup
            // failure is printed and treated as not requested.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions == null) {
                return false;
            }
            for (String rp : requestedPermissions) {
                if (rp.equals(permission)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
