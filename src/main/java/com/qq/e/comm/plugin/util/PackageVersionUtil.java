/*
 * Looks up the versionName of a built-in package and reports each failure to ReportDispatcher as
 * event 100192 with its own code. Codes 1 to 4 cover an empty name, no app context, no
 * PackageManager and a null PackageInfo, and they are always reported. Code 5, package not found,
 * is reported only for a sample, at a rate read from SM settings that defaults to 1000.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Random;

import stringprotect.runtime.decode.codec.impl.StringDecoder;
import stringprotect.runtime.decode.codec.impl.StringDecoder2;

public class PackageVersionUtil {
    public static String getSdkPackageVersion() {
        return queryVersionName(StringDecoder.instance(new byte[]{}, 70), GDTADManager.getInstance().getSM().getInteger(StringDecoder.instance(new byte[]{}, 251), 1000));
    }

    private static String queryVersionName(String pkgName, int reportRate) {
        // Every failure report shares these params. The package name is added only after it is
        // known to be non-empty.
        ReportParams reportParams = new ReportParams();
        if (TextUtils.isEmpty(pkgName)) {
            Logger.log(StringDecoder.instance(new byte[]{}, 4));
            ReportDispatcher.report(100192, null, 1, reportParams);
        } else {
            reportParams.put(StringDecoder.instance(new byte[]{}, 165), pkgName);
            Context context = GDTADManager.getInstance().getAppContext();
            if (context == null) {
                Logger.log(StringDecoder2.timer(new byte[]{}, 99) + pkgName);
                ReportDispatcher.report(100192, null, 2, reportParams);
            } else {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager == null) {
                        Logger.log(StringDecoder.instance(new byte[]{}, 85) + pkgName);
                        ReportDispatcher.report(100192, null, 3, reportParams);
                    } else {
                        // Throws NameNotFoundException when the package is not installed, which is
                        // handled below.
                        PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
                        if (packageInfo != null) {
                            return packageInfo.versionName;
                        }
                        Logger.log(StringDecoder2.timer(new byte[]{}, 175) + pkgName);
                        ReportDispatcher.report(100192, null, 4, reportParams);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // With the default rate of 1000, nextInt(10000) returns 0..9999, so about 10%
                    // of misses are reported. A rate of 0 reports none, and 10000 or more reports
                    // all of them.
                    Logger.log(StringDecoder.instance(new byte[]{}, 7), e.toString());
                    // Only a sampled share (reportRate out of 10000) of missing packages is reported.
                    if (new Random().nextInt(10000) < reportRate) {
                        ReportDispatcher.report(100192, null, 5, reportParams);
                    }
                }
            }
        }
        // Every failure path ends here, so callers must treat null as an unknown version.
        return null;
    }
}
