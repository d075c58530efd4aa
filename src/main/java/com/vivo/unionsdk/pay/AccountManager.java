/*
 * A lazily created singleton that keeps the host app's account state: application context, package
 * name, app type, login info, the tracked current activity and one account callback per activity
 * class. init must run first, because it records the context and registers
 * AccountLifecycleCallbacks on the Application. notifyAccountChange then stores a logged-in flag
 * in the default shared preferences and fans the change out to every registered callback,
 * reporting logins and cancels through ReportHelper. Static accessors let code outside the
 * instance read or set the current activity, callback map, activity flags and pending-login flag.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import stringguard.core.runtime.codec.impl.StringDecoder;
import stringguard.core.runtime.codec.impl.StringDecoder2;

public class AccountManager {
    /**
     * Created on the first getInstance call, which is synchronized so concurrent first calls share
     * one object.
     */
    private static AccountManager instance;

    private PluginInfo loginInfo;

    private Activity currentActivity = null;

    /**
     * Keyed by the registering activity's canonical class name, so a second registration from the
     * same class replaces the earlier callback; stays null until the first registerCallback.
     */
    private HashMap callbacks;

    private Context context;

    private String packageName;

    private int appType;

    private boolean pendingLogin = false;

    private HashMap activityFlags = new HashMap();

    /**
     * Returns null until something sets the current activity.
     */
    public static Activity getCurrentActivity(AccountManager manager) {
        return manager.currentActivity;
    }

    public static HashMap getCallbacks(AccountManager manager) {
        return manager.callbacks;
    }

    /**
     * Returns the activity it stored so a caller can use the assignment as a value.
     */
    public static Activity setCurrentActivity(AccountManager manager, Activity activity) {
        manager.currentActivity = activity;
        return activity;
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public static HashMap getActivityFlags(AccountManager manager) {
        return manager.activityFlags;
    }

    /**
     * The third parameter shadows the packageName field; notifyAccountChange passes the openId
     * into it, while this.packageName is the field. State 0 and state 2 each map to their own
     * status, and every other state shares one status.
     */
    private void reportLogin(int loginState, String currentAccount, String packageName) {
        String reportState;
        if (loginState == 0) {
            reportState = StringDecoder2.instance(new byte[]{}, 161);
        } else if (loginState != 2) {
            reportState = StringDecoder.instance(new byte[]{}, 144);
        } else {
            reportState = null;
        }

        HashMap map = new HashMap();
        map.put(StringDecoder.instance(new byte[]{}, 234), StringDecoder.instance(new byte[]{}, 138));
        map.put(StringDecoder2.instance(new byte[]{}, 78), reportState);
        map.put(StringDecoder.instance(new byte[]{}, 194), StringDecoder2.instance(new byte[]{}, 13));
        ReportHelper.putBaseInfoWithType(map, this.context, this.appType, this.packageName, currentAccount, packageName);
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new AccountLifecycleCallbacks(this));
    }

    public static boolean setPendingLogin(AccountManager manager, boolean pending) {
        manager.pendingLogin = pending;
        return pending;
    }

    public PluginInfo getLoginInfo() {
        return this.loginInfo;
    }

    /**
     * True as soon as any flag value is Boolean.TRUE; an empty map gives false.
     */
    public boolean hasActiveFlag() {
        if (this.activityFlags.containsValue(Boolean.TRUE)) {
            return true;
        }
        return false;
    }

    /**
     * Logged in means loginState 0 with non-null pluginInfo. For example, state 2 calls
     * onVivoAccountLogout(logoutType) with no report, while state 1, or state 0 with null
     * pluginInfo, calls onVivoAccountLoginCancel and reports.
     */
    public void notifyAccountChange(int loginState, PluginInfo pluginInfo, int logoutType) {
        if (this.context != null) {
            // commit writes synchronously before any callback runs; the write is skipped if init
            // never set the context.
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean(StringDecoder.instance(new byte[]{}, 69), loginState == 0 && pluginInfo != null).commit();
        }

        if (this.callbacks != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
                VivoAccountCallback callback = (VivoAccountCallback) entry.getValue();
                if (callback == null) {
                    continue;
                }
                // Keys come from registerCallback as strings; the check only decides whether the
                // activity name is logged.
                if (entry.getKey() != null && (entry.getKey() instanceof String)) {
                    String activity = (String) entry.getKey();
                    Logger.debug(StringDecoder.instance(new byte[]{}, 115), StringDecoder.instance(new byte[]{}, 82) + activity);
                }
                Logger.debug(StringDecoder2.instance(new byte[]{}, 5), StringDecoder.instance(new byte[]{}, 200) + callback.toString());

                if (loginState == 0 && pluginInfo != null) {
                    callback.onVivoAccountLogin(pluginInfo.getUserName(), pluginInfo.getOpenId(), pluginInfo.getAuthToken());
                    reportLogin(loginState, pluginInfo.getIdentifier(), pluginInfo.getOpenId());
                } else if (loginState == 2) {
                    callback.onVivoAccountLogout(logoutType);
                } else {
                    callback.onVivoAccountLoginCancel();
                    reportLogin(loginState, null, null);
                }
            }
        }
    }

    /**
     * A null activity is ignored; a null callback is still stored and later skipped in
     * notifyAccountChange.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            return;
        }
        if (this.callbacks == null) {
            this.callbacks = new HashMap();
        }
        this.callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    public void openUrl(Activity activity, String url, int openFlag) {
        // Only http and https URLs go on; anything else returns silently.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }

        HashMap paramsMap = new HashMap();
        paramsMap.put(StringDecoder2.instance(new byte[]{}, 172), String.valueOf(1001));
        paramsMap.put(StringDecoder.instance(new byte[]{}, 230), url);
        paramsMap.put(StringDecoder2.instance(new byte[]{}, 153), String.valueOf(openFlag));

        // Prefer the tracked foreground activity, fall back to the caller's
        Activity targetActivity = this.currentActivity == null ? activity : this.currentActivity;
        // The package name always comes from the caller's activity, even when the jump targets the
        // tracked one, so activity must not be null here.
        String packageName = activity.getPackageName();
        JumpUtils.jumpToClientActivity(targetActivity, StringDecoder.instance(new byte[]{}, 115), packageName, paramsMap);
    }

    /**
     * Only the first call with a fresh manager takes effect; later calls just log a warning.
     * appContext and config must be non-null.
     */
    public void init(Context appContext, String appChannel, boolean greyVersion, VivoConfigInfo config) {
        if (this.context == null) {
            this.context = appContext.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = config.getAppType();
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder2.instance(new byte[]{}, 249));
            builder.append(this.packageName);
            builder.append(StringDecoder2.instance(new byte[]{}, 59));
            builder.append(this.appType);
            Logger.info(StringDecoder2.instance(new byte[]{}, 16), builder.toString());
            // Runs once, inside the first-init branch, so lifecycle callbacks are never registered
            // twice.
            registerLifecycle((Application) this.context);
        } else {
            Logger.warn(StringDecoder2.instance(new byte[]{}, 247), StringDecoder.instance(new byte[]{}, 106));
        }
    }

    public void setLoginInfo(PluginInfo info) {
        this.loginInfo = info;
    }

    /**
     * Sends a single value that depends only on whether status is null or empty; the status text
     * itself is not reported.
     */
    public void reportStatus(String status) {
        String value;
        String[] values = new String[1];
        if (TextUtils.isEmpty(status)) {
            value = StringDecoder2.instance(new byte[]{}, 43);
        } else {
            value = StringDecoder.instance(new byte[]{}, 140);
        }
        values[0] = value;
        ReportHelper.reportValues(this.context, StringDecoder.instance(new byte[]{}, 23), values);
    }

}
