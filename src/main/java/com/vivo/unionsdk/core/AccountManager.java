/*
 * Holds process-wide account state and delivers login results to registered callbacks. The first
 * init call stores the application context, package name and app type, and registers activity
 * lifecycle callbacks on the Application. registerCallback keys each VivoAccountCallback by the
 * canonical class name of its activity. notifyLoginResult saves a login flag to default shared
 * preferences and then calls each non-null callback, sending reports through ReportHelper. The
 * static accessors that take an instance let other classes, such as the lifecycle callbacks, read
 * or change the private activity, callbacks, statusMap and pending fields. init must run first,
 * because reporting and preferences use the stored context, package name and app type.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import obfuscation.runtime.strings.codec.impl.StringDecoder;
import obfuscation.runtime.strings.codec.impl.StringDecoder2;

public class AccountManager {
    private static AccountManager instance;
    private Activity activity = null;
    private int appType;
    /**
     * Stays null until the first registerCallback. A second registration from the same activity
     * class replaces the earlier callback, because the key is the class name.
     */
    private HashMap callbacks;
    private Context context;
    private com.vivo.sdkplugin.plugin.PluginDetail loginInfo;
    private String packageName;
    private boolean pending = false;
    /**
     * Only hasTrueStatus reads this in this class; other code fills it through getStatusMap.
     */
    private HashMap statusMap = new HashMap();

    public static Activity getActivity(AccountManager accountManager) {
        return accountManager.activity;
    }

    public static HashMap getCallbacks(AccountManager accountManager) {
        return accountManager.callbacks;
    }

    /**
     * Returns the assigned value, so the assignment can be used as an expression.
     */
    public static Activity setActivity(AccountManager accountManager, Activity activity2) {
        accountManager.activity = activity2;
        return activity2;
    }

    /**
     * The synchronized method and the inner block both lock AccountManager.class, so the nested
     * lock is reentrant. The first call creates the instance.
     */
    public static synchronized AccountManager getInstance() {
        AccountManager accountManager;
        synchronized (AccountManager.class) {
            if (instance == null) {
                instance = new AccountManager();
            }
            accountManager = instance;
        }
        return accountManager;
    }

    public static HashMap getStatusMap(AccountManager accountManager) {
        return accountManager.statusMap;
    }

    /**
     * Status 0 and status 2 each choose their own description, with 2 giving null, and every other
     * value shares a third description. The map holds two fixed entries plus that description, and
     * it is sent with the context, app type and package name that init stored.
     */
    private void reportStatus(int status, String accountId, String accountName) {
        String statusDesc;
        switch (status) {
            case 0:
                statusDesc = StringDecoder2.decode(new byte[0], 162);
                break;
            case 2:
                statusDesc = null;
                break;
            default:
                statusDesc = StringDecoder.decode(new byte[0], 39);
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[0], 252), StringDecoder2.decode(new byte[0], 253));
        params.put(StringDecoder.decode(new byte[0], 77), statusDesc);
        params.put(StringDecoder.decode(new byte[0], 62), StringDecoder2.decode(new byte[0], 100));
        ReportHelper.reportAccount(params, this.context, this.appType, this.packageName, accountId, accountName);
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new AccountLifecycleCallbacks(this));
    }

    /**
     * Returns the value passed in, matching setActivity.
     */
    public static boolean setPending(AccountManager accountManager, boolean pending) {
        accountManager.pending = pending;
        return pending;
    }

    public com.vivo.sdkplugin.plugin.PluginDetail getLoginInfo() {
        return this.loginInfo;
    }

    public boolean hasTrueStatus() {
        // containsValue boxes true to Boolean.TRUE and compares with equals, so any entry whose
        // value is Boolean true gives true.
        return this.statusMap.containsValue(true);
    }

    public void notifyLoginResult(int status, com.vivo.sdkplugin.plugin.PluginDetail pluginDetail, int accountStatus) {
        if (this.context != null) {
            // The stored flag is true only for status 0 with a non-null detail. commit writes
            // synchronously, and the write is skipped until init has set the context.
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean(StringDecoder2.decode(new byte[0], 89), status == 0 && pluginDetail != null).commit();
        }
        if (this.callbacks != null) {
            Iterator iterator = this.callbacks.entrySet().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) iterator.next();
                VivoAccountCallback vivoAccountCallback = (VivoAccountCallback) entry.getValue();
                // A null callback is skipped so the remaining entries still get notified.
                if (vivoAccountCallback == null) {
                    continue;
                } else {
                    if (!(entry.getKey() == null || !(entry.getKey() instanceof String))) {
                        Logger.d(StringDecoder2.decode(new byte[0], 59), StringDecoder2.decode(new byte[0], 3) + ((String) entry.getKey()));
                    }
                    Logger.d(StringDecoder2.decode(new byte[0], 230), StringDecoder2.decode(new byte[0], 228) + vivoAccountCallback.toString());
                    // Status 0 with a null detail goes to the cancel branch. Status 2 calls logout
                    // with accountStatus and sends no report.
                    if (status == 0 && pluginDetail != null) {
                        vivoAccountCallback.onVivoAccountLogin(pluginDetail.getUserName(), pluginDetail.getOpenId(), pluginDetail.getAuthToken());
                        // The detail's key is passed as the account id and its open id as the
                        // account name argument.
                        reportStatus(status, pluginDetail.getKey(), pluginDetail.getOpenId());
                    } else if (status == 2) {
                        vivoAccountCallback.onVivoAccountLogout(accountStatus);
                    } else {
                        vivoAccountCallback.onVivoAccountLoginCancel();
                        reportStatus(status, (String) null, (String) null);
                    }
                }
            }
        }
    }

    public void registerCallback(Activity activity2, VivoAccountCallback vivoAccountCallback) {
        // A null activity is ignored. A null callback is still stored and is later skipped in
        // notifyLoginResult.
        if (activity2 != null) {
            if (this.callbacks == null) {
                this.callbacks = new HashMap();
            }
            this.callbacks.put(activity2.getClass().getCanonicalName(), vivoAccountCallback);
        }
    }

    public void openUrlInClient(Activity activity2, String str, int i) {
        // Only URLs that URLUtil.isNetworkUrl accepts (http or https) lead to a jump; any other
        // string does nothing.
        if (URLUtil.isNetworkUrl(str)) {
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecoder2.decode(new byte[0], 205), String.valueOf(1001));
            hashMap.put(StringDecoder2.decode(new byte[0], 19), str);
            hashMap.put(StringDecoder2.decode(new byte[0], 181), String.valueOf(i));
            // The stored activity is used to launch when one is set, but the package name always
            // comes from the activity passed in.
            Activity activity3 = this.activity == null ? activity2 : this.activity;
            String packageName2 = activity2.getPackageName();
            JumpUtils.jumpToClientActivity(activity3, StringDecoder2.decode(new byte[0], 94), packageName2, hashMap);
        }
    }

    public void init(Context context2, String str, boolean z, VivoConfigInfo vivoConfigInfo) {
        // Only the first call does the setup; later calls just log a warning. vivoConfigInfo is
        // dereferenced on that first call.
        if (this.context == null) {
            this.context = context2.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = vivoConfigInfo.getAppType();
            Logger.i(StringDecoder.decode(new byte[0], 198), StringDecoder2.decode(new byte[0], 236) + this.packageName + StringDecoder2.decode(new byte[0], 239) + this.appType);
            // The cast relies on getApplicationContext returning the Application instance.
            registerLifecycle((Application) this.context);
            return;
        }
        Logger.w(StringDecoder2.decode(new byte[0], 40), StringDecoder2.decode(new byte[0], 223));
    }

    public void setLoginInfo(com.vivo.sdkplugin.plugin.PluginDetail pluginDetail) {
        this.loginInfo = pluginDetail;
    }

    public void notifyMessage(String str) {
        // Only whether str is null or empty decides which of two event values is sent; str itself
        // is not reported.
        ReportHelper.reportEvent(this.context, StringDecoder2.decode(new byte[0], 42), TextUtils.isEmpty(str) ? new String[]{StringDecoder2.decode(new byte[0], 25)} : new String[]{StringDecoder2.decode(new byte[0], 32)});
    }
}
