/*
 * Runs a self-check of the host app: init calls checkPermissions, then checkActivityHasRegistered,
 * then checkSdkCodeIllegal. Each throws IllegalStateException on failure, so the first failing
 * check stops the later ones. The permission and activity checks go through CheckManifestUtils,
 * and the sdk code check reads application meta-data. getInstance hands out one shared instance.
 */
package com.vivo.mobilead.util.exceptionself;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.VADLog;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

public class ExceptionCheckSelf implements IExceptionSelf {

    /**
     * volatile, so a thread reading outside the lock in getInstance sees a fully built instance.
     */
    private static volatile ExceptionCheckSelf exceptionCheckSelf;
    private static final String TAG = null;

    private static final String WEBVIEW_ACTIVITY_NAME = null;

    /**
     * get Singleton Instance
     *
     * @return ExceptionCheckSelf
     */
    public static ExceptionCheckSelf getInstance() {
        if (exceptionCheckSelf == null) {
            synchronized (ExceptionCheckSelf.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (exceptionCheckSelf == null) {
                    exceptionCheckSelf = new ExceptionCheckSelf();
                }
            }
        }

        return exceptionCheckSelf;
    }

    private ExceptionCheckSelf() {

    }

    /**
     * 检测 Activity 注册异常
     *
     * @param context context
     */
    @Override
    public boolean checkActivityHasRegistered(Context context) {
        return CheckManifestUtils.hasActivityRegistered(context, StringDecoder2.timer(new byte[]{}, 7));
    }

    /**
     * 检测权限注册异常
     *
     * @param context context
     */
    @Override
    public void checkPermissions(Context context) {
        CheckManifestUtils.isPermissionRegistered(context);
    }

    /**
     * 初始化方法
     *
     * @param context context
     */
    public void init(Context context) {
        // 检查权限
        checkPermissions(context);
        // 检查activity
        checkActivityHasRegistered(context);
        // 检查sdkcode是否合法
        checkSdkCodeIllegal(context);
    }

    private void checkSdkCodeIllegal(Context context) {
        boolean isAppInfoNull = false;
        int sdkCode = -1;
        try {
            // 获取application节点下的meta-data信息
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getInt returns 0 when the key is absent, which then fails the 6110 test below; a
            // null metaData throws here instead and is caught.
            sdkCode = appInfo.metaData.getInt(StringDecoder.client(new byte[]{}, 109), 0);
            VADLog.i(StringDecoder2.timer(new byte[]{}, 226), StringDecoder2.timer(new byte[]{}, 243) + sdkCode);
        } catch (Exception e) {
            isAppInfoNull = true;
            VADLog.i(StringDecoder2.timer(new byte[]{}, 237), StringDecoder.client(new byte[]{}, 73));
        }
        // Throws only when the meta-data was read and the value is not 6110: a missing key gives 0
        // and throws, while a failed lookup skips the check.
        if (!isAppInfoNull && sdkCode != 6110) {// sdk_code不合法时
            VADLog.i(StringDecoder2.timer(new byte[]{}, 170), StringDecoder.client(new byte[]{}, 217));
            throw new IllegalStateException(StringDecoder2.timer(new byte[]{}, 44));
        }
    }
}
