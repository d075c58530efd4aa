/*
 * Checks the app's own manifest through PackageManager: whether a named activity resolves, and
 * whether each permission in PermissionsGroup.persionGroups is declared. Failure is reported by
 * throwing IllegalStateException. isPermissionRegistered calls hasRegisterPermission once per
 * permission, while hasActivityRegistered stands alone. All three look up the package given by
 * context.getPackageName().
 */
package com.vivo.mobilead.util.exceptionself;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.VADLog;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

public class CheckManifestUtils {

    /**
     * Log tag shared by the methods below, built once from StringDecoder.client when the class
     * loads.
     */
    private static String TAG = StringDecoder.client(new byte[]{}, 64);

    /**
     * 判断是否注册了activity
     * check if activity registered
     *
     * @param componentName class name of the activity
     * @return true if already registered
     * @throws IllegalStateException if not registered
     */
    public static boolean hasActivityRegistered(Context context, String componentName) {

        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        // The intent is explicit and pairs the class name with the app's own package, so only an
        // activity in this app can resolve it.
        intent.setClassName(context.getPackageName(), componentName);
        // A null result means no matching activity is declared, so this method never returns
        // false: it returns true or throws.
        if (packageManager.resolveActivity(intent, 0) == null) {
            Log.i(TAG, componentName + StringDecoder2.timer(new byte[]{}, 98));
            throw new IllegalStateException(
                    StringDecoder.client(new byte[]{}, 86) + componentName + StringDecoder2.timer(new byte[]{}, 215));
        } else {
            return true;
        }
    }

    /**
     * 检查是否声明了相应权限
     * check if permission registered
     *
     * @param permission permission should be checked
     * @return true if already registered
     */
    public static boolean hasRegisterPermission(String permission, Context context) {
        try {
            // GET_PERMISSIONS fills requestedPermissions with the manifest's uses-permission
            // entries; a failed lookup is caught below and gives false.
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // 获取所有已注册的权限
            String[] persionNames = packageInfo.requestedPermissions;
            // requestedPermissions is null when the manifest declares none, and that case falls
            // through to false.
            if (persionNames != null) {
                for (String pn : persionNames) {
                    // The match is exact and case-sensitive, and a null permission never matches.
                    if (pn.equals(permission)) {
                        // 如果返回的列表中有
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * check if permission registered
     */
    public static void isPermissionRegistered(Context context) {
        PackageManager localPackageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        // Each permission must first be declared, or the loop stops with an exception; only a
        // declared permission reaches the grant check.
        for (String permission : PermissionsGroup.persionGroups) {
            if (!hasRegisterPermission(permission, context)) {
                VADLog.i(TAG, StringDecoder.client(new byte[]{}, 203));
                throw new IllegalStateException(
                        StringDecoder.client(new byte[]{}, 71) + permission + StringDecoder.client(new byte[]{}, 216));
            }
            // 6.0及以上未被授予的运行时权限只记录日志
            if (Build.VERSION.SDK_INT >= 23
                    && PackageManager.PERMISSION_DENIED == localPackageManager.checkPermission(
                    permission, packageName)) {
                VADLog.i(TAG, StringDecoder.client(new byte[]{}, 123) + permission);
            }
        }
    }
}
