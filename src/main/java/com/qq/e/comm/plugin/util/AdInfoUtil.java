/*
 * Decides, for ad JSON objects, whether each ad is kept or set aside, based on whether its target
 * package is installed on the device and a per-ad integer flag. Set-aside ads are queued in a
 * PendingActionStore that is committed once per batch and reported through ReportDispatcher. The
 * class also unpacks the ad array from a response envelope into a status pair and rebases load
 * timestamps onto SystemClock.elapsedRealtime(). It caches in a volatile field whether the host
 * manifest requests a permission. Smaller helpers test ad type codes and store or read a
 * preference string when a config switch is on.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ErrorReporter;
import com.qq.e.comm.plugin.report.AdParamsUtil;
import com.qq.e.comm.plugin.stat.ReportCallback;
import com.qq.e.comm.plugin.stat.ReportParams;
import com.qq.e.comm.plugin.stat.ReportDispatcher;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.ad.AdPosition;
import com.qq.e.comm.plugin.ad.PendingActionStore;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import encrypted.strings.strings.decoding.decoding.StringDecoder;
import encrypted.strings.strings.decoding.decoding.StringDecoder2;

public class AdInfoUtil {
    /**
     * Null until hasRequestedPermission first runs a lookup, then fixed for the life of the
     * process; volatile so the unlocked null check sees the value written inside the lock.
     */
    private static volatile Boolean hasPermissionFlag;

    /**
     * Returns 0 when the ad stays as is, 2 when the package is installed and the flag is 1, and 1
     * when it is not installed and the flag is 2. For example, not installed with flag 2 gives 1,
     * while installed with flag 2 gives 0.
     */
    public static int resolveAppAction(Context context, JSONObject jSONObject) {
        boolean isDownloadAdType = AppInfoParser.isDownloadAdType(jSONObject);
        boolean isAdTypeTwentyFivo = isAdTypeTwentyFive(jSONObject);
        boolean isValidAdCode = isValidAdCode(jSONObject);
        JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder2.decode(new byte[0], 52));
        String optString = optJSONObject != null ? optJSONObject.optString(StringDecoder.decode(new byte[0], 52)) : null;
        // The code-valid path counts only if the nested object yields a non-empty package string;
        // otherwise it cannot reach the install check.
        boolean hasPackageName = isValidAdCode && !TextUtils.isEmpty(optString);
        // Any of the three cases lets the ad go on to the install check; with none, the ad takes
        // no action.
        if (!isDownloadAdType && !isAdTypeTwentyFivo && !hasPackageName) {
            return 0;
        }
        // The install check is done on the download URL, a fixed decoded string or the nested
        // package string, tried in that order when several tests pass.
        String packageName;
        if (isDownloadAdType) {
            packageName = AppInfoParser.getDownloadUrl(jSONObject);
        } else if (isAdTypeTwentyFivo) {
            packageName = StringDecoder2.decode(new byte[0], 67);
        } else {
            packageName = optString;
        }
        boolean installed = ApkInstallChecker.isInstalled(context, packageName);
        int optInt = jSONObject.optInt(StringDecoder2.decode(new byte[0], 168));
        if (installed && optInt == 1) {
            return 2;
        }
        return (installed || optInt != 2) ? 0 : 1;
    }

    /**
     * Returns a time on the elapsed-realtime base and falls back to the current elapsedRealtime
     * when info is null, unset or in the future.
     */
    public static long computeElapsedTime(BaseAdInfo baseAdInfo) {
        if (baseAdInfo != null) {
            long i = baseAdInfo.getLoadTime();
            if (baseAdInfo.isLoadTimeSet() && i <= System.currentTimeMillis()) {
                // Values of five years and more are wall-clock times; move them onto the elapsed-realtime base
                if (i >= 157680000000L) {
                    // Example: a wall-clock load time 60 000 ms ago gives elapsedRealtime() minus
                    // 60 000, the same moment on the monotonic clock.
                    return i - System.currentTimeMillis() + SystemClock.elapsedRealtime();
                }
                // Smaller values are taken to be elapsed-realtime stamps already, kept only if
                // they are not ahead of the current clock.
                if (i <= SystemClock.elapsedRealtime()) {
                    return i;
                }
            }
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * Returns the ad array paired with (code, stage); on failure the array is null and the stage
     * 2001 to 2005 names the check that failed. Each failure also goes to ErrorReporter with the
     * flag z.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdArray(JSONObject jSONObject, String str, ReportCallback reportCallback, boolean z) {
        int optInt = jSONObject.optInt(StringDecoder.decode(new byte[0], 172));
        if (optInt != 0) {
            ErrorReporter.report(reportCallback, optInt, z);
            // The server's nonzero code is reported, but the returned code is always 5004.
            return new Pair<>(null, new Pair<>(5004, 2001));
        }
        JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder2.decode(new byte[0], 47));
        if (optJSONObject == null) {
            ErrorReporter.report(reportCallback, 5004, z);
            return new Pair<>(null, new Pair<>(5004, 2002));
        }
        JSONObject optJSONObject2 = optJSONObject.optJSONObject(str);
        if (optJSONObject2 == null) {
            ErrorReporter.report(reportCallback, 5004, z);
            return new Pair<>(null, new Pair<>(5004, 2003));
        }
        int optInt2 = optJSONObject2.optInt(StringDecoder2.decode(new byte[0], 159));
        if (optInt2 != 0) {
            ErrorReporter.report(reportCallback, optInt2, z);
            // Unlike the other failures, this one returns the inner nonzero code itself as the
            // first value.
            return new Pair<>(null, new Pair<>(Integer.valueOf(optInt2), 2004));
        }
        JSONArray optJSONArray = optJSONObject2.optJSONArray(StringDecoder2.decode(new byte[0], 159));
        if (optJSONArray != null && optJSONArray.length() > 0) {
            return new Pair<>(optJSONArray, new Pair<>(2000, 2000));
        }
        // A missing or empty array is reported as 5025 but still returns 5004 with stage 2005.
        ErrorReporter.report(reportCallback, 5025, z);
        return new Pair<>(null, new Pair<>(5004, 2005));
    }

    /**
     * Same as the four-argument form without the per-ad result flags.
     */
    public static List<JSONObject> filterAds(JSONArray jSONArray, AdPosition position, String str) {
        return filterAds(jSONArray, position, str, null);
    }

    /**
     * Returns the ads that stay and queues an action for the others. When zArr is given, its slot
     * i is set to true exactly when ad i was set aside, so it must be as long as the input.
     */
    public static List<JSONObject> filterAds(JSONArray jSONArray, AdPosition position, String str, boolean[] zArr) {
        ArrayList arrayList = new ArrayList();
        JSONArray jSONArray2 = new JSONArray();
        if (jSONArray != null) {
            if (zArr != null && jSONArray.length() != zArr.length) {
                Logger.log(StringDecoder.decode(new byte[0], 140));
                // A length mismatch returns an empty list before any ad is checked or any pending
                // action is committed.
                return arrayList;
            } else {
                Logger.log(StringDecoder.decode(new byte[0], 210) + jSONArray.length(), new Object[0]);
                // Actions are gathered here and applied only by the single commit after the loop.
                PendingActionStore pendingActionStore = new PendingActionStore();
                Context appContext = GDTADManager.getInstance().getAppContext();
                for (int i = 0; i < jSONArray.length(); i++) {
                    boolean installed;
                    JSONObject optJSONObject = jSONArray.optJSONObject(i);
                    boolean isDownloadAdType = AppInfoParser.isDownloadAdType(optJSONObject);
                    boolean isAdTypeTwentyFive = isAdTypeTwentyFive(optJSONObject);
                    boolean isValidAdCode = isValidAdCode(optJSONObject);
                    if (isDownloadAdType || isAdTypeTwentyFive || isValidAdCode) {
                        String str2 = null;
                        if (isDownloadAdType) {
                            str2 = AppInfoParser.getDownloadUrl(optJSONObject);
                            installed = ApkInstallChecker.isInstalled(appContext, str2);
                        } else if (isAdTypeTwentyFive) {
                            str2 = StringDecoder.decode(new byte[0], 204);
                            installed = ApkInstallChecker.isInstalled(appContext, str2);
                        } else {
                            // Always true on this branch, since one of the three tests passed and
                            // the first two did not.
                            if (isValidAdCode) {
                                JSONObject optJSONObject2 = optJSONObject.optJSONObject(StringDecoder2.decode(new byte[0], 176));
                                if (optJSONObject2 != null) {
                                    str2 = optJSONObject2.optString(StringDecoder2.decode(new byte[0], 94));
                                }
                                // Without a package string there is nothing to check, so the ad is
                                // kept and its flag is cleared.
                                if (TextUtils.isEmpty(str2)) {
                                    arrayList.add(optJSONObject);
                                    if (zArr != null) {
                                        zArr[i] = false;
                                    }
                                    // Skips the flag and report steps below for this ad.
                                    continue;
                                }
                            }
                            installed = ApkInstallChecker.isInstalled(appContext, str2);
                        }
                        int optInt = optJSONObject.optInt(StringDecoder.decode(new byte[0], 157));
                        try {
                            if (installed && optInt == 1) {
                                pendingActionStore.add(optJSONObject.optString(StringDecoder.decode(new byte[0], 228)), 2);
                                // isDownloadAdType is reused from here on to mean the ad was set
                                // aside. Installed with flag 1 queues action 2; not installed with
                                // flag 2 queues action 1; every other case keeps the ad.
                                isDownloadAdType = true;
                            } else if (installed || optInt != 2) {
                                arrayList.add(optJSONObject);
                                isDownloadAdType = false;
                            } else {
                                pendingActionStore.add(optJSONObject.optString(StringDecoder.decode(new byte[0], 222)), 1);
                                isDownloadAdType = true;
                            }
                            if (zArr != null) {
                                zArr[i] = isDownloadAdType;
                            }
                            // Each set-aside ad is recorded, its params are added to jSONArray2
                            // for the summary report and it is reported on its own. The second
                            // report is sent only when the position has a product type.
                            if (isDownloadAdType) {
                                InstalledAppRecorder.record(appContext, str2, position, str);
                                ReportParams reportParams = new ReportParams();
                                reportParams.add(StringDecoder.decode(new byte[0], 20), str2);
                                reportParams.add(StringDecoder2.decode(new byte[0], 249), System.currentTimeMillis() + "");
                                reportParams.add(StringDecoder.decode(new byte[0], 242), installed ? StringDecoder.decode(new byte[0], 108) : StringDecoder2.decode(new byte[0], 48));
                                reportParams.add(StringDecoder.decode(new byte[0], 49), str);
                                reportParams.add(StringDecoder2.decode(new byte[0], 115), AdParamsUtil.toParam(position));
                                jSONArray2.put(reportParams);
                                ReportCallback reportCallback = new ReportCallback();
                                reportCallback.setPosId(position.getPosId());
                                reportCallback.setProductType(position.getProductType());
                                reportCallback.setAdId(optJSONObject.optString(StringDecoder2.decode(new byte[0], 154)));
                                reportCallback.setAdData(optJSONObject);
                                ReportDispatcher.report(100202, reportCallback, optInt, reportParams);
                                if (position.getProductType() != null) {
                                    ReportDispatcher.report(100212, reportCallback, position.getProductType().getValue(), reportParams);
                                }
                            }
                        } catch (Exception e) {
                            Logger.log(StringDecoder2.decode(new byte[0], 244) + e.getMessage(), new Object[0]);
                        }
                    } else {
                        arrayList.add(optJSONObject);
                        if (zArr != null) {
                            zArr[i] = false;
                        }
                    }
                }
                int size = arrayList.size();
                // For splash positions, every kept ad after the first whose decoded field is empty
                // gets action 3; the first kept ad is never queued.
                if (position.getProductType() == AdProductType.SPLASH && size > 1) {
                    for (int i2 = 1; i2 < size; i2++) {
                        JSONObject jSONObject = (JSONObject) arrayList.get(i2);
                        String optString = jSONObject.optString(StringDecoder2.decode(new byte[0], 120));
                        if (TextUtils.isEmpty(optString)) {
                            pendingActionStore.add(jSONObject.optString(StringDecoder.decode(new byte[0], 62)), 3);
                        }
                    }
                }
                pendingActionStore.commit();
            }
        }
        // Sends the summary report right away only when the input had ads and all of them were set
        // aside, passing the params of every set-aside ad.
        if (!(jSONArray == null || jSONArray.length() <= 0 || arrayList.size() != 0)) {
            ReportParams reportParams2 = new ReportParams();
            reportParams2.add(StringDecoder.decode(new byte[0], 242), jSONArray2);
            ReportDispatcher.reportNow(100222, new ReportCallback().setPosId(position.getPosId()), position.getProductType().getValue(), reportParams2);
        }
        Logger.log(StringDecoder.decode(new byte[0], 68) + arrayList.size(), new Object[0]);
        return arrayList;
    }

    /**
     * Reports 1130005 only when both the device and the app target API level 30 or higher and the
     * manifest lacks the permission that hasRequestedPermission looks for.
     */
    public static void checkTargetSdkPermission(Context context) {
        if (context != null) {
            int i = context.getApplicationInfo().targetSdkVersion;
            if (Build.VERSION.SDK_INT >= 30 && i >= 30 && !hasRequestedPermission(context)) {
                Logger.log(StringDecoder2.decode(new byte[0], 19), new Object[0]);
                ReportDispatcher.report(1130005, null);
            }
        }
    }

    /**
     * Copies one field of the ad into preferences only when another field is non-empty, context is
     * present and the config integer equals 1; its default is 0, so the switch is off when unset.
     */
    public static void reportAdInfo(JSONObject jSONObject, Context context) throws JSONException {
        if (jSONObject != null && !TextUtils.isEmpty(jSONObject.optString(StringDecoder.decode(new byte[0], 2))) && context != null && GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[0], 211), 0) == 1) {
            PreferencesUtil.putString2(StringDecoder2.decode(new byte[0], 13), jSONObject.optString(StringDecoder.decode(new byte[0], 122)));
        }
    }

    private static boolean isAdTypeThree(int i) {
        return i == 3;
    }

    /**
     * Needs a non-null info; an app ad counts as installed when the status manager returns 1 for
     * its package name.
     */
    public static boolean isApkInstalled(Context context, BaseAdInfo baseAdInfo) {
        return baseAdInfo.isAppAd() && ApkStatusManager.getInstance().getStatus(context, baseAdInfo.getAppInfo().getPackageName()) == 1;
    }

    public static boolean isAdTypeTwentyFive(JSONObject jSONObject) {
        return jSONObject != null && jSONObject.optInt(StringDecoder.decode(new byte[0], 220)) == 25;
    }

    /**
     * Returns null when context is missing or the config switch is not 1, else the stored string
     * or "" when none is stored.
     */
    public static String getConfigString(Context context) {
        if (context == null || GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[0], 145), 0) != 1) {
            return null;
        }
        return PreferencesUtil.getString2(StringDecoder.decode(new byte[0], 248), "");
    }

    private static boolean isAdTypeFortySix(int i) {
        return i == 46;
    }

    /**
     * Null-safe test that the action type is 3.
     */
    public static boolean hasSpecialAdType(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        return isAdTypeThree(baseAdInfo.getActionType());
    }

    public static boolean isValidAdCode(JSONObject jSONObject) {
        return jSONObject != null && jSONObject.optInt(StringDecoder.decode(new byte[0], 114)) == 1000;
    }

    /**
     * Double-checked lock: the first caller scans the manifest permissions once, and every later
     * caller reads the cached Boolean.
     */
    public static boolean hasRequestedPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (hasPermissionFlag == null) {
            synchronized (AdInfoUtil.class) {
                if (hasPermissionFlag == null) {
                    // Set to false before the lookup, so a NameNotFoundException or a null
                    // permission array leaves false cached for good.
                    hasPermissionFlag = false;
                    String packageName = context.getPackageName();
                    try {
                        // 4096 is PackageManager.GET_PERMISSIONS, which fills
                        // requestedPermissions.
                        String[] strArr = context.getPackageManager().getPackageInfo(packageName, 4096).requestedPermissions;
                        if (strArr != null) {
                            for (String str : strArr) {
                                if (StringDecoder.decode(new byte[0], 35).equals(str)) {
                                    hasPermissionFlag = true;
                                    return hasPermissionFlag.booleanValue();
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }
        return hasPermissionFlag.booleanValue();
    }

    /**
     * Null-safe test that the creative type is 46.
     */
    public static boolean hasAdInfoType(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        return isAdTypeFortySix(baseAdInfo.getCreativeType());
    }

    @Deprecated
    public static boolean isAdTypeThreeJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return false;
        }
        return isAdTypeThree(jSONObject.optInt(StringDecoder2.decode(new byte[0], 81)));
    }

    /**
     * True when the creative type is 46 or the action type is 3.
     */
    public static boolean isSpecialOrType(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && (hasAdInfoType(baseAdInfo) || hasSpecialAdType(baseAdInfo));
    }

    @Deprecated
    public static boolean isValidAdCodeJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return false;
        }
        return isAdTypeFortySix(jSONObject.optInt(StringDecoder.decode(new byte[0], 62)));
    }

    @Deprecated
    public static boolean isAnySpecialAd(JSONObject jSONObject) {
        return isValidAdCodeJson(jSONObject) || isAdTypeThreeJson(jSONObject);
    }
}
