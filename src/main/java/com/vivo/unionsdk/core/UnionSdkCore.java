/*
 * Process-wide singleton that holds the SDK's shared state. It turns the game's calls for login,
 * payment, signed payment, recharge, real-name checks, exit, community and missed-order handling
 * into tasks posted on the main thread, or into commands sent through CommandClient under the host
 * package name. initSdk must run first: it captures the application context, builds the main
 * Handler and starts the InstallController whose status checkState reads. Requests that arrive
 * before that status reaches 0 are parked in the pending fields with a pendingAction code, and
 * onSdkReady(0) replays them. Replies come back through the on* methods, which look up stored
 * callbacks by key and drop each one once it is answered.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayCommandListener;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.plugin.PhoneMasker;
import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.ScreenConfig;
import com.vivo.unionsdk.FloatViewManager;
import com.vivo.unionsdk.install.InstallController;
import com.vivo.unionsdk.install.Installer;
import com.vivo.unionsdk.install.PayContext;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.BoolUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stringguard.strings.runtime.decoder.impl.StringDecoder;
import stringguard.strings.runtime.decoder.impl.StringDecoder3;

public class UnionSdkCore {
    /**
     * Counter used by nextSerial. It starts at 0, and each call returns the current value before
     * incrementing it, so the first three calls yield 0, 1 and 2.
     */
    private static int sSerial;
    private static UnionSdkCore sInstance;
    private SecretaryHandler secretaryHandler;
    private InstallController loginHelper;
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Counts how many times retryPendingOrders has shown the assist view again. It is capped at 5
     * and is only ever incremented in this class.
     */
    private int retryCount;
    private MissOrderManager missOrderHelper;
    private String pendingSignPayExtra;
    private Handler mainHandler;
    private boolean debugMode;
    private boolean missOrderReady;
    private String hostPackage;
    private VivoPayInfo pendingPayInfo;
    private String appKey;
    private VivoRechargeInfo pendingRechargeInfo;
    private int appType;
    private VivoPayCallback pendingPayCallback;
    /**
     * Maps a key to a HashSet of VivoAccountCallback. notifyAccountCallbacks walks every set and
     * skips null sets and null entries. The field stays null until setAccountCallbacks assigns it,
     * and while it is null account events reach no one.
     */
    private HashMap accountCallbacks;
    private SignPayResultCallback pendingSignPayCallback;
    private VivoExitCallback exitCallback;
    private SignPayInfo pendingSignPayInfo;
    private VivoCommunityCallback communityCallback;
    private String pendingOrderNo;
    private FillRealNameCallback realNameCallback;
    private int pendingPayMode;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private String pendingToken;
    /**
     * PayFlow created in initSdk. onSdkReady starts it, and exit, logout and a failed logout reset
     * its flags; a missed-order init and a secretary init consult it first.
     */
    private PayFlow orderManager;
    private String pendingOrderParam;
    private Activity pendingActivity;
    private MissOrderEventHandler missOrderHandler;
    private VibrateStatusCallback vibrateCallback;
    /**
     * Width at index 0 and height at index 1. It is filled lazily from ScreenConfig or overwritten
     * by updateScreenSize.
     */
    private int[] screenSize;
    private FloatViewManager floatViewManager;
    private PayCommandListener payResultListener;
    private com.vivo.sdkplugin.callback.PluginCallback statusListener;
    private boolean loggedIn;
    private boolean autoCheckEnabled;
    private boolean selfCheckEnabled;
    private boolean secretaryRegistered;
    private Activity currentActivity;
    /**
     * Activities currently tracked as alive, with no duplicates. Its size decides whether the
     * assist view and the floating view are shown or hidden.
     */
    private ArrayList activeActivities;
    private HashSet listenerSet;
    /**
     * Thread registered as a JVM shutdown hook in onSdkReady. It is created once and then reused
     * on every later registration attempt.
     */
    private Thread shutdownHookThread;
    /**
     * Pay callbacks waiting for a result. Each is keyed by transaction number or CP order number,
     * depending on the flag the result carries. An entry is removed when its result arrives, and
     * retryPendingOrders answers all remaining entries with -100.
     */
    private HashMap pendingPayCallbacks;
    private HashMap signPayCallbacks;
    private Map vivoCallbacks;
    /**
     * Code of a request deferred because the SDK was not ready. -1 means none, 0 replays
     * postActivityTask, 1 launchPay, 2 launchPayWithMode, 3 startRecharge, 4
     * startSignPayWithParams, 5 startSignPay and 6 initMissOrderHelper; onSdkReady dispatches on
     * this value.
     */
    private int pendingAction;
    private BroadcastReceiver networkReceiver;
    private Runnable retryRunnable;

    /**
     * Private, so getInstance is the only way to obtain the object. The defaults leave auto-check
     * and self-check on, set no pending action, and bind the receiver and the retry task to this
     * instance.
     */
    private UnionSdkCore() {
        super();
        this.loggedIn = false;
        this.autoCheckEnabled = true;
        this.selfCheckEnabled = true;
        this.activeActivities = new ArrayList();
        this.listenerSet = new HashSet();
        this.currentActivity = null;
        this.shutdownHookThread = null;
        this.pendingPayCallbacks = new HashMap();
        this.signPayCallbacks = new HashMap();
        this.vivoCallbacks = new HashMap();
        this.pendingAction = -1;
        this.secretaryRegistered = false;
        this.networkReceiver = new PackageChangeReceiver(this);
        this.retryRunnable = new RetryTask(this);
    }

    /**
     * Static accessors and setters in this class take the instance as an argument, so the task and
     * listener classes built with this can reach private state. Each setter returns the value it
     * stored.
     */
    public static Handler getMainHandler(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.mainHandler;
    }

    public static VivoExitCallback getExitCallback(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.exitCallback;
    }

    /**
     * Dismisses only while the activity is still alive and not finishing. The dialog reference
     * itself is kept, and showProgressDialog replaces it later.
     */
    private void dismissProgressDialog(Activity arg3) {
        if((arg3 != null) && (!arg3.isFinishing())) {
            if(this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        }
    }

    public static void dismissProgressOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, Activity arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.dismissProgressDialog(arg1);
    }

    public static int setPendingAction(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, int arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.pendingAction = arg1;
        return arg1;
    }

    /**
     * Lazily creates the single instance. The method is synchronized, so two threads calling it
     * for the first time at once cannot create two instances.
     */
    public static synchronized UnionSdkCore getInstance() {
        if(UnionSdkCore.sInstance == null) {
            UnionSdkCore.sInstance = new UnionSdkCore();
        }

        return UnionSdkCore.sInstance;
    }

    /**
     * Fills the identity fields of the pay info according to appType before flattening it. appType
     * 1 copies uid, openId (as ext uid) and token from the host package's registry entry and also
     * uses that openId as the extra map value. appType 2 copies ext uid into uid, and any other
     * type only logs an error. The extra entry is put into the map even when its value is null.
     */
    private Map buildPayParams(VivoPayInfo arg8) {
        String v1;
        if(this.appType == 1) {
            PluginDetail v0 = PluginRegistry.getInstance().findByPackage(this.hostPackage);
            if(v0 != null) {
                v1 = v0.getOpenId();
                arg8.setUid(v0.getUid());
                arg8.setExtUid(v0.getOpenId());
                arg8.setToken(v0.getToken());
            }
            else {
                v1 = null;
            }
        }
        else if(this.appType == 2) {
            arg8.setUid(arg8.getExtUid());
            v1 = null;
        }
        else {
            Logger.e(StringDecoder.decode(new byte[0], 136), StringDecoder.decode(new byte[0], 232));
            v1 = null;
        }

        Map v0_1 = arg8.toMapParams();
        v0_1.put(StringDecoder.decode(new byte[0], 125), v1);
        return v0_1;
    }

    public static void showProgressOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, Activity arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.showProgressDialog(arg1);
    }

    public static void logPayInfoOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, VivoPayInfo arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.logPayInfo(arg1);
    }

    public static boolean getDebugMode(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.debugMode;
    }

    public static boolean checkStateOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, boolean arg1) {
        return com_vivo_unionsdk_core_UnionSdkCore.checkState(arg1);
    }

    public static Activity getCurrentActivityOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.currentActivity;
    }

    private String getHostPackage() {
        return this.hostPackage;
    }

    public static FloatViewManager getFloatViewManager(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.floatViewManager;
    }

    private void sendClientBroadcast() {
        String[] v1 = new String[]{StringDecoder.decode(new byte[0], 115)};
        ReportHelper.sendLog(this.context, StringDecoder.decode(new byte[0], 47), v1);
    }

    /**
     * Asks the server side to register the secretary for this package and records that it did, so
     * notifyMessageCount forwards counts from then on.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand v0 = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), v0);
        this.secretaryRegistered = true;
    }

    public static int setPendingPayMode(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, int arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.pendingPayMode = arg1;
        return arg1;
    }

    public static Activity setCurrentActivity(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, Activity arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.currentActivity = arg1;
        return arg1;
    }

    public static Context getContext(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.context;
    }

    public static VivoPayInfo setPendingPayInfo(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, VivoPayInfo arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.pendingPayInfo = arg1;
        return arg1;
    }

    /**
     * Records a newly seen activity at most once, then refreshes the assist view. For appType 0
     * the floating view is shown; the size check always passes right after an add.
     */
    private void addActivity(Activity arg2) {
        if(!this.activeActivities.contains(arg2)) {
            this.activeActivities.add(arg2);
        }

        this.showAssistForCurrent(StringDecoder3.decode(new byte[0], 175));
        if((this.appType == 0) && (this.activeActivities.size() > 0)) {
            this.floatViewManager.show();
        }
    }

    private void logPayInfo(VivoPayInfo arg2) {
        Logger.i(StringDecoder.decode(new byte[0], 158), StringDecoder.decode(new byte[0], 189) + arg2);
    }

    public static InstallController getLoginHelper(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.loginHelper;
    }

    /**
     * Replaces any existing dialog with a fresh one that cannot be cancelled by a tap or by back,
     * so at most one dialog is shown. Nothing happens for a null or finishing activity.
     */
    private void showProgressDialog(Activity arg5) {
        if((arg5 != null) && (!arg5.isFinishing())) {
            if(this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

            this.progressDialog = new ProgressDialog(arg5);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(ResourceHelper.getString(StringDecoder.decode(new byte[0], 151)));
            if(!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }

            // The delayed task keeps the activity and runs 3000 ms later, even if the dialog was
            // dismissed earlier.
            this.mainHandler.postDelayed(new ActivityToastTask(this, arg5), 3000);
        }
    }

    public static void addActivityOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, Activity arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.addActivity(arg1);
    }

    public static boolean checkLoginOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.ensureReady();
    }

    public static int getAppTypeOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.appType;
    }

    /**
     * Shows the assist view only when the own package has a registry entry or auto-check is on,
     * and only while some activity is tracked. The screen size is read once from ScreenConfig and
     * cached. With no current activity the full-screen flag defaults to true.
     */
    private void showAssistForCurrent(String arg5) {
        if((PluginRegistry.getInstance().findByPackage(this.context.getPackageName()) != null) || this.autoCheckEnabled) {
            if(this.activeActivities.size() > 0) {
                if(this.screenSize == null) {
                    this.screenSize = ScreenConfig.getInstance(this.context).getSize();
                }

                Activity v0 = this.getCurrentActivity();
                String v2 = this.context.getPackageName();
                int[] v3 = this.screenSize;
                boolean v0_1 = v0 != null ? BoolUtils.isFullScreen(v0) : true;
                this.showAssistView(v2, v3[0], v3[1], v0_1, arg5);
            }
        }
        else {
            Logger.d(StringDecoder3.decode(new byte[0], 75), StringDecoder3.decode(new byte[0], 50) + this.autoCheckEnabled);
        }
    }

    public static PayFlow getOrderManager(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.orderManager;
    }

    /**
     * Logs the key and drops its callback. Removing a key that is absent leaves the map unchanged.
     */
    private void removePendingPayCallback(String arg2) {
        Logger.i(StringDecoder.decode(new byte[0], 216), StringDecoder.decode(new byte[0], 77) + arg2);
        this.pendingPayCallbacks.remove(arg2);
    }

    public static HashMap getAccountCallbacks(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.accountCallbacks;
    }

    /**
     * Reports the status, hands it to the stored callback, then clears the callback so a later
     * result cannot reach it again. onRealNameResult checks that a callback is set before calling
     * this.
     */
    private void notifyRealNameStatus(int arg3) {
        String[] v1 = new String[]{String.valueOf(arg3)};
        ReportHelper.sendLog(this.context, StringDecoder.decode(new byte[0], 129), v1);
        this.realNameCallback.onRealNameStatus(arg3);
        this.realNameCallback = null;
    }

    public static VivoCommunityCallback getCommunityCallback(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.communityCallback;
    }

    public static void sendClientBroadcastOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        com_vivo_unionsdk_core_UnionSdkCore.sendClientBroadcast();
    }

    public static HashMap getPendingPayCallbacks(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.pendingPayCallbacks;
    }

    public static HashMap getSignPayCallbacks(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.signPayCallbacks;
    }

    public static String getHostPackageOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.hostPackage;
    }

    public static Runnable getRetryRunnable(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.retryRunnable;
    }

    public static int nextSerial() {
        return UnionSdkCore.sSerial++;
    }

    public static HashSet getListenerSet(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.listenerSet;
    }

    /**
     * Tells the server side to handle missed orders for this package, then builds the
     * MissOrderManager with the stored handler. missOrderReady gates startMissOrder and
     * showNotifications.
     */
    private void initMissOrderHelper() {
        MissOrderHandlerCommand v0 = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), v0);
        this.missOrderHelper = new MissOrderManager(this.context, this.missOrderHandler);
        this.missOrderReady = true;
    }

    public static VivoRealNameInfoCallback getRealNameInfoCallback(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.realNameInfoCallback;
    }

    /**
     * Same as checkState with the toast enabled, so the user sees a message when the SDK is not
     * ready.
     */
    private boolean ensureReady() {
        return this.checkState(true);
    }

    public static Map getVivoCallbacks(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.vivoCallbacks;
    }

    /**
     * Registers, on the application context, the PackageChangeReceiver built in the constructor,
     * for two actions restricted to one data scheme.
     */
    private void registerNetworkReceiver() {
        IntentFilter v0 = new IntentFilter();
        v0.addAction(StringDecoder3.decode(new byte[0], 138));
        v0.addAction(StringDecoder3.decode(new byte[0], 199));
        v0.addDataScheme(StringDecoder3.decode(new byte[0], 87));
        this.context.registerReceiver(this.networkReceiver, v0);
    }

    private int getAppType2() {
        return this.appType;
    }

    /**
     * Chooses how to open the forum from a package's version code and whether the host has a
     * registry entry. With an entry and version at least 1540, a JumpIndirectCommand is sent. With
     * an entry and version 600 to 1539, a URL with the host package substituted is opened. Without
     * an entry and version at least 1500, jumpTo type 2 is used. Every other case, for example no
     * entry at version 1200 or an entry at 500, falls to jumpToClientActivity with the token.
     */
    private void jumpToPlatform() {
        boolean v0_1;
        int v0 = BoolUtils.getVersionCode(this.context, StringDecoder.decode(new byte[0], 111));
        if(PluginRegistry.getInstance().findByPackage(this.hostPackage) != null) {
            v0_1 = true;
        }
        else {
            v0_1 = false;
        }

        if((!v0_1) || (v0 < 600)) {
            if((!v0_1) && (v0 >= 1500)) {
                HashMap v1 = new HashMap();
                v1.put(StringDecoder.decode(new byte[0], 47), String.valueOf(true));
                JumpUtils.jumpTo(this.getCurrentActivity(), 2, this.hostPackage, v1);
                return;
            }

            HashMap v0_2 = new HashMap();
            v0_2.put(StringDecoder.decode(new byte[0], 176), String.valueOf(26));
            v0_2.put(StringDecoder.decode(new byte[0], 38), UnionSdkCore.getInstance().getToken());
            v0_2.put(StringDecoder.decode(new byte[0], 195), String.valueOf(true));
            JumpUtils.jumpToClientActivity(this.getCurrentActivity(), StringDecoder3.decode(new byte[0], 26), this.context.getPackageName(), v0_2);
            return;
        }

        if(v0 >= 1540) {
            JumpIndirectCommand v1_1 = new JumpIndirectCommand();
            v1_1.setParams(VivoConstants.JumpType.FORUM);
            CommandClient.getInstance().sendCommandToServer(this.hostPackage, v1_1);
            return;
        }

        HashMap v0_3 = new HashMap();
        v0_3.put(StringDecoder.decode(new byte[0], 42), StringDecoder3.decode(new byte[0], 106));
        v0_3.put(StringDecoder.decode(new byte[0], 123), StringDecoder3.decode(new byte[0], 68));
        JumpUtils.jumpTo(this.getCurrentActivity(), StringDecoder3.decode(new byte[0], 198).replace(StringDecoder3.decode(new byte[0], 63), this.hostPackage), this.hostPackage, v0_3);
    }

    /**
     * Answers locally when the context belongs to the host package. Otherwise it asks
     * CommandServer for the type registered for the given package.
     */
    public static int resolveAppType(Context arg2, String arg3) {
        if(UnionSdkCore.isCurrentHost(arg2)) {
            return UnionSdkCore.getInstance().getAppType2();
        }

        return CommandServer.getInstance(arg2).getAppType(arg3);
    }

    public static Activity setPendingActivity(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, Activity arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.pendingActivity = arg1;
        return arg1;
    }

    public static MissOrderManager getMissOrderHelper(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore) {
        return com_vivo_unionsdk_core_UnionSdkCore.missOrderHelper;
    }

    public static FillRealNameCallback setRealNameCallback(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, FillRealNameCallback arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.realNameCallback = arg1;
        return arg1;
    }

    public static SignPayInfo setPendingSignPayInfo(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, SignPayInfo arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.pendingSignPayInfo = arg1;
        return arg1;
    }

    public static SignPayResultCallback setPendingSignPayCallback(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, SignPayResultCallback arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.pendingSignPayCallback = arg1;
        return arg1;
    }

    public static VibrateStatusCallback setVibrateCallback(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, VibrateStatusCallback arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.vibrateCallback = arg1;
        return arg1;
    }

    public static VivoCommunityCallback setCommunityCallback(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, VivoCommunityCallback arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.communityCallback = arg1;
        return arg1;
    }

    public static VivoExitCallback setExitCallback(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, VivoExitCallback arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.exitCallback = arg1;
        return arg1;
    }

    public static VivoPayCallback setPendingPayCallback(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, VivoPayCallback arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.pendingPayCallback = arg1;
        return arg1;
    }

    public static VivoRealNameInfoCallback setRealNameInfoCallback(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, VivoRealNameInfoCallback arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.realNameInfoCallback = arg1;
        return arg1;
    }

    public static VivoRechargeInfo setPendingRechargeInfo(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, VivoRechargeInfo arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.pendingRechargeInfo = arg1;
        return arg1;
    }

    public static HashMap setAccountCallbacks(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, HashMap arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.accountCallbacks = arg1;
        return arg1;
    }

    public static Map buildPayParamsOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, VivoPayInfo arg1) {
        return com_vivo_unionsdk_core_UnionSdkCore.buildPayParams(arg1);
    }

    /**
     * Fans an account event out to every registered callback. Code 0 reports a login, code 2 a
     * logout with the given reason, and any other code a cancel. For a login the user name passes
     * through PhoneMasker, the auth token is sent unless it is empty (then the plain token is sent
     * instead), and PayManager receives the detail for later payments.
     */
    private void notifyAccountCallbacks(int arg9, PluginDetail arg10, int arg11) {
        if(this.context != null) {
            SharedPreferences v3 = PreferenceManager.getDefaultSharedPreferences(this.context);
            // The flag is stored true only for code 0 with a detail. commit writes synchronously,
            // so the flag is saved before any callback runs.
            v3.edit().putBoolean(StringDecoder.decode(new byte[0], 207), (arg9 == 0) && (arg10 != null)).commit();
        }

        HashMap v4 = this.accountCallbacks;
        if(v4 != null) {
            Iterator v1 = v4.entrySet().iterator();
            while(v1.hasNext()) {
                Object v0 = v1.next();
                HashSet v2 = (HashSet)((Map.Entry)v0).getValue();
                if(v2 == null) {
                    continue;
                }

                if((((Map.Entry)v0).getKey() != null) && (((Map.Entry)v0).getKey() instanceof String)) {
                    Logger.i(StringDecoder.decode(new byte[0], 99), StringDecoder3.decode(new byte[0], 251) + ((String)((Map.Entry)v0).getKey()));
                }

                Iterator v0_1 = v2.iterator();
                while(v0_1.hasNext()) {
                    Object v2_1 = v0_1.next();
                    if(((VivoAccountCallback)v2_1) == null) {
                        continue;
                    }

                    Logger.i(StringDecoder.decode(new byte[0], 160), StringDecoder.decode(new byte[0], 217) + ((VivoAccountCallback)v2_1).toString());
                    if(arg9 == 0) {
                        String v5 = arg10.getAuthToken();
                        if(TextUtils.isEmpty(v5)) {
                            Logger.d(StringDecoder.decode(new byte[0], 170), StringDecoder3.decode(new byte[0], 215));
                            v5 = arg10.getToken();
                        }

                        ((VivoAccountCallback)v2_1).onVivoAccountLogin(PhoneMasker.maskPhone(arg10.getUserName()), arg10.getOpenId(), v5);
                        PayManager.getInstance().setPluginInfo(arg10);
                        continue;
                    }

                    if(arg9 == 2) {
                        ((VivoAccountCallback)v2_1).onVivoAccountLogout(arg11);
                        continue;
                    }

                    ((VivoAccountCallback)v2_1).onVivoAccountLoginCancel();
                }
            }
        }
    }

    /**
     * Hides the assist view only once no tracked activity remains, so moving between activities
     * does not hide it.
     */
    private void hideAssistIfIdle(long arg3, String arg5) {
        if(this.activeActivities.size() <= 0) {
            this.hideAssistView(this.context.getPackageName(), arg3, arg5);
        }
    }

    /**
     * Drops the activity from the tracked list. Once the list is empty it hides the assist view
     * and, for appType 0, also the floating view.
     */
    private void onActivityDestroyed(Activity arg4, long arg5, String arg7) {
        this.activeActivities.remove(arg4);
        this.hideAssistIfIdle(arg5, arg7);
        if((this.appType == 0) && (this.activeActivities.size() <= 0)) {
            this.floatViewManager.hide();
        }
    }

    /**
     * Activity callbacks are registered on the Application. Component callbacks need the stored
     * context and are skipped if it is null.
     */
    private void registerLifecycle(Application arg3) {
        arg3.registerActivityLifecycleCallbacks(new ActivityTracker(this));
        if(this.context == null) {
            return;
        }

        this.context.registerComponentCallbacks(new ComponentListener(this));
    }

    public static void notifyRealNameStatusOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, int arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.notifyRealNameStatus(arg1);
    }

    public static void onActivityDestroyedOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, Activity arg1, long arg2, String arg4) {
        com_vivo_unionsdk_core_UnionSdkCore.onActivityDestroyed(arg1, arg2, arg4);
    }

    public static void hideAssistViewOf(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, String arg1, long arg2, String arg4) {
        com_vivo_unionsdk_core_UnionSdkCore.hideAssistView(arg1, arg2, arg4);
    }

    /**
     * Before initSdk has created the handler, tasks are dropped without being run.
     */
    private void postToMain(Runnable arg2) {
        if(this.mainHandler != null) {
            this.mainHandler.post(arg2);
        }
    }

    /**
     * checkState(false) gates the command without showing a toast. Width, height, the full-screen
     * flag and a reason string are passed to the server side.
     */
    private void showAssistView(String arg7, int arg8, int arg9, boolean arg10, String arg11) {
        if(this.checkState(false)) {
            ShowAssitViewCommand v0 = new ShowAssitViewCommand();
            v0.setCommandParams(arg8, arg9, arg10, arg11);
            CommandClient.getInstance().sendCommandToServer(arg7, v0);
        }
    }

    /**
     * Also gated by checkState(false); the time value and the reason travel with the command.
     */
    private void hideAssistView(String arg6, long arg7, String arg9) {
        if(this.checkState(false)) {
            HideAssitViewCommand v0 = new HideAssitViewCommand();
            v0.setCommandParams(arg7, arg9);
            CommandClient.getInstance().sendCommandToServer(arg6, v0);
        }
    }

    /**
     * True only when a host package is recorded and equals the given context's package. An empty
     * or missing host package always gives false.
     */
    private static boolean isCurrentHost(Context arg2) {
        String v0 = UnionSdkCore.getInstance().getHostPackage();
        boolean v0_1 = (TextUtils.isEmpty(v0)) || (!v0.equals(arg2.getPackageName())) ? false : true;
        return v0_1;
    }

    public static boolean setLoggedIn(UnionSdkCore com_vivo_unionsdk_core_UnionSdkCore, boolean arg1) {
        com_vivo_unionsdk_core_UnionSdkCore.loggedIn = arg1;
        return arg1;
    }

    /**
     * Reads the install status and returns true only for status 0. Status 2 returns false
     * silently. Status 1, and any status other than 0 and 2, returns false with a logged warning
     * and, if requested, a toast. Statuses outside 0, 1 and 2 also post a DelayedCheckTask; for
     * example, status 3 logs, toasts when the argument is true, posts the task and returns false.
     * A null context throws at once.
     */
    private boolean checkState(boolean arg4) {
        if(this.context == null) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[0], 31));
        }

        boolean v0 = true;
        int v1 = this.loginHelper.getStatus();
        if((v1 != 2) && (v1 != 0)) {
            v0 = false;
            if(arg4) {
                Toast.makeText(this.context, ResourceHelper.getString(StringDecoder3.decode(new byte[0], 124)), 0).show();
            }

            Logger.w(StringDecoder.decode(new byte[0], 227), StringDecoder.decode(new byte[0], 89) + v1, new Throwable());
        }

        // The host-package check runs after the status check, so the warning and toast may already
        // have appeared before this exception is thrown.
        if(!UnionSdkCore.isCurrentHost(this.context)) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[0], 185));
        }

        if((v1 != 0) && ((v1 != 2) && (v1 != 1))) {
            this.postToMain(new DelayedCheckTask(this, v1));
        }

        return v1 == 0 ? v0 : false;
    }

    public String getAppKey() {
        return this.appKey;
    }

    /**
     * Null until initSdk has created the InstallController; after that, whatever its
     * getExtractPath returns.
     */
    public String getToken() {
        String v0 = this.loginHelper == null ? null : this.loginHelper.getExtractPath();
        return v0;
    }

    public void handleCommandResult(int arg2) {
        this.postToMain(new ShowCoolLightTask(this, arg2));
    }

    /**
     * Logs out with reason 20000 before telling the game the exit is confirmed, then clears the
     * callback so a repeated confirmation is ignored. Order flags are reset in either case.
     */
    public void onExitConfirmed(String arg5) {
        Logger.i(StringDecoder3.decode(new byte[0], 99), StringDecoder3.decode(new byte[0], 197) + arg5);
        if(this.exitCallback != null) {
            this.requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }

        if(this.orderManager != null) {
            this.orderManager.resetFlags();
        }
    }

    /**
     * Codes 0 and 1 are forwarded to the account callbacks as a logout carrying that code. Any
     * other code only resets order flags. The assist view is hidden in every case.
     */
    public void onLogoutResult(int arg4) {
        Logger.d(StringDecoder3.decode(new byte[0], 108), StringDecoder.decode(new byte[0], 43) + arg4);
        if((arg4 == 0) || (arg4 == 1)) {
            this.notifyAccountCallbacks(2, null, arg4);
        }
        else if(this.orderManager != null) {
            this.orderManager.resetFlags();
        }

        this.hideAssistView(this.context.getPackageName(), 0, StringDecoder3.decode(new byte[0], 194));
    }

    public void openGameCenter(Activity arg4) {
        HashMap v0 = new HashMap();
        v0.put(StringDecoder.decode(new byte[0], 77), StringDecoder3.decode(new byte[0], 48));
        String v2 = arg4.getPackageName();
        v0.put(StringDecoder3.decode(new byte[0], 75), v2);
        v2 = arg4.getPackageName();
        v0.put(StringDecoder3.decode(new byte[0], 199), v2);
        v0.put(StringDecoder.decode(new byte[0], 53), StringDecoder3.decode(new byte[0], 220));
        v0.put(StringDecoder3.decode(new byte[0], 81), StringDecoder.decode(new byte[0], 173));
        JumpUtils.jumpToGameCenter(arg4, StringDecoder.decode(new byte[0], 62), arg4.getPackageName(), v0);
    }

    /**
     * Returns without calling the callback when the pay info or the activity is null. For appType
     * 2 the registry package name is set from the ext uid before PayJumpTask is posted.
     */
    public void launchPay(Activity arg3, VivoPayInfo arg4, VivoPayCallback arg5) {
        if(arg4 == null) {
            return;
        }

        if(arg3 == null) {
            return;
        }

        if(this.appType == 2) {
            PluginRegistry.getInstance().setPackageName(arg4.getExtUid());
        }

        this.postToMain(new PayJumpTask(this, arg4, arg3, arg5));
    }

    /**
     * Same null guards as launchPay, but the mode is passed through to PayTask and the registry is
     * not updated.
     */
    public void launchPayWithMode(Activity arg2, VivoPayInfo arg3, VivoPayCallback arg4, int arg5) {
        if(arg3 == null) {
            return;
        }

        if(arg2 == null) {
            return;
        }

        this.postToMain(new PayTask(this, arg3, arg2, arg4, arg5));
    }

    /**
     * Maps a failed login to code 1, which notifyAccountCallbacks turns into
     * onVivoAccountLoginCancel.
     */
    public void onAccountLoginFailed(String arg4) {
        Logger.d(StringDecoder.decode(new byte[0], 204), StringDecoder3.decode(new byte[0], 71));
        this.notifyAccountCallbacks(1, null, -1);
        ReportHelper.sendLog(this.context, StringDecoder3.decode(new byte[0], 221), new String[0]);
    }

    /**
     * Each callback answers at most once: its entry is removed even when no callback was
     * registered for the key.
     */
    public void onCallbackResult(String arg2, String arg3, String arg4) {
        VivoCallback v0 = (VivoCallback)this.vivoCallbacks.get(arg2);
        if(v0 != null) {
            v0.onCallbackResult(arg2, arg3, arg4);
        }

        this.vivoCallbacks.remove(arg2);
    }

    public void onSecretaryEnable(boolean arg2, int arg3) {
        if(this.secretaryHandler != null) {
            this.secretaryHandler.onSecretaryEnable(arg2, arg3);
        }
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    /**
     * appType 0 and 2 only reset order flags locally. Other types return early on a null context.
     * Otherwise they send a logout command with the given reason, but only when a package's
     * version code is at least 1500 or the own package has a registry entry.
     */
    public void requestLogout(int arg5) {
        if((this.appType == 0) || (this.appType == 2)) {
            if(this.orderManager != null) {
                this.orderManager.resetFlags();
            }
        }
        else {
            if(this.context == null) {
                return;
            }

            boolean v0 = PluginRegistry.getInstance().findByPackage(this.context.getPackageName()) != null ? true : false;
            Logger.d(StringDecoder.decode(new byte[0], 136), StringDecoder.decode(new byte[0], 202) + arg5 + StringDecoder3.decode(new byte[0], 46) + v0);
            if((1500 > BoolUtils.getVersionCode(this.context, StringDecoder.decode(new byte[0], 137))) && (!v0)) {
                return;
            }

            ClientRequestLogoutCommand v1 = new ClientRequestLogoutCommand();
            v1.setCommandParams(arg5);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), v1);
        }
    }

    /**
     * A withhold payment needs an agreement number, and without one the callback gets -1. With
     * one, the payment goes through startPay, which also requires a CP order number.
     */
    public void launchRecharge(Activity arg2, VivoPayInfo arg3, VivoPayCallback arg4) {
        if((arg3 != null) && (!TextUtils.isEmpty(arg3.getCpAgreementNo()))) {
            arg3.setWithHoldPay(true);
            this.startPay(arg2, arg3, arg4);
        }
        else {
            this.deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(arg3), arg4);
        }
    }

    public void handleMissOrder(String arg2) {
        if(this.missOrderHelper != null) {
            this.missOrderHelper.handleOrderList(arg2);
        }
    }

    /**
     * Null until initSdk has created the InstallController.
     */
    public Installer getAccountData() {
        Installer v0 = this.loginHelper == null ? null : this.loginHelper.getInstaller();
        return v0;
    }

    /**
     * Forwarded only after registerSecretary has run. Before that an error is logged and the count
     * is dropped.
     */
    public void notifyMessageCount(int arg2) {
        if(!this.secretaryRegistered) {
            Logger.e(StringDecoder.decode(new byte[0], 44), StringDecoder3.decode(new byte[0], 96));
            return;
        }

        this.secretaryHandler.onMessageCountChanged(arg2);
    }

    public void onExitCancelled(String arg4) {
        Logger.i(StringDecoder.decode(new byte[0], 216), StringDecoder.decode(new byte[0], 31) + arg4);
        if(this.exitCallback != null) {
            this.exitCallback.onExitCancel();
            this.exitCallback = null;
        }
    }

    public void refreshAssistView() {
        this.showAssistForCurrent(StringDecoder3.decode(new byte[0], 214));
    }

    public void postFlowStep(int arg2) {
        this.postToMain(new GameVibrateTask(this, arg2));
    }

    public void setAppKey(String arg1) {
        this.appKey = arg1;
    }

    /**
     * Takes the same path as requestLogout, with reason 20002.
     */
    public void resumeFlow() {
        this.requestLogout(20002);
    }

    /**
     * One-shot: the callback is cleared after its first status.
     */
    public void onVibrateStatus(int arg2) {
        if(this.vibrateCallback != null) {
            this.vibrateCallback.onReceivedVibrateStatus(arg2);
            this.vibrateCallback = null;
        }
    }

    public void showAssistForLogin() {
        this.showAssistForCurrent(StringDecoder.decode(new byte[0], 225));
    }

    public void notifyPayStatus(int arg2) {
        if(this.statusListener != null) {
            this.statusListener.onResult(arg2);
        }
    }

    /**
     * Answers every waiting pay callback with -100, using its key as the transaction number, and
     * empties the map. When the installer is a PayContext, the user is logged in and the version
     * is below 620, the assist view is shown again, at most 5 times over the instance's life. Any
     * exception is logged instead of thrown.
     */
    public void retryPendingOrders() {
        Logger.d(StringDecoder3.decode(new byte[0], 169), StringDecoder.decode(new byte[0], 200) + this.loggedIn);
        try {
            // Every pay request still waiting is answered with -100 before the map is cleared.
            Iterator v0 = this.pendingPayCallbacks.entrySet().iterator();
            while(v0.hasNext()) {
                Object v1 = v0.next();
                this.deliverPayResult(-100, new com.vivo.unionsdk.open.OrderResultInfo.Builder().transNo(((String)((Map.Entry)v1).getKey())).build(), ((VivoPayCallback)((Map.Entry)v1).getValue()));
            }

            this.pendingPayCallbacks.clear();
            Installer v1_1 = this.loginHelper.getInstaller();
            if(!(v1_1 instanceof PayContext)) {
                return;
            }

            if(this.loggedIn && ((PayContext)v1_1).isVersionBelow620()) {
                if(this.retryCount < 5) {
                    ++this.retryCount;
                    Logger.i(StringDecoder.decode(new byte[0], 254), StringDecoder.decode(new byte[0], 242));
                    this.showAssistForCurrent(StringDecoder.decode(new byte[0], 113));
                }
            }

        }
        catch(Exception v0_1) {
            Logger.e(StringDecoder.decode(new byte[0], 215), StringDecoder.decode(new byte[0], 90) + v0_1);
        }
    }

    /**
     * Once the context is cleared, most public methods return early and checkState throws. A later
     * initSdk would run again, since it only refuses when a context is already set.
     */
    public void releaseContext() {
        this.context = null;
    }

    public String getCurrentUserName() {
        return ChannelPrefs.getInstance(this.context).getUserName();
    }

    public void openSecretary() {
        this.postToMain(new SecretaryTask(this));
    }

    public void openRealName() {
        this.postToMain(new CancelVibrateTask(this));
    }

    public void clearStatusListener() {
        this.statusListener = null;
    }

    public void clearPayListener() {
        this.payResultListener = null;
    }

    /**
     * Runs when the install side reports back. If reporting is switched off, the code is only
     * stored as a sample rate. A nonzero code or a null context also stops here. Otherwise the
     * registries and command client are initialised, launch and reconnect commands are sent, and
     * any saved login for the package is restored with its parent entry. Order management,
     * reporting and the floating view then start, and a deferred request is replayed.
     */
    public void onSdkReady(int arg12) {
        Logger.d(StringDecoder3.decode(new byte[0], 218), StringDecoder3.decode(new byte[0], 128) + arg12 + StringDecoder.decode(new byte[0], 129) + this.loginHelper.getInstaller() + StringDecoder3.decode(new byte[0], 10) + UnionSdkCore.resolveAppType(this.context, this.context.getPackageName()) + StringDecoder3.decode(new byte[0], 201) + "4741" + StringDecoder.decode(new byte[0], 74) + StringDecoder.decode(new byte[0], 11) + StringDecoder3.decode(new byte[0], 38) + this.context.getPackageName());
        if(!ReportSwitch.getInstance().isEnabled()) {
            ReportSwitch.getInstance().setSampleRate(arg12);
            return;
        }

        if(arg12 != 0) {
            return;
        }

        if(this.context == null) {
            return;
        }

        // CommandClient must be initialised and given the installer before any of the commands
        // below are sent.
        PluginRegistry.getInstance().init(this.context);
        CommandClient.getInstance().init(this.context);
        CommandClient.getInstance().onInvokerChanged(this.loginHelper.getInstaller());
        ClientLaunchCommand v0 = new ClientLaunchCommand();
        v0.setParams(ChannelInfoLoader.getInstance().getChannel(), BoolUtils.getClientInfo(this.context));
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), v0);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new ClientReconnectRemoteCommand());
        PluginDetail v0_1 = PluginRegistry.getInstance().findByPackage(this.context.getPackageName());
        if(v0_1 != null) {
            Logger.i(StringDecoder.decode(new byte[0], 3), StringDecoder.decode(new byte[0], 62) + v0_1.getOpenId());
            RestoreLoginStateCommand v1 = new RestoreLoginStateCommand();
            v1.setCommandPrams(v0_1);
            // A parent entry is attached only when its key resolves in the registry; otherwise the
            // restore command goes without it.
            if(v0_1.hasParent()) {
                PluginDetail v2 = PluginRegistry.getInstance().findByKey(v0_1.getParentKey());
                if(v2 != null) {
                    Logger.i(StringDecoder3.decode(new byte[0], 93), StringDecoder3.decode(new byte[0], 186) + v2.getOpenId());
                    v1.addParentParam(v2);
                }
            }

            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), v1);
        }

        this.orderManager.start();
        ReportHelper.init(this.context);
        // The floating view is only initialised for app types 0 and 1.
        if((this.appType == 0) || (this.appType == 1)) {
            this.floatViewManager.init();
        }

        // The hook thread is created only once. On a repeated onSdkReady, addShutdownHook rejects
        // the already registered thread with an exception, which is caught and logged.
        if(this.shutdownHookThread == null) {
            this.shutdownHookThread = new Thread(new StartupTask(this));
        }

        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownHookThread);
        }
        catch(Exception v0_2) {
            Logger.e(StringDecoder3.decode(new byte[0], 99), StringDecoder3.decode(new byte[0], 166), v0_2);
        }

        // Shows the assist view at startup only when a package's version code is at least 1500 and
        // auto-check is on.
        if((1500 <= BoolUtils.getVersionCode(this.context, StringDecoder3.decode(new byte[0], 70))) && (this.autoCheckEnabled)) {
            this.showAssistForCurrent(StringDecoder3.decode(new byte[0], 150));
        }

        // Replay the request that was deferred while the SDK was not ready yet.
        if(this.pendingAction == 0) {
            this.dismissProgressDialog(this.pendingActivity);
            if(this.pendingActivity != null) {
                this.postActivityTask(this.pendingActivity);
            }

            return;
        }

        if(this.pendingAction == 1) {
            this.dismissProgressDialog(this.pendingActivity);
            if(this.pendingActivity != null) {
                if(this.pendingPayInfo != null) {
                    if(this.pendingPayCallback != null) {
                        this.launchPay(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback);
                        // The pay and sign-pay replays clear their pending fields, so a second
                        // onSdkReady does not launch them again. The mode and recharge replays
                        // leave their fields set.
                        this.pendingActivity = null;
                        this.pendingPayInfo = null;
                        this.pendingPayCallback = null;
                        return;
                    }

                }

            }

            return;
        }

        if(this.pendingAction == 2) {
            this.dismissProgressDialog(this.pendingActivity);
            if(this.pendingActivity != null) {
                if(this.pendingPayInfo != null) {
                    if(this.pendingPayCallback != null) {
                        this.launchPayWithMode(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback, this.pendingPayMode);
                        return;
                    }
                }
            }

            return;
        }

        if(this.pendingAction == 3) {
            this.dismissProgressDialog(this.pendingActivity);
            if(this.pendingActivity != null) {
                if(this.pendingRechargeInfo != null) {
                    if(this.pendingPayCallback != null) {
                        this.startRecharge(this.pendingActivity, this.pendingRechargeInfo, this.pendingPayCallback);
                        return;
                    }
                }
            }

            return;
        }

        if(this.pendingAction == 4) {
            this.dismissProgressDialog(this.pendingActivity);
            if(this.pendingActivity != null) {
                if(this.pendingOrderNo == null) {
                    return;
                }

                this.startSignPayWithParams(this.pendingActivity, this.pendingOrderNo, this.pendingToken, this.pendingSignPayExtra, this.pendingOrderParam);
            }

            return;
        }

        if(this.pendingAction == 5) {
            this.dismissProgressDialog(this.pendingActivity);
            if(this.pendingActivity != null) {
                if(this.pendingSignPayInfo != null) {
                    if(this.pendingSignPayCallback != null) {
                        this.startSignPay(this.pendingActivity, this.pendingSignPayInfo, this.pendingSignPayCallback);
                        this.pendingActivity = null;
                        this.pendingSignPayInfo = null;
                        this.pendingSignPayCallback = null;
                        return;
                    }

                }

            }

            return;
        }

        // Missed-order init needs no activity, so only the handler saved by initMissOrder is used.
        if(this.pendingAction == 6) {
            this.initMissOrderHelper();
        }
    }

    /**
     * Overwrites the cached size in place and saves it through ScreenConfig, so
     * showAssistForCurrent uses it without reading it again.
     */
    public void updateScreenSize(int arg6, int arg7) {
        if(this.screenSize == null) {
            this.screenSize = new int[2];
        }

        int[] v0 = this.screenSize;
        v0[0] = arg6;
        v0[1] = arg7;
        ScreenConfig.getInstance(this.context).saveSize(arg6, arg7);
    }

    /**
     * Does nothing unless both the result info and the callback are present. After the callback
     * runs, a report is sent with the code and the transaction number.
     */
    public void deliverPayResult(int arg4, OrderResultInfo arg5, VivoPayCallback arg6) {
        if((arg5 != null) && (arg6 != null)) {
            arg6.onVivoPayResult(arg4, arg5);
            ReportHelper.sendLog(this.context, StringDecoder.decode(new byte[0], 109), new String[]{null, String.valueOf(arg4), arg5.getTransNo()});
        }
    }

    public void deliverOrderAction(int arg1, boolean arg2, String arg3) {
        this.orderManager.handleJumpResult(arg1, arg2, arg3);
    }

    /**
     * A null activity is ignored; otherwise LoginJumpTask runs on the main thread.
     */
    public void postActivityTask(Activity arg2) {
        if(arg2 == null) {
            return;
        }

        this.postToMain(new LoginJumpTask(this, arg2));
    }

    public void startRealName(Activity arg2, FillRealNameCallback arg3) {
        this.postToMain(new RealNameTask(this, arg3, arg2));
    }

    /**
     * A missing callback ends the call silently. Missing sign info is answered with -3 and no
     * payload. A missing activity then ends the call silently.
     */
    public void startSignPay(Activity arg2, SignPayInfo arg3, SignPayResultCallback arg4) {
        if(arg4 == null) {
            return;
        }

        if(arg3 == null) {
            arg4.onSignPayResult(-3, null);
            return;
        }

        if(arg2 == null) {
            return;
        }

        this.postToMain(new SignPayTask(this, arg3, arg4, arg2));
    }

    public void startAccountLogin(Activity arg2, VivoAccountCallback arg3) {
        this.postToMain(new AccountLoginTask(this, arg2, arg3));
    }

    public void startExit(Activity arg2, VivoExitCallback arg3) {
        if(arg2 == null) {
            return;
        }

        this.postToMain(new ExitTask(this, arg3, arg2));
    }

    /**
     * Rejects a missing info or an empty CP order number with -1. Otherwise it marks the payment
     * as pushed by the SDK and hands it to launchPay.
     */
    public void startPay(Activity arg2, VivoPayInfo arg3, VivoPayCallback arg4) {
        if((arg3 == null) || (TextUtils.isEmpty(arg3.getCpOrderNo()))) {
            this.deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(arg3), arg4);
            return;
        }

        arg3.setPushBySdk(true);
        this.launchPay(arg2, arg3, arg4);
    }

    /**
     * Same checks as startPay, ending in launchPayWithMode with the given mode.
     */
    public void startPayWithMode(Activity arg2, VivoPayInfo arg3, VivoPayCallback arg4, int arg5) {
        if((arg3 == null) || (TextUtils.isEmpty(arg3.getCpOrderNo()))) {
            this.deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(arg3), arg4);
        }
        else {
            arg3.setPushBySdk(true);
            this.launchPayWithMode(arg2, arg3, arg4, arg5);
        }
    }

    public void startRealNameInfo(Activity arg2, VivoRealNameInfoCallback arg3) {
        if(arg2 == null) {
            return;
        }

        this.postToMain(new RealNameQueryTask(this, arg3, arg2));
    }

    public void startRecharge(Activity arg2, VivoRechargeInfo arg3, VivoPayCallback arg4) {
        if(arg2 == null) {
            return;
        }

        this.postToMain(new RechargeTask(this, arg3, arg4, arg2));
    }

    /**
     * When ready, builds a PluginDetail from the four strings (openId, auth token, user name, uid)
     * and posts SignPayParamsTask straight to the handler. When not ready, shows the progress
     * dialog and records action 4 with every parameter, so onSdkReady can call this method again.
     */
    public void startSignPayWithParams(Activity arg3, String arg4, String arg5, String arg6, String arg7) {
        if(this.context == null) {
            return;
        }

        if(this.ensureReady()) {
            // Clearing the deferred action means a successful replay from onSdkReady does not
            // leave action 4 set.
            this.pendingAction = -1;
            PluginDetail v0 = new PluginDetail();
            v0.setOpenId(arg4);
            v0.setAuthToken(arg5);
            v0.setUserName(arg6);
            v0.setUid(arg7);
            this.mainHandler.post(new SignPayParamsTask(this, v0, arg4, arg5, arg6, arg7, arg3));
        }
        else {
            this.pendingAction = 4;
            this.showProgressDialog(arg3);
            // onSdkReady checks this order number before replaying, so a request stored with a
            // null one is never replayed.
            this.pendingOrderNo = arg4;
            this.pendingActivity = arg3;
            this.pendingToken = arg5;
            this.pendingSignPayExtra = arg6;
            this.pendingOrderParam = arg7;
        }
    }

    /**
     * An unsupported version is reported and logged and leaves missOrderReady false; this check
     * runs before the null checks. A null context or handler then throws. When ready, the helper
     * is built at once; otherwise action 6 is recorded with the handler for onSdkReady.
     */
    public void initMissOrder(Context arg6, MissOrderEventHandler arg7) {
        if(!this.orderManager.isVersionSupported(arg6)) {
            ReportHelper.sendLog(this.context, StringDecoder3.decode(new byte[0], 247), new String[0]);
            this.missOrderReady = false;
            Logger.e(StringDecoder3.decode(new byte[0], 212), StringDecoder.decode(new byte[0], 178));
            return;
        }

        if(this.context == null) {
            throw new RuntimeException(StringDecoder3.decode(new byte[0], 32));
        }

        if(arg7 == null) {
            throw new RuntimeException(StringDecoder3.decode(new byte[0], 51));
        }

        if(this.ensureReady()) {
            this.pendingAction = -1;
            this.missOrderHandler = arg7;
            this.initMissOrderHelper();
        }
        else {
            this.pendingAction = 6;
            this.missOrderHandler = arg7;
            Logger.d(StringDecoder3.decode(new byte[0], 132), StringDecoder3.decode(new byte[0], 129));
            return;
        }
    }

    /**
     * The handler is stored before the readiness check, so every outcome reaches it. Not ready
     * gives (false, 1), and ready without query ability gives (false, 2). Ready with that ability
     * registers the secretary, and the answer arrives later through onSecretaryEnable.
     */
    public void initSecretary(Context arg1, SecretaryHandler arg2) {
        if(arg2 == null) {
            throw new RuntimeException(StringDecoder3.decode(new byte[0], 134));
        }

        this.secretaryHandler = arg2;
        if(this.checkState(false)) {
            if(!this.orderManager.hasQueryAbility()) {
                this.secretaryHandler.onSecretaryEnable(false, 2);
            }
            else {
                this.registerSecretary();
            }
        }
        else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    public void loginWithCallback(Context arg4, String arg5, String arg6, VivoCallback arg7) {
        Logger.i(StringDecoder.decode(new byte[0], 98), StringDecoder3.decode(new byte[0], 158) + arg5);
        if(arg4 == null) {
            return;
        }

        this.postToMain(new CommandSendTask(this, arg4, arg7, arg5, arg6));
    }

    /**
     * A second call is ignored while a context is set. The Handler is created before anything that
     * posts tasks, and the InstallController whose status checkState reads is built and started
     * last. The Application cast relies on the application context being the Application object.
     */
    public void initSdk(Context arg5, String arg6, boolean arg7, VivoConfigInfo arg8) {
        if(this.context != null) {
            Logger.w(StringDecoder3.decode(new byte[0], 200), StringDecoder.decode(new byte[0], 111));
            return;
        }

        this.context = arg5.getApplicationContext();
        if(arg7) {
            // In debug mode a long toast is shown at init.
            Toast.makeText(this.context, ResourceHelper.getString(StringDecoder.decode(new byte[0], 235)), 1).show();
        }

        InitManager.getInstance().init(arg5, arg6, arg8);
        this.selfCheckEnabled = arg8.isSelfCheck();
        this.appType = arg8.getAppType();
        this.debugMode = arg7;
        this.appKey = arg6;
        this.hostPackage = this.context.getPackageName();
        Logger.d(StringDecoder.decode(new byte[0], 34), StringDecoder.decode(new byte[0], 176) + this.hostPackage);
        this.mainHandler = new Handler(this.context.getMainLooper());
        this.floatViewManager = new FloatViewManager(this.context, this.appType);
        this.registerNetworkReceiver();
        this.registerLifecycle(((Application)this.context));
        this.orderManager = new PayFlow(this.context);
        this.loginHelper = new InstallController(this.context, arg6, this.appType, arg7);
        this.loginHelper.start();
    }

    public void loginWithAccount(PluginDetail arg4) {
        this.handleAccountLogin(arg4, false, StringDecoder3.decode(new byte[0], 108));
    }

    /**
     * Always refreshes the assist view and sends ClientLoginCommand with the saved login info and
     * the flag. Only when the flag is false are the game's account callbacks told of the login
     * (code 0 with the given detail) and a report sent.
     */
    public void handleAccountLogin(PluginDetail arg7, boolean arg8, String arg9) {
        Logger.d(StringDecoder3.decode(new byte[0], 15), StringDecoder3.decode(new byte[0], 32) + arg8);
        if(this.context == null) {
            return;
        }

        this.showAssistForCurrent(StringDecoder.decode(new byte[0], 238));
        ClientLoginCommand v0 = new ClientLoginCommand();
        v0.setCommandParams(ScreenConfig.getInstance(this.context).getLoginInfo(), arg8);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), v0);
        if(!arg8) {
            this.notifyAccountCallbacks(0, arg7, -1);
            ReportHelper.sendLog(this.context, StringDecoder3.decode(new byte[0], 240), new String[0]);
        }
    }

    /**
     * Only one status listener is kept. Each call replaces the previous one, so notifyPayStatus
     * reaches only the latest.
     */
    public void sendCommandWithListener(BaseCommand arg1, com.vivo.sdkplugin.callback.PluginCallback arg2, String arg3) {
        this.statusListener = arg2;
        AuthManager.getInstance().sendCommand(arg3, arg1);
    }

    /**
     * Same single-slot rule applies to the pay listener read by notifyPayInfo.
     */
    public void sendCommandWithPayListener(BaseCommand arg1, PayCommandListener arg2, String arg3) {
        this.payResultListener = arg2;
        AuthManager.getInstance().sendCommand(arg3, arg1);
    }

    /**
     * The flag chooses the key: the CP order number when true, the transaction number otherwise.
     * The code string is parsed as an int and falls back to -100 when empty or not numeric; for
     * example "9000" gives 9000 and "x" gives -100. The entry is removed whether or not a callback
     * was found.
     */
    public void onPayResult(OrderResultInfo arg4, String arg5, boolean arg6) {
        Logger.i(StringDecoder3.decode(new byte[0], 218), StringDecoder.decode(new byte[0], 178) + arg4.toString() + StringDecoder3.decode(new byte[0], 174) + arg5);
        String v0 = arg6 ? arg4.getCpOrderNumber() : arg4.getTransNo();
        VivoPayCallback v1 = (VivoPayCallback)this.pendingPayCallbacks.get(v0);
        if(v1 != null) {
            int v2 = -100;
            try {
                if(!TextUtils.isEmpty(arg5)) {
                    v2 = Integer.valueOf(arg5).intValue();
                }
            }
            catch(NumberFormatException v5) {
                Logger.d(StringDecoder3.decode(new byte[0], 48), v5.toString());
            }

            this.deliverPayResult(v2, arg4, v1);
        }

        this.removePendingPayCallback(v0);
    }

    /**
     * Always delivers code 0 to the callback for the key. A missing callback just makes
     * deliverPayResult do nothing.
     */
    public void onOrderResult(OrderResultInfo arg3, boolean arg4) {
        Logger.i(StringDecoder.decode(new byte[0], 4), StringDecoder3.decode(new byte[0], 143) + arg3.toString());
        String v0 = arg4 ? arg3.getCpOrderNumber() : arg3.getTransNo();
        this.deliverPayResult(0, arg3, (VivoPayCallback)this.pendingPayCallbacks.get(v0));
        this.removePendingPayCallback(v0);
    }

    /**
     * Delivers -1. The second flag is only logged, and the third picks the key as in onPayResult.
     */
    public void onOrderResultWithFlag(OrderResultInfo arg4, boolean arg5, boolean arg6) {
        Logger.i(StringDecoder3.decode(new byte[0], 243), StringDecoder3.decode(new byte[0], 241) + arg4.toString() + StringDecoder.decode(new byte[0], 175) + arg5);
        String v5 = arg6 ? arg4.getCpOrderNumber() : arg4.getTransNo();
        this.deliverPayResult(-1, arg4, (VivoPayCallback)this.pendingPayCallbacks.get(v5));
        this.removePendingPayCallback(v5);
    }

    public void requestVibrateStatus(VibrateStatusCallback arg2) {
        this.postToMain(new VibrateTask(this, arg2));
    }

    public void openCommunity(VivoCommunityCallback arg2) {
        if(this.context == null) {
            return;
        }

        this.postToMain(new CommunityTask(this, arg2));
    }

    /**
     * A null type or a missing context only logs an error. FORUM and SECRETARY are handled, and
     * any other type returns without doing anything.
     */
    public void jumpTo(VivoConstants.JumpType arg4) {
        String v0;
        String v1;
        if(arg4 == null) {
            v0 = StringDecoder.decode(new byte[0], 146);
            v1 = StringDecoder3.decode(new byte[0], 153);
        }
        else {
            if(this.context == null) {
                v0 = StringDecoder3.decode(new byte[0], 235);
                v1 = StringDecoder3.decode(new byte[0], 134);
            }
            else {
                switch(arg4) {
                    case FORUM: {
                        this.jumpToPlatform();
                        return;
                    }
                    case SECRETARY: {
                        this.openSecretary();
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
        }

        Logger.e(v0, v1);
    }

    public void notifyPayInfo(VivoPayInfo arg2) {
        if(this.payResultListener != null) {
            this.payResultListener.onPayInfo(arg2);
        }
    }

    public void submitRoleInfo(VivoRoleInfo arg2) {
        if(this.context == null) {
            return;
        }

        this.postToMain(new RoleInfoTask(this, arg2));
    }

    /**
     * Requires a successful initMissOrder, and without one an error is logged. If the ready flag
     * is set but the helper is missing, the method throws.
     */
    public void startMissOrder(String arg3) {
        if(!this.missOrderReady) {
            Logger.e(StringDecoder3.decode(new byte[0], 189), StringDecoder.decode(new byte[0], 82));
            return;
        }

        if(this.missOrderHelper == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[0], 177));
        }

        this.postToMain(new MissOrderTask(this));
        ReportHelper.sendLog(this.context, StringDecoder3.decode(new byte[0], 240), new String[0]);
    }

    /**
     * The result counts as success only when Boolean.parseBoolean accepts it, meaning it equals
     * "true" ignoring case. Success maps to status 1, and anything else, including null, maps to
     * 2. The first argument is only logged.
     */
    public void onRealNameResult(String arg9, String arg10) {
        Logger.i(StringDecoder.decode(new byte[0], 204), StringDecoder.decode(new byte[0], 99) + arg9 + StringDecoder.decode(new byte[0], 49) + arg10);
        if(this.realNameCallback != null) {
            int v9 = 2;
            if((arg10 != null) && (Boolean.parseBoolean(arg10))) {
                v9 = 1;
            }

            this.notifyRealNameStatus(v9);
        }
    }

    /**
     * A result needs a non-empty key. The code is parsed as in onPayResult, with -100 as the
     * fallback. Removing the callback while fetching it makes each callback fire at most once.
     */
    public void onSignPayResult(String arg3, String arg4, String arg5) {
        Logger.i(StringDecoder.decode(new byte[0], 85), StringDecoder.decode(new byte[0], 255) + arg3 + StringDecoder3.decode(new byte[0], 249) + arg4 + StringDecoder.decode(new byte[0], 21) + arg5);
        if(!TextUtils.isEmpty(arg5)) {
            int v3 = -100;
            try {
                if(!TextUtils.isEmpty(arg3)) {
                    v3 = Integer.valueOf(arg3).intValue();
                }
            }
            catch(NumberFormatException v3_1) {
                Logger.d(StringDecoder3.decode(new byte[0], 78), v3_1.toString());
            }

            SignPayResultCallback v5 = (SignPayResultCallback)this.signPayCallbacks.remove(arg5);
            if(v5 != null) {
                v5.onSignPayResult(v3, arg4);
            }
        }
    }

    /**
     * A null or empty list is only logged. Otherwise the readiness rules of startMissOrder apply
     * and NotificationTask is posted. The entries are then joined with a separator between
     * neighbours, so three entries give two separators, for a report whose tag depends on the
     * flag.
     */
    public void showNotifications(List arg5, boolean arg6) {
        if((arg5 != null) && (!arg5.isEmpty())) {
            if(!this.missOrderReady) {
                Logger.e(StringDecoder3.decode(new byte[0], 27), StringDecoder3.decode(new byte[0], 32));
                return;
            }

            if(this.missOrderHelper == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[0], 57));
            }

            this.postToMain(new NotificationTask(this, arg5));
            StringBuilder v1 = new StringBuilder();
            int v0;
            for(v0 = 0; v0 < arg5.size(); ++v0) {
                v1.append(((String)arg5.get(v0)));
                if(v0 < arg5.size() - 1) {
                    v1.append(StringDecoder.decode(new byte[0], 152));
                }
            }

            if(!TextUtils.isEmpty(v1.toString())) {
                ReportHelper.sendLog(this.context, StringDecoder.decode(new byte[0], 125), arg6 ? StringDecoder.decode(new byte[0], 233) : StringDecoder3.decode(new byte[0], 222), v1.toString());
            }

            return;
        }

        Logger.e(StringDecoder.decode(new byte[0], 176), StringDecoder3.decode(new byte[0], 199));
    }

    /**
     * -1 means failure; any other value is passed on as success together with the flag. The
     * callback is cleared after one answer.
     */
    public void onRealNameInfo(boolean arg1, int arg2) {
        if(this.realNameInfoCallback != null) {
            if(arg2 == -1) {
                this.realNameInfoCallback.onGetRealNameInfoFailed();
            }
            else {
                this.realNameInfoCallback.onGetRealNameInfoSucc(arg1, arg2);
            }

            this.realNameInfoCallback = null;
        }
    }

    /**
     * One-shot like the other result callbacks: the callback is cleared after it is called once.
     */
    public void onCommunityResult(boolean arg1, String arg2, String arg3) {
        if(this.communityCallback != null) {
            this.communityCallback.onCommunityResult(arg1, arg2, arg3);
            this.communityCallback = null;
        }
    }

    public void notifyOrderState(boolean arg2, boolean arg3, int arg4) {
        this.orderManager.onPayOutcome(arg2, arg3, arg4);
    }

    public boolean isSelfCheck() {
        return this.selfCheckEnabled;
    }
}
