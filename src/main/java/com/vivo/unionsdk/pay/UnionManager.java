/*
 * Acts as the one shared entry point of the SDK for its host app. init stores the application
 * context and config, builds the main-thread Handler, jump manager, PayProcessor and SdkSession,
 * registers a package receiver and lifecycle callbacks, then connects the session. Most public
 * calls post a task object to the main handler. When the session is not ready, some calls instead
 * record a pendingAction and its arguments, and handleInitResult replays them once init succeeds.
 * Results from the remote side reach callbacks held in fields or in maps keyed by order number,
 * and commands leave through CommandClient under the host package name.
 */
package com.vivo.unionsdk.pay;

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

import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.sdkplugin.callback.ResultListener;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.sdkplugin.registry.StringMasker;
import com.vivo.unionsdk.AssistPositionStore;
import com.vivo.unionsdk.InfoEncoder;
import com.vivo.unionsdk.JumpManager;
import com.vivo.unionsdk.PrefsManager;
import com.vivo.unionsdk.payment.PayManager;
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
import com.vivo.unionsdk.config.SdkConfig;
import com.vivo.unionsdk.connection.BaseConnector;
import com.vivo.unionsdk.connection.PluginServiceConnector;
import com.vivo.unionsdk.connection.SdkSession;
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
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import protect.strings.runtime.codec.decoder.StringDecoder;
import protect.strings.runtime.codec.decoder.StringDecoder2;

public class UnionManager {
   /**
    * Created anew by each showProgressDialog call and dismissed when a deferred request is
    * replayed in handleInitResult.
    */
   private ProgressDialog progressDialog;
   /**
    * Bound to the main looper in init; until then postTask drops every task silently, because this
    * field is null.
    */
   private Handler mainHandler;
   private String hostPackage;
   private Context context;
   private JumpManager jumpManager;
   /**
    * Created by startMissOrderCommand with the handler current at that time; reportMissOrder and
    * reportMissOrders throw if it is still null while missOrderEnabled is true.
    */
   private OrderManager missOrderMonitor;
   private MissOrderEventHandler missOrderHandler;
   private SecretaryHandler secretaryHandler;
   /**
    * Starts true and is replaced by the config value in init.
    */
   private boolean selfCheckEnabled;
   /**
    * Taken from the config in init. Type 0 drives jumpManager onEnter/onLeave, type 1 fills pay
    * info from the registered plugin, and type 2 copies extUid into uid; types 0 and 2 skip the
    * logout command.
    */
   private int appType;
   /**
    * Created lazily under the class lock by getInstance.
    */
   private static UnionManager instance;
   private PayProcessor sessionManager;
   private PayInfoListener payListener;
   private ResultListener rechargeListener;
   /**
    * Set only after the register command has been sent; notifyMessageCount refuses to forward
    * counts until it is true.
    */
   private boolean secretaryRegistered;
   private VibrateStatusCallback vibrateCallback;
   private FillRealNameCallback realNameCallback;
   private SignPayResultCallback pendingSignCallback;
   private VivoPayCallback pendingPayCallback;
   private VivoRealNameInfoCallback realNameInfoCallback;
   /**
    * Its getState value decides readiness in verifyLoginState: 0 means ready, 2 and 1 mean not
    * ready without a retry, and any other value schedules a RetryTask.
    */
   private SdkSession loginHelper;
   private VivoCommunityCallback communityCallback;
   /**
    * Written through setLoginPending; checkPendingOrders re-shows the assist view only while it is
    * true.
    */
   private boolean loginPending;
   /**
    * Pay type stored for the deferred startPayWithType replay (pendingAction 2).
    */
   private int pendingPayFlag;
   private VivoExitCallback exitCallback;
   private String appId;
   /**
    * Cached x and y of the assist view, read lazily from AssistPositionStore and updated in place
    * by saveAssistPosition.
    */
   private int[] assistPosition;
   /**
    * Starts true; when it is false and no plugin is registered for this package, showAssistView
    * only logs.
    */
   private boolean autoLogin;
   private boolean debugMode;
   private String pendingUid;
   private String pendingToken;
   private String pendingExtra;
   private VivoPayInfo pendingPayInfo;
   private VivoRechargeInfo pendingRechargeInfo;
   private SignPayInfo pendingSignInfo;
   private Activity pendingActivity;
   private String pendingName;
   private boolean missOrderEnabled;
   /**
    * -1 means nothing is deferred. 0 login, 1 startPay, 2 startPayWithType, 3 recharge, 4
    * loginWithAccount, 5 signPay and 6 the miss-order command are replayed by handleInitResult.
    */
   private int pendingAction;
   /**
    * Key to VivoCallback; dispatchCallbackResult removes the key after a result, so each key fires
    * at most once.
    */
   private Map pendingCallbacks;
   /**
    * Order number (trans number or CP order number) to VivoPayCallback; result handlers remove the
    * entry, and checkPendingOrders fails and clears them all.
    */
   private HashMap payCallbacks;
   /**
    * Order number to SignPayResultCallback; handleSignPayResult removes the entry as it fires.
    */
   private HashMap signPayCallbacks;
   /**
    * Counts assist re-shows in checkPendingOrders, which stops at five; nothing in this class
    * resets it.
    */
   private int retryCount;

   private Activity currentActivity;

   /**
    * Tracked activities, kept free of duplicates by addActivity; when it is empty the assist view
    * is hidden and type-0 apps call jumpManager.onLeave.
    */
   private ArrayList activityStack;

   /**
    * Built in the constructor with a back reference to this manager and registered with the
    * context by post() during init.
    */
   private BroadcastReceiver packageReceiver;
   private Runnable clientTask;
   private HashSet accountListeners;
   /**
    * Map from a key to a HashSet of VivoAccountCallback; dispatchAccountResult walks every set and
    * skips null sets and null entries.
    */
   private HashMap accountCallbacks;
   /**
    * Created on the first successful handleInitResult and reused on later calls.
    */
   private Thread shutdownHook;
   /**
    * Shared by every caller of nextSequence; the post-increment there makes the first value
    * returned 0.
    */
   private static int sequence;

   /**
    * The static accessors and setters that take a UnionManager expose private fields to code
    * outside this class; each setter returns the value it stored.
    */
   public static Handler getMainHandler(UnionManager manager) {
      return manager.mainHandler;
   }

   public static VivoExitCallback getExitCallback(UnionManager manager) {
      return manager.exitCallback;
   }

   /**
    * Does nothing for a null or finishing activity. The dialog may also be null if
    * showProgressDialog never ran.
    */
   private void dismissProgressDialog(Activity activity) {
      if (activity != null && !activity.isFinishing()) {
         ProgressDialog dialog = progressDialog;
         if (dialog != null) {
            dialog.dismiss();
         }

      }
   }

   public static void dismissProgressDialog(UnionManager manager, Activity activity) {
      manager.dismissProgressDialog(activity);
   }

   public static int setPendingAction(UnionManager manager, int action) {
      manager.pendingAction = action;
      return action;
   }

   /**
    * Lazily creates the one instance; synchronized so concurrent first calls cannot build two
    * managers.
    */
   public static synchronized UnionManager getInstance() {
      if (instance == null) {
         instance = new UnionManager();
      }

      return instance;
   }

   /**
    * Mutates payInfo before converting it. For type 1 it copies identifier, id and token from the
    * plugin registered for the host package and uses the plugin id as accountId. For type 2 it
    * copies extUid into uid. Any other type only logs. The account id is added to the map
    * afterwards and is null unless a type-1 plugin was found, so with appType 1 and no plugin the
    * map gets a null value.
    */
   private Map buildPayParams(VivoPayInfo payInfo) {
      String accountId = null;
      if (appType == 1) {
         PluginInfo account = PluginRegistry.getInstance().getPluginByPackage(hostPackage);
         if (account != null) {
            accountId = account.getId();
            payInfo.setUid(account.getIdentifier());
            payInfo.setExtUid(account.getId());
            payInfo.setToken(account.getToken());
         }
      } else if (appType == 2) {
         payInfo.setUid(payInfo.getExtUid());
      } else {
         Logger.warn(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 31));
      }

      // Converted only after the uid fields are set, so the map carries the values filled in
      // above.
      Map params = payInfo.toMapParams();
      params.put(StringDecoder2.decode(new byte[]{}, 100), accountId);
      return params;
   }

   public static void showProgressDialog(UnionManager manager, Activity activity) {
      manager.showProgressDialog(activity);
   }

   public static void logPayInfo(UnionManager manager, VivoPayInfo payInfo) {
      manager.logPayInfo(payInfo);
   }

   public static boolean isDebugMode(UnionManager manager) {
      return manager.debugMode;
   }

   public static boolean verifyLoginState(UnionManager manager, boolean showToast) {
      return manager.verifyLoginState(showToast);
   }

   public static Activity getCurrentActivity(UnionManager manager) {
      return manager.currentActivity;
   }

   private String getHostPackage() {
      return hostPackage;
   }

   public static JumpManager getJumpManager(UnionManager manager) {
      return manager.jumpManager;
   }

   /**
    * Reports a single fixed value under a fixed event key through ReportHelper.
    */
   private void sendHostEvent() {
      ReportHelper.reportValues(context,
              StringDecoder2.decode(new byte[]{}, 224), new String[] {StringDecoder.decode(new byte[]{}, 228)});
   }

   /**
    * The flag is set after the command is handed to CommandClient; it does not wait for any reply
    * from the server.
    */
   private void sendRegisterSecretaryCommand() {
      RegisterSecretaryCommand command = new RegisterSecretaryCommand();
      CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
      secretaryRegistered = true;
   }

   /**
    * Private so that only getInstance creates instances. The receiver and scheduled task are built
    * here with a back reference, but nothing is registered until init runs.
    */
   private UnionManager() {
      loginPending = false;
      autoLogin = true;
      selfCheckEnabled = true;
      accountListeners = new HashSet();
      currentActivity = null;
      shutdownHook = null;
      activityStack = new ArrayList();
      payCallbacks = new HashMap();
      signPayCallbacks = new HashMap();
      pendingCallbacks = new HashMap();
      // -1 marks that no request is deferred, so handleInitResult replays nothing.
      pendingAction = -1;
      secretaryRegistered = false;
      packageReceiver = new PackageChangeReceiver(this);
      clientTask = new ScheduleTask(this);
   }

   public static int setPendingPayFlag(UnionManager manager, int flag) {
      manager.pendingPayFlag = flag;
      return flag;
   }

   public static Activity setCurrentActivity(UnionManager manager, Activity activity) {
      manager.currentActivity = activity;
      return activity;
   }

   public static Context getContext(UnionManager manager) {
      return manager.context;
   }

   public static VivoPayInfo setPendingPayInfo(UnionManager manager, VivoPayInfo payInfo) {
      manager.pendingPayInfo = payInfo;
      return payInfo;
   }

   /**
    * Adds the activity once, then asks for the assist view, which showAssistView may still
    * withhold. After the add the list is never empty, so for appType 0 onEnter runs on every call,
    * repeats included.
    */
   private void addActivity(Activity activity) {
      if (!activityStack.contains(activity)) {
         activityStack.add(activity);
      }

      showAssistView(StringDecoder2.decode(new byte[]{}, 219));
      if (appType == 0 && activityStack.size() > 0) {
         jumpManager.onEnter();
      }

   }

   /**
    * Relies on VivoPayInfo.toString for the logged content.
    */
   private void logPayInfo(VivoPayInfo payInfo) {
      String message = StringDecoder2.decode(new byte[]{}, 42) + payInfo;
      String tag = StringDecoder2.decode(new byte[]{}, 210);
      Logger.info(tag, message);
   }

   public static SdkSession getLoginHelper(UnionManager manager) {
      return manager.loginHelper;
   }

   /**
    * Builds a dialog that cannot be dismissed by touch or back, then schedules a
    * StatusToastRunnable 3000 ms later. It needs mainHandler, so it must not be called before
    * init.
    */
   private void showProgressDialog(Activity activity) {
      if (activity != null && !activity.isFinishing()) {
         progressDialog = new ProgressDialog(activity);
         progressDialog.setCanceledOnTouchOutside(false);
         progressDialog.setCancelable(false);
         progressDialog.setMessage(InfoEncoder.encode(StringDecoder.decode(new byte[]{}, 167)));
         if (!progressDialog.isShowing()) {
            progressDialog.show();
         }

         mainHandler.postDelayed(new StatusToastRunnable(this, activity), 3000L);
      }
   }

   public static void addActivity(UnionManager manager, Activity activity) {
      manager.addActivity(activity);
   }

   public static boolean checkLoginState(UnionManager manager) {
      return manager.checkLoginState();
   }

   public static int getAppType(UnionManager manager) {
      return manager.appType;
   }

   /**
    * Has two gates. With no plugin registered for this package and autoLogin false it only logs.
    * Otherwise it needs at least one tracked activity. The position is loaded once from the store
    * and reused, and fullScreen defaults to true when there is no current activity.
    * sendShowAssistCommand still checks readiness before sending.
    */
   private void showAssistView(String source) {
      if (PluginRegistry.getInstance().getPluginByPackage(context.getPackageName()) == null && !autoLogin) {
         Logger.debug(StringDecoder.decode(new byte[]{}, 69),
                 StringDecoder2.decode(new byte[]{}, 216) + autoLogin);
      } else if (activityStack.size() > 0) {
         if (assistPosition == null) {
            assistPosition = AssistPositionStore.getInstance(context).getAssistPosition();
         }

         Activity activity = getCurrentActivity();
         boolean fullScreen = activity != null ? AppInfoUtils.isFullScreen(activity) : true;
         String packageName = context.getPackageName();
         int[] position = assistPosition;
         // Indexes 0 and 1 assume the stored position array has at least two entries.
         sendShowAssistCommand(packageName, position[0], position[1], fullScreen, source);
      }

   }

   public static PayProcessor getSessionManager(UnionManager manager) {
      return manager.sessionManager;
   }

   /**
    * Removing a key that is absent is harmless, so result handlers call this even when no callback
    * matched.
    */
   private void removePayCallback(String orderNo) {
      String message = StringDecoder2.decode(new byte[]{}, 108) + orderNo;
      String tag = StringDecoder2.decode(new byte[]{}, 26);
      Logger.info(tag, message);
      payCallbacks.remove(orderNo);
   }

   public static HashMap getAccountCallbacks(UnionManager manager) {
      return manager.accountCallbacks;
   }

   /**
    * realNameCallback must be non-null; handleRealNameResult checks this before calling. The
    * callback is cleared after it fires, so each registration gets one status.
    */
   private void notifyRealNameStatus(int status) {
      ReportHelper.reportValues(context,
              StringDecoder.decode(new byte[]{}, 232), new String[] {String.valueOf(status)});
      realNameCallback.onRealNameStatus(status);
      realNameCallback = null;
   }

   public static VivoCommunityCallback getCommunityCallback(UnionManager manager) {
      return manager.communityCallback;
   }

   public static void sendHostEventFor(UnionManager manager) {
      manager.sendHostEvent();
   }

   public static HashMap getPayCallbacks(UnionManager manager) {
      return manager.payCallbacks;
   }

   public static HashMap getSignPayCallbacks(UnionManager manager) {
      return manager.signPayCallbacks;
   }

   public static String getHostPackageOf(UnionManager manager) {
      return manager.hostPackage;
   }

   public static Runnable getClientTask(UnionManager manager) {
      return manager.clientTask;
   }

   public static int nextSequence() {
      return sequence++;
   }

   public static HashSet getAccountListeners(UnionManager manager) {
      return manager.accountListeners;
   }

   /**
    * The monitor is built with missOrderHandler, so registerMissOrderEventHandler must store the
    * handler before this runs. Setting missOrderEnabled here is what lets reportMissOrder and
    * reportMissOrders proceed.
    */
   private void startMissOrderCommand() {
      MissOrderHandlerCommand command = new MissOrderHandlerCommand();
      CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
      missOrderMonitor = new OrderManager(context, missOrderHandler);
      missOrderEnabled = true;
   }

   public static VivoRealNameInfoCallback getRealNameInfoCallback(UnionManager manager) {
      return manager.realNameInfoCallback;
   }

   /**
    * Same check as verifyLoginState, but it shows a toast when the session is not ready.
    */
   private boolean checkLoginState() {
      return verifyLoginState(true);
   }

   public static Map getPendingCallbacks(UnionManager manager) {
      return manager.pendingCallbacks;
   }

   // Registers the package change receiver
   private void post() {
      // Needs the context set in init. Because a data scheme is added, the filter only matches
      // intents whose data URI carries that scheme.
      IntentFilter filter = new IntentFilter();
      filter.addAction(StringDecoder.decode(new byte[]{}, 78));
      filter.addAction(StringDecoder2.decode(new byte[]{}, 94));
      filter.addDataScheme(StringDecoder.decode(new byte[]{}, 29));
      context.registerReceiver(packageReceiver, filter);
   }

   private int getAppType2() {
      return appType;
   }

   /**
    * Chooses the forum route from the installed version code of one package and from whether a
    * plugin is registered for the host package. Registered with version ≥1540 sends a FORUM jump
    * command. Registered with version 600–1539 jumps to a target built from a template.
    * Unregistered with version ≥1500 uses jump type 2. Every other case falls through to the
    * client-activity jump, for example registered with version 500 or unregistered with version
    * 1200.
    */
   private void jumpToForum() {
      int versionCode = AppInfoUtils.getInstalledVersionCode(context, StringDecoder.decode(new byte[]{}, 250));
      boolean loggedIn;
      // loggedIn is true exactly when the registry holds a plugin for hostPackage.
      if (PluginRegistry.getInstance().getPluginByPackage(hostPackage) != null) {
         loggedIn = true;
      } else {
         loggedIn = false;
      }

      if (loggedIn && versionCode >= 600) {
         if (versionCode >= 1540) {
            JumpIndirectCommand command = new JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.FORUM);
            CommandClient.getInstance().sendCommandToServer(hostPackage, command);
         } else {
            HashMap params = new HashMap();
            params.put(StringDecoder.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 12));
            params.put(StringDecoder2.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 84));
            String host = hostPackage;
            // A placeholder in the template string is replaced with the host package name.
            String target = StringDecoder2.decode(new byte[]{}, 56)
                    .replace(StringDecoder.decode(new byte[]{}, 6), host);
            JumpUtils.jumpTo(getCurrentActivity(), target, hostPackage, params);
         }
      } else if (!loggedIn && versionCode >= 1500) {
         HashMap params = new HashMap();
         String flag = String.valueOf(true);
         params.put(StringDecoder.decode(new byte[]{}, 230), flag);
         JumpUtils.jumpTo(getCurrentActivity(), 2, hostPackage, params);
      } else {
         HashMap params = new HashMap();
         String jumpCode = String.valueOf(26);
         params.put(StringDecoder2.decode(new byte[]{}, 125), jumpCode);
         String loginToken = getInstance().getLoginToken();
         params.put(StringDecoder.decode(new byte[]{}, 48), loginToken);
         String flag = String.valueOf(true);
         params.put(StringDecoder.decode(new byte[]{}, 228), flag);
         Activity activity = getCurrentActivity();
         String packageName = context.getPackageName();
         JumpUtils.jumpToClientActivity(activity,
                 StringDecoder2.decode(new byte[]{}, 113), packageName, params);
      }
   }

   /**
    * Inside the host process it answers from this manager's own appType; otherwise it asks
    * CommandServer for the given package.
    */
   public static int queryAppType(Context ctx, String packageName) {
      if (isHostProcess(ctx)) {
         return getInstance().getAppType2();
      }
      return CommandServer.getInstance(ctx).getAppType(packageName);
   }

   public static Activity setPendingActivity(UnionManager manager, Activity activity) {
      manager.pendingActivity = activity;
      return activity;
   }

   public static OrderManager getMissOrderMonitor(UnionManager manager) {
      return manager.missOrderMonitor;
   }

   public static FillRealNameCallback setRealNameCallback(UnionManager manager, FillRealNameCallback callback) {
      manager.realNameCallback = callback;
      return callback;
   }

   public static SignPayInfo setPendingSignInfo(UnionManager manager, SignPayInfo signPayInfo) {
      manager.pendingSignInfo = signPayInfo;
      return signPayInfo;
   }

   public static SignPayResultCallback setPendingSignCallback(UnionManager manager, SignPayResultCallback callback) {
      manager.pendingSignCallback = callback;
      return callback;
   }

   public static VibrateStatusCallback setVibrateCallback(UnionManager manager, VibrateStatusCallback callback) {
      manager.vibrateCallback = callback;
      return callback;
   }

   public static VivoCommunityCallback setCommunityCallback(UnionManager manager, VivoCommunityCallback callback) {
      manager.communityCallback = callback;
      return callback;
   }

   public static VivoExitCallback setExitCallback(UnionManager manager, VivoExitCallback callback) {
      manager.exitCallback = callback;
      return callback;
   }

   public static VivoPayCallback setPendingPayCallback(UnionManager manager, VivoPayCallback callback) {
      manager.pendingPayCallback = callback;
      return callback;
   }

   public static VivoRealNameInfoCallback setRealNameInfoCallback(UnionManager manager, VivoRealNameInfoCallback callback) {
      manager.realNameInfoCallback = callback;
      return callback;
   }

   public static VivoRechargeInfo setPendingRechargeInfo(UnionManager manager, VivoRechargeInfo rechargeInfo) {
      manager.pendingRechargeInfo = rechargeInfo;
      return rechargeInfo;
   }

   public static HashMap setAccountCallbacks(UnionManager manager, HashMap callbacks) {
      manager.accountCallbacks = callbacks;
      return callbacks;
   }

   public static Map buildPayParams(UnionManager manager, VivoPayInfo payInfo) {
      return manager.buildPayParams(payInfo);
   }

   // resultType: 0 login, 2 logout, anything else login cancelled
   private void dispatchAccountResult(int resultType, PluginInfo account, int logoutCode) {
      Context ctx = context;
      if (ctx != null) {
         SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
         boolean loggedIn = resultType == 0 && account != null;
         preferences.edit().putBoolean(StringDecoder2.decode(new byte[]{}, 43), loggedIn).commit();
      }

      HashMap callbacks = accountCallbacks;
      if (callbacks != null) {
         for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
            HashSet listeners = (HashSet) entry.getValue();
            if (listeners == null) {
               continue;
            }

            if (entry.getKey() != null && entry.getKey() instanceof String) {
               String message = StringDecoder2.decode(new byte[]{}, 54) + (String) entry.getKey();
               String tag = StringDecoder2.decode(new byte[]{}, 133);
               Logger.info(tag, message);
            }

            // Every listener in every set gets the same event; a listener registered under two
            // keys is called twice.
            for (VivoAccountCallback callback : (HashSet<VivoAccountCallback>) listeners) {
               if (callback == null) {
                  continue;
               }

               String message = StringDecoder2.decode(new byte[]{}, 106) + callback.toString();
               Logger.info(StringDecoder.decode(new byte[]{}, 98), message);
               if (resultType == 0) {
                  String name = account.getName();
                  // When the account name is empty, its alt token is passed as the display name
                  // instead.
                  if (TextUtils.isEmpty(name)) {
                     Logger.debug(StringDecoder.decode(new byte[]{}, 191),
                             StringDecoder2.decode(new byte[]{}, 242));
                     name = account.getAltToken();
                  }

                  // The open id is masked before it is handed out. The token source is set again
                  // for each listener that is called.
                  callback.onVivoAccountLogin(StringMasker.maskSensitive(account.getOpenId()), account.getId(), name);
                  PayManager.getInstance().setTokenSource(account);
                  continue;
               }

               if (resultType == 2) {
                  callback.onVivoAccountLogout(logoutCode);
                  continue;
               }

               callback.onVivoAccountLoginCancel();
            }
         }
      }

   }

   /**
    * Hides only when no tracked activity remains; the delay and source go into the hide command.
    */
   private void hideAssistViewIfIdle(long delay, String source) {
      if (activityStack.size() <= 0) {
         sendHideAssistCommand(context.getPackageName(), delay, source);
      }

   }

   /**
    * Removes the activity first, so the emptiness checks below see the new size. The assist view
    * is hidden and, for appType 0, onLeave is called only when the last tracked activity has gone.
    */
   private void removeActivity(Activity activity, long delay, String source) {
      activityStack.remove(activity);
      hideAssistViewIfIdle(delay, source);
      if (appType == 0 && activityStack.size() <= 0) {
         jumpManager.onLeave();
      }

   }

   /**
    * init passes the application context cast to Application, so that context must be an
    * Application. Component callbacks are registered only when a context exists.
    */
   private void registerLifecycleCallbacks(Application application) {
      ActivityLifecycleHandler lifecycleHandler = new ActivityLifecycleHandler(this);
      application.registerActivityLifecycleCallbacks(lifecycleHandler);
      if (context != null) {
         ComponentCallbacksHandler componentHandler = new ComponentCallbacksHandler(this);
         context.registerComponentCallbacks(componentHandler);
      }

   }

   public static void notifyRealNameStatus(UnionManager manager, int status) {
      manager.notifyRealNameStatus(status);
   }

   public static void removeActivity(UnionManager manager, Activity activity, long delay, String source) {
      manager.removeActivity(activity, delay, source);
   }

   public static void sendHideAssistCommand(UnionManager manager, String packageName, long delay, String source) {
      manager.sendHideAssistCommand(packageName, delay, source);
   }

   /**
    * Before init the handler is null and the task is dropped. After init tasks run later on the
    * main looper, so callers return before the work is done.
    */
   private void postTask(Runnable task) {
      Handler handler = mainHandler;
      if (handler != null) {
         handler.post(task);
      }
   }

   /**
    * Uses verifyLoginState(false), so no toast is shown, but that check can still throw or post a
    * RetryTask.
    */
   private void sendShowAssistCommand(String packageName, int x, int y, boolean fullScreen, String source) {
      if (verifyLoginState(false)) {
         ShowAssitViewCommand command = new ShowAssitViewCommand();
         command.setCommandParams(x, y, fullScreen, source);
         CommandClient.getInstance().sendCommandToServer(packageName, command);
      }
   }

   private void sendHideAssistCommand(String packageName, long delay, String source) {
      if (verifyLoginState(false)) {
         HideAssitViewCommand command = new HideAssitViewCommand();
         command.setCommandParams(delay, source);
         CommandClient.getInstance().sendCommandToServer(packageName, command);
      }
   }

   /**
    * False before init, because the host package is unset. After init, a context from another
    * package also gives false.
    */
   private static boolean isHostProcess(Context ctx) {
      String hostPackage = getInstance().getHostPackage();
      return !TextUtils.isEmpty(hostPackage) && hostPackage.equals(ctx.getPackageName());
   }

   public static boolean setLoginPending(UnionManager manager, boolean pending) {
      manager.loginPending = pending;
      return pending;
   }

   /**
    * Throws if init has not run or the context was released. For example, state 3 logs, posts a
    * RetryTask and returns false. State 1 logs and returns false without a retry. State 2 returns
    * false silently. Only state 0 returns true.
    */
   private boolean verifyLoginState(boolean showToast) {
      if (context == null) {
         throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 82));
      } else {
         int state = loginHelper.getState();
         boolean loggedIn = false;
         if (state != 2 && state != 0) {
            if (showToast) {
               Toast.makeText(context, InfoEncoder.encode(StringDecoder.decode(new byte[]{}, 199)),
                       Toast.LENGTH_SHORT).show();
            }

            String message = StringDecoder2.decode(new byte[]{}, 215) + state;
            // The Throwable is created only so the error log carries the current stack.
            Throwable error = new Throwable();
            Logger.error(StringDecoder.decode(new byte[]{}, 2), message, error);
         }

         // After init this passes for the stored context, because hostPackage was taken from that
         // same context.
         if (!isHostProcess(context)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 138));
         } else {
            if (state != 0 && state != 2 && state != 1) {
               Runnable retry = new RetryTask(this, state);
               postTask(retry);
            }

            if (state == 0) {
               loggedIn = true;
            }

            return loggedIn;
         }
      }
   }

   public String getAppId() {
      return appId;
   }

   /**
    * Returns null before init; otherwise it returns the session's getFilePath value.
    */
   public String getLoginToken() {
      return loginHelper == null ? null : loginHelper.getFilePath();
   }

   public void onLoginResult(int code) {
      postTask(new LoginResultTask(this, code));
   }

   /**
    * A logout with code 20000 is requested before onExitConfirm runs. The callback is cleared so a
    * repeated confirm does nothing. Pay flags are reset even when no exit callback was set.
    */
   public void handleExitConfirm(String source) {
      String message = StringDecoder.decode(new byte[]{}, 156) + source;
      String tag = StringDecoder.decode(new byte[]{}, 173);
      Logger.info(tag, message);
      if (exitCallback != null) {
         requestLogout(20000);
         exitCallback.onExitConfirm();
         exitCallback = null;
      }

      if (sessionManager != null) {
         sessionManager.resetPayFlags();
      }

   }

   /**
    * Codes 0 and 1 are passed on to account callbacks as a logout. Any other code only resets pay
    * flags. Either way a hide command with no delay is sent, which needs a live context.
    */
   public void handleLogout(int code) {
      String message = StringDecoder.decode(new byte[]{}, 100) + code;
      String tag = StringDecoder.decode(new byte[]{}, 143);
      Logger.debug(tag, message);
      if (code != 0 && code != 1) {
         if (sessionManager != null) {
            sessionManager.resetPayFlags();
         }
      } else {
         dispatchAccountResult(2, null, code);
      }

      sendHideAssistCommand(context.getPackageName(), 0L, StringDecoder2.decode(new byte[]{}, 34));
   }

   /**
    * The activity's package name fills two entries of the parameter map and is also passed as the
    * jump's package argument.
    */
   public void openGameCenter(Activity activity) {
      HashMap gameParams = new HashMap();
      gameParams.put(StringDecoder2.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 11));
      String packageName = activity.getPackageName();
      gameParams.put(StringDecoder2.decode(new byte[]{}, 206), packageName);
      String packageName1 = activity.getPackageName();
      gameParams.put(StringDecoder.decode(new byte[]{}, 217), packageName1);
      gameParams.put(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 93));
      gameParams.put(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 5));
      String packageName2 = activity.getPackageName();
      JumpUtils.jumpToGameCenter(activity, StringDecoder2.decode(new byte[]{}, 47), packageName2, gameParams);
   }

   /**
    * A null payInfo or activity is ignored and the callback is never told. For appType 2 the
    * registry's current package is set to extUid before the pay task is queued.
    */
   public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
      if (payInfo == null) {
         return;
      }
      if (activity == null) {
         return;
      }
      if (appType == 2) {
         PluginRegistry.getInstance().setCurrentPackage(payInfo.getExtUid());
      }

      postTask(new PayTask(this, payInfo, activity, callback));
   }

   /**
    * Unlike startPay, it does not set the registry's current package for appType 2.
    */
   public void startPayWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
      if (payInfo == null) {
         return;
      }
      if (activity == null) {
         return;
      }
      postTask(new PayStartTask(this, payInfo, activity, callback, payType));
   }

   /**
    * Sends the resultType-1 (login cancel) event to every account callback, then reports the given
    * reason.
    */
   public void openProfile(String reason) {
      Logger.debug(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 105));
      dispatchAccountResult(1, null, -1);
      String[] values = new String[] {StringDecoder.decode(new byte[]{}, 203), reason};
      ReportHelper.reportValues(context, StringDecoder.decode(new byte[]{}, 7), values);
   }

   /**
    * The key is removed even when no callback was stored, so a duplicate result for the same key
    * is dropped.
    */
   public void dispatchCallbackResult(String key, String code, String data) {
      VivoCallback callback = (VivoCallback) pendingCallbacks.get(key);
      if (callback != null) {
         callback.onCallbackResult(key, code, data);
      }

      pendingCallbacks.remove(key);
   }

   public void onSecretaryStatus(boolean enabled, int code) {
      if (secretaryHandler != null) {
         secretaryHandler.onSecretaryEnable(enabled, code);
      }

   }

   public Activity getCurrentActivity() {
      return currentActivity;
   }

   /**
    * For appType 0 or 2 no command is sent and only pay flags are reset. Otherwise the command is
    * skipped when the installed version code is below 1500 and no plugin is registered. For
    * example, appType 1 with version 1400 and a registered plugin still sends the logout command.
    */
   public void requestLogout(int code) {
      if (appType != 0 && appType != 2) {
         if (context == null) {
            return;
         }

         boolean loggedIn;
         if (PluginRegistry.getInstance().getPluginByPackage(context.getPackageName()) != null) {
            loggedIn = true;
         } else {
            loggedIn = false;
         }

         String message = StringDecoder.decode(new byte[]{}, 134) + code
                 + StringDecoder.decode(new byte[]{}, 12) + loggedIn;
         Logger.debug(StringDecoder.decode(new byte[]{}, 117), message);
         if (1500 > AppInfoUtils.getInstalledVersionCode(context, StringDecoder.decode(new byte[]{}, 156)) && !loggedIn) {
            return;
         }

         ClientRequestLogoutCommand requestLogoutCmd = new ClientRequestLogoutCommand();
         requestLogoutCmd.setCommandParams(code);
         CommandClient.getInstance().sendCommandToServer(context.getPackageName(), requestLogoutCmd);
         return;
      }

      if (sessionManager != null) {
         sessionManager.resetPayFlags();
      }

   }

   /**
    * Needs an agreement number. The payment is then marked as withhold and passed to
    * payWithCpOrder, which also needs a CP order number and otherwise reports -1.
    */
   public void startWithHoldPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
      if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
         payInfo.setWithHoldPay(true);
         payWithCpOrder(activity, payInfo, callback);
      } else {
         notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
      }

   }

   /**
    * Ignored until startMissOrderCommand has created the monitor.
    */
   public void handleMissOrder(String orderNo) {
      OrderManager monitor = missOrderMonitor;
      if (monitor != null) {
         monitor.handleOrderResult(orderNo);
      }

   }

   public BaseConnector getLoginSession() {
      return loginHelper == null ? null : loginHelper.getDelegate();
   }

   /**
    * Messages are dropped with a warning until sendRegisterSecretaryCommand has run.
    */
   public void notifyMessageCount(int count) {
      if (!secretaryRegistered) {
         Logger.warn(StringDecoder2.decode(new byte[]{}, 139), StringDecoder2.decode(new byte[]{}, 14));
      } else {
         secretaryHandler.onMessageCountChanged(count);
      }

   }

   /**
    * Unlike handleExitConfirm, cancelling requests no logout; it only fires onExitCancel once and
    * clears the callback.
    */
   public void handleExitCancel(String source) {
      String message = StringDecoder.decode(new byte[]{}, 65) + source;
      String tag = StringDecoder.decode(new byte[]{}, 46);
      Logger.info(tag, message);
      if (exitCallback != null) {
         exitCallback.onExitCancel();
         exitCallback = null;
      }

   }

   public void showLoginAssist() {
      showAssistView(StringDecoder.decode(new byte[]{}, 52));
   }

   public void onStatusChanged(int status) {
      postTask(new StatusChangeTask(this, status));
   }

   public void setAppId(String appId) {
      this.appId = appId;
   }

   /**
    * Goes through requestLogout with code 20002, so the same appType and version gates apply.
    */
   public void cancelLogin() {
      requestLogout(20002);
   }

   /**
    * One-shot: the callback is cleared after its first status.
    */
   public void onVibrateStatus(int status) {
      if (vibrateCallback != null) {
         vibrateCallback.onReceivedVibrateStatus(status);
         vibrateCallback = null;
      }

   }

   public void onAssistReady() {
      showAssistView(StringDecoder2.decode(new byte[]{}, 242));
   }

   /**
    * The listener stays until clearRechargeListener runs or a later dispatchCommand replaces it.
    */
   public void notifyRechargeListener(int code) {
      if (rechargeListener != null) {
         rechargeListener.onResult(code);
      }

   }

   /**
    * Fails every outstanding pay callback with -100, passing the map key as the trans number, then
    * empties the map. The assist view is re-shown only for a PluginServiceConnector with
    * loginPending set, a version not below 620, and fewer than five earlier re-shows. Any
    * exception, including calls before init, is logged instead of thrown.
    */
   public void checkPendingOrders() {
      String message = StringDecoder2.decode(new byte[]{}, 11) + loginPending;
      Logger.debug(StringDecoder.decode(new byte[]{}, 104), message);

      try {
         for (Map.Entry entry : (Set<Map.Entry>) payCallbacks.entrySet()) {
            String transNo = (String) entry.getKey();
            VivoPayCallback callback = (VivoPayCallback) entry.getValue();
            notifyPayResult(-100, new OrderResultInfo.Builder().transNo(transNo).build(), callback);
         }

         payCallbacks.clear();
         BaseConnector connector = loginHelper.getDelegate();
         if (!(connector instanceof PluginServiceConnector)) {
            return;
         }

         if (!loginPending) {
            return;
         }

         if (((PluginServiceConnector) connector).isVersionBelow620()) {
            return;
         }

         if (retryCount >= 5) {
            return;
         }

         ++retryCount;
         Logger.info(StringDecoder2.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 209));
         showAssistView(StringDecoder.decode(new byte[]{}, 178));
      } catch (Exception e) {
         String errorMessage = StringDecoder.decode(new byte[]{}, 141) + e;
         Logger.warn(StringDecoder2.decode(new byte[]{}, 210), errorMessage);
      }

   }

   /**
    * Afterwards verifyLoginState throws, most entry points return early, and init may run again
    * because its guard tests for a null context.
    */
   public void releaseContext() {
      context = null;
   }

   public String getClientInfo() {
      return PrefsManager.getInstance(context).getClientInfo();
   }

   public void showSecretary() {
      postTask(new ShowSecretaryTask(this));
   }

   public void refresh() {
      postTask(new RefreshTask(this));
   }

   public void clearRechargeListener() {
      rechargeListener = null;
   }

   public void clearPayListener() {
      payListener = null;
   }

   /**
    * Runs the setup that needs a connected session, and only when InitChecker already reports
    * initialised. Otherwise the code is passed to InitChecker and nothing else happens. A non-zero
    * code or a released context also stops here. The registry and CommandClient are set up before
    * any command is sent or plugin looked up, then launch, reconnect and, if an account is
    * registered, restore-login commands go out, followed by the replay of any deferred request.
    */
   public void handleInitResult(int resultCode) {
      Context ctx = context;
      String message = StringDecoder.decode(new byte[]{}, 157) + resultCode
              + StringDecoder2.decode(new byte[]{}, 11)
              + String.valueOf(loginHelper.getDelegate())
              + StringDecoder2.decode(new byte[]{}, 6)
              + queryAppType(ctx, ctx.getPackageName())
              + StringDecoder.decode(new byte[]{}, 236) + "4741"
              + StringDecoder.decode(new byte[]{}, 84)
              + StringDecoder.decode(new byte[]{}, 89)
              + StringDecoder.decode(new byte[]{}, 240) + context.getPackageName();
      Logger.debug(StringDecoder.decode(new byte[]{}, 245), message);
      // On the first report the code only feeds InitChecker; the remaining setup runs on a later
      // call made after it is initialised.
      if (!InitChecker.getInstance().isInitialized()) {
         InitChecker.getInstance().onInitResult(resultCode);
         return;
      }

      if (resultCode != 0) {
         return;
      }

      if (context == null) {
         return;
      }

      PluginRegistry.getInstance().init(context);
      CommandClient.getInstance().init(context);
      CommandClient.getInstance().onInvokerChanged(loginHelper.getDelegate());
      ClientLaunchCommand launchCommand = new ClientLaunchCommand();
      launchCommand.setParams(SdkConfig.getInstance().getConfigInfo(), AppInfoUtils.getAppVersion(context));
      CommandClient.getInstance().sendCommandToServer(context.getPackageName(), launchCommand);
      CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
      PluginInfo account = PluginRegistry.getInstance().getPluginByPackage(context.getPackageName());
      if (account != null) {
         String accountMessage = StringDecoder.decode(new byte[]{}, 235) + account.getId();
         Logger.info(StringDecoder2.decode(new byte[]{}, 230), accountMessage);
         RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
         restoreCommand.setCommandPrams(account);
         // The parent account is attached only when the account says it has one and the registry
         // can find it by id.
         if (account.hasParent()) {
            PluginInfo parent = PluginRegistry.getInstance().getPluginById(account.getParentId());
            if (parent != null) {
               String parentMessage = StringDecoder2.decode(new byte[]{}, 178) + parent.getId();
               Logger.info(StringDecoder.decode(new byte[]{}, 135), parentMessage);
               restoreCommand.addParentParam(parent);
            }
         }

         CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreCommand);
      }

      sessionManager.onLaunch();
      ReportHelper.init(context);
      if (appType == 0 || appType == 1) {
         jumpManager.init();
      }

      // The same Thread is reused on later calls, so a second add throws IllegalArgumentException,
      // which is caught and logged.
      if (shutdownHook == null) {
         shutdownHook = new Thread(new ShutdownTask(this));
      }

      try {
         Runtime.getRuntime().addShutdownHook(shutdownHook);
      } catch (Exception e) {
         Logger.warn(StringDecoder2.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 108), e);
      }

      // Shows the assist view at startup only when the installed version code is at least 1500 and
      // autoLogin is on.
      if (1500 <= AppInfoUtils.getInstalledVersionCode(context, StringDecoder.decode(new byte[]{}, 208)) && autoLogin) {
         showAssistView(StringDecoder.decode(new byte[]{}, 217));
      }

      // Replays the request that was deferred while the session was not ready
      int action = pendingAction;
      if (action == 0) {
         dismissProgressDialog(pendingActivity);
         Activity activity = pendingActivity;
         if (activity != null) {
            login(activity);
         }
      } else if (action == 1) {
         dismissProgressDialog(pendingActivity);
         Activity activity = pendingActivity;
         if (activity != null) {
            VivoPayInfo payInfo = pendingPayInfo;
            if (payInfo != null) {
               VivoPayCallback callback = pendingPayCallback;
               if (callback != null) {
                  startPay(activity, payInfo, callback);
                  pendingActivity = null;
                  pendingPayInfo = null;
                  pendingPayCallback = null;
               }
            }
         }
      } else if (action == 2) {
         dismissProgressDialog(pendingActivity);
         Activity activity = pendingActivity;
         if (activity != null) {
            VivoPayInfo payInfo = pendingPayInfo;
            if (payInfo != null) {
               VivoPayCallback callback = pendingPayCallback;
               if (callback != null) {
                  startPayWithType(activity, payInfo, callback, pendingPayFlag);
               }
            }
         }
      } else if (action == 3) {
         dismissProgressDialog(pendingActivity);
         Activity activity = pendingActivity;
         if (activity != null) {
            VivoRechargeInfo rechargeInfo = pendingRechargeInfo;
            if (rechargeInfo != null) {
               VivoPayCallback callback = pendingPayCallback;
               if (callback != null) {
                  recharge(activity, rechargeInfo, callback);
               }
            }
         }
      } else if (action == 4) {
         dismissProgressDialog(pendingActivity);
         Activity activity = pendingActivity;
         if (activity != null) {
            String uid = pendingUid;
            if (uid != null) {
               loginWithAccount(activity, uid, pendingName, pendingToken, pendingExtra);
            }
         }
      } else if (action == 5) {
         dismissProgressDialog(pendingActivity);
         Activity activity = pendingActivity;
         if (activity != null) {
            SignPayInfo signPayInfo = pendingSignInfo;
            if (signPayInfo != null) {
               SignPayResultCallback callback = pendingSignCallback;
               if (callback != null) {
                  signPay(activity, signPayInfo, callback);
                  pendingActivity = null;
                  pendingSignInfo = null;
                  pendingSignCallback = null;
               }
            }
         }
      } else if (action == 6) {
         startMissOrderCommand();
      }
   }

   /**
    * Updates the cached array before persisting, so the next showAssistView uses the new position
    * without reading the store.
    */
   public void saveAssistPosition(int x, int y) {
      if (assistPosition == null) {
         assistPosition = new int[2];
      }

      int[] position = assistPosition;
      position[0] = x;
      position[1] = y;
      AssistPositionStore.getInstance(context).saveAssistPosition(x, y);
   }

   /**
    * Does nothing if either argument is null. Otherwise the callback fires, then the code and
    * trans number are reported with an empty first slot.
    */
   public void notifyPayResult(int code, OrderResultInfo resultInfo, VivoPayCallback callback) {
      if (resultInfo != null && callback != null) {
         callback.onVivoPayResult(code, resultInfo);
         String[] values = new String[] {null, String.valueOf(code), resultInfo.getTransNo()};
         ReportHelper.reportValues(context, StringDecoder.decode(new byte[]{}, 209), values);
      }
   }

   public void onCommandResult(int code, boolean success, String data) {
      sessionManager.onCommandResult(code, success, data);
   }

   public void login(Activity activity) {
      if (activity == null) {
         return;
      }
      postTask(new LoginTask(this, activity));
   }

   public void fillRealName(Activity activity, FillRealNameCallback callback) {
      postTask(new FillRealNameTask(this, callback, activity));
   }

   /**
    * A null callback ends the call with no report. Missing sign info is reported at once with -3.
    * A null activity is ignored without telling the callback.
    */
   public void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
      if (callback == null) {
         return;
      }
      if (signPayInfo == null) {
         callback.onSignPayResult(-3, null);
         return;
      }
      if (activity == null) {
         return;
      }
      postTask(new SignPayTask(this, signPayInfo, callback, activity));
   }

   public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
      postTask(new RegisterAccountCallbackTask(this, activity, callback));
   }

   public void exit(Activity activity, VivoExitCallback callback) {
      if (activity == null) {
         return;
      }
      postTask(new ExitTask(this, callback, activity));
   }

   /**
    * Needs a CP order number; it marks the payment as pushed by the SDK and goes through startPay.
    * Otherwise it reports -1 at once.
    */
   public void payWithCpOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
      if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
         payInfo.setPushBySdk(true);
         startPay(activity, payInfo, callback);
      } else {
         notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
      }
   }

   /**
    * Same rule as the three-argument overload, but it routes through startPayWithType with the
    * given pay type.
    */
   public void payWithCpOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
      if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
         payInfo.setPushBySdk(true);
         startPayWithType(activity, payInfo, callback, payType);
      } else {
         notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
      }
   }

   public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
      if (activity == null) {
         return;
      }
      postTask(new RealNameInfoTask(this, callback, activity));
   }

   public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
      if (activity == null) {
         return;
      }
      postTask(new RechargeTask(this, rechargeInfo, callback, activity));
   }

   /**
    * When the session is ready, it builds a PluginInfo (uid as id, extra as identifier) and posts
    * the login task directly. Otherwise it defers as pendingAction 4, shows the progress dialog
    * and stores every argument for handleInitResult. checkLoginState shows a toast in the
    * not-ready case.
    */
   public void loginWithAccount(Activity activity, String uid, String name, String authToken, String extra) {
      if (context == null) {
         return;
      }
      if (checkLoginState()) {
         pendingAction = -1;
         PluginInfo account = new PluginInfo();
         account.setId(uid);
         account.setName(name);
         account.setAuthToken(authToken);
         account.setIdentifier(extra);
         mainHandler.post(new LoginWithAccountTask(this, account, uid, name, authToken, extra, activity));
      } else {
         pendingAction = 4;
         showProgressDialog(activity);
         pendingUid = uid;
         pendingActivity = activity;
         pendingName = name;
         pendingToken = authToken;
         pendingExtra = extra;
      }
   }

   /**
    * An unsupported device is reported and miss-order handling is disabled before the null checks,
    * so a null handler is not rejected there. Otherwise a null context or handler throws. The
    * handler is stored either way, and the command starts now or is deferred as pendingAction 6.
    * Needs init, because sessionManager is used first.
    */
   public void registerMissOrderEventHandler(Context ctx, MissOrderEventHandler handler) {
      if (!sessionManager.isMissOrderSupported(ctx)) {
         ReportHelper.reportValues(context, StringDecoder2.decode(new byte[]{}, 53), new String[0]);
         missOrderEnabled = false;
         Logger.warn(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 16));
         return;
      }
      if (context == null) {
         throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 45));
      }
      if (handler == null) {
         throw new RuntimeException(StringDecoder.decode(new byte[]{}, 160));
      }
      if (checkLoginState()) {
         pendingAction = -1;
         missOrderHandler = handler;
         startMissOrderCommand();
      } else {
         pendingAction = 6;
         missOrderHandler = handler;
         Logger.debug(StringDecoder2.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 96));
      }
   }

   /**
    * The handler is stored before the checks so it also receives the failure statuses: code 1 when
    * the session is not ready, code 2 when secretary is unsupported.
    */
   public void registerSecretaryHandler(Context ctx, SecretaryHandler handler) {
      if (handler == null) {
         throw new RuntimeException(StringDecoder.decode(new byte[]{}, 186));
      }
      secretaryHandler = handler;
      if (verifyLoginState(false)) {
         if (!sessionManager.isSecretarySupported()) {
            secretaryHandler.onSecretaryEnable(false, 2);
            return;
         }
         sendRegisterSecretaryCommand();
      } else {
         secretaryHandler.onSecretaryEnable(false, 1);
      }
   }

   /**
    * The key is logged before the null-context check, so a dropped request still appears in the
    * log.
    */
   public void sendCallbackRequest(Context ctx, String key, String params, VivoCallback callback) {
      String message = StringDecoder2.decode(new byte[]{}, 53) + key;
      Logger.info(StringDecoder2.decode(new byte[]{}, 223), message);
      if (ctx == null) {
         return;
      }
      postTask(new CallbackRequestTask(this, ctx, callback, key, params));
   }

   /**
    * A second call while a context is held logs and returns. The context is set first because
    * every later step reads it. appType must be known before JumpManager and SdkSession are built.
    * connect is the last step, so the handler, pay processor and session field exist before the
    * connection starts. configInfo must be non-null.
    */
   public void init(Context appContext, String appId, boolean debug, VivoConfigInfo configInfo) {
      if (context != null) {
         Logger.error(StringDecoder.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 103));
         return;
      }

      Context applicationContext = context = appContext.getApplicationContext();
      if (debug) {
         Toast.makeText(applicationContext, InfoEncoder.encode(StringDecoder.decode(new byte[]{}, 134)),
                 Toast.LENGTH_LONG).show();
      }

      SdkInitializer.getInstance().init(appContext, appId, configInfo);
      selfCheckEnabled = configInfo.isSelfCheck();
      appType = configInfo.getAppType();
      debugMode = debug;
      this.appId = appId;
      hostPackage = context.getPackageName();
      String message = StringDecoder2.decode(new byte[]{}, 110) + hostPackage;
      Logger.debug(StringDecoder.decode(new byte[]{}, 254), message);
      mainHandler = new Handler(context.getMainLooper());
      jumpManager = new JumpManager(context, appType);
      post();
      registerLifecycleCallbacks((Application) context);
      sessionManager = new PayProcessor(context);
      loginHelper = new SdkSession(context, appId, appType, debug);
      loginHelper.connect();
   }

   /**
    * Treated as a fresh login, so account callbacks are notified.
    */
   public void onLoginSuccess(PluginInfo account) {
      onLoginSuccess(account, false, StringDecoder2.decode(new byte[]{}, 25));
   }

   /**
    * Always asks for the assist view and sends the login command with the stored extras. Account
    * callbacks and the login report run only when the login is not a restored one.
    */
   public void onLoginSuccess(PluginInfo account, boolean restored, String source) {
      String message = StringDecoder2.decode(new byte[]{}, 38) + restored;
      Logger.debug(StringDecoder2.decode(new byte[]{}, 174), message);
      if (context == null) {
         return;
      }

      showAssistView(StringDecoder2.decode(new byte[]{}, 35));
      ClientLoginCommand loginCommand = new ClientLoginCommand();
      loginCommand.setCommandParams(AssistPositionStore.getInstance(context).getLoginExtras(), restored);
      CommandClient.getInstance().sendCommandToServer(context.getPackageName(), loginCommand);
      if (!restored) {
         dispatchAccountResult(0, account, -1);
         ReportHelper.reportValues(context, StringDecoder2.decode(new byte[]{}, 146), new String[] {});
      }
   }

   /**
    * Replaces any earlier recharge listener, so only the most recent caller receives
    * notifyRechargeListener results.
    */
   public void dispatchCommand(BaseCommand command, ResultListener listener, String packageName) {
      rechargeListener = listener;
      CommandDispatcher.getInstance().dispatch(packageName, command);
   }

   /**
    * Replaces any earlier pay listener, so only the most recent caller receives notifyPayListener
    * results.
    */
   public void dispatchCommand(BaseCommand command, PayInfoListener listener, String packageName) {
      payListener = listener;
      CommandDispatcher.getInstance().dispatch(packageName, command);
   }

   /**
    * The callback is looked up by CP order number or trans number according to byCpOrder. An empty
    * or non-numeric code becomes -100; for example "0" gives 0 and "abc" gives -100. The entry is
    * removed even when no callback matched.
    */
   public void onPayResult(OrderResultInfo resultInfo, String code, boolean byCpOrder) {
      String message = StringDecoder.decode(new byte[]{}, 23) + resultInfo.toString()
              + StringDecoder2.decode(new byte[]{}, 185) + code;
      Logger.info(StringDecoder2.decode(new byte[]{}, 227), message);
      String orderNo;
      if (byCpOrder) {
         orderNo = resultInfo.getCpOrderNumber();
      } else {
         orderNo = resultInfo.getTransNo();
      }

      VivoPayCallback callback = (VivoPayCallback) payCallbacks.get(orderNo);
      if (callback != null) {
         int resultCode = -100;
         try {
            if (!TextUtils.isEmpty(code)) {
               resultCode = Integer.valueOf(code);
            }
         } catch (NumberFormatException e) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 198), e.toString());
         }
         notifyPayResult(resultCode, resultInfo, callback);
      }

      removePayCallback(orderNo);
   }

   /**
    * Reports code 0; notifyPayResult ignores a missing callback, and the entry is removed
    * afterwards.
    */
   public void onPaySuccess(OrderResultInfo resultInfo, boolean byCpOrder) {
      String message = StringDecoder2.decode(new byte[]{}, 250) + resultInfo.toString();
      Logger.info(StringDecoder2.decode(new byte[]{}, 119), message);
      String orderNo;
      if (byCpOrder) {
         orderNo = resultInfo.getCpOrderNumber();
      } else {
         orderNo = resultInfo.getTransNo();
      }

      notifyPayResult(0, resultInfo, (VivoPayCallback) payCallbacks.get(orderNo));
      removePayCallback(orderNo);
   }

   /**
    * Reports -1 whether or not the payment was cancelled; the cancelled flag is only logged.
    */
   public void onPayFailed(OrderResultInfo resultInfo, boolean cancelled, boolean byCpOrder) {
      String message = StringDecoder2.decode(new byte[]{}, 57) + resultInfo.toString()
              + StringDecoder2.decode(new byte[]{}, 132) + cancelled;
      Logger.info(StringDecoder.decode(new byte[]{}, 27), message);
      String orderNo;
      if (byCpOrder) {
         orderNo = resultInfo.getCpOrderNumber();
      } else {
         orderNo = resultInfo.getTransNo();
      }

      notifyPayResult(-1, resultInfo, (VivoPayCallback) payCallbacks.get(orderNo));
      removePayCallback(orderNo);
   }

   public void queryVibrateStatus(VibrateStatusCallback callback) {
      postTask(new VibrateStatusTask(this, callback));
   }

   public void queryCommunity(VivoCommunityCallback callback) {
      if (context == null) {
         return;
      }
      postTask(new CommunityTask(this, callback));
   }

   /**
    * Only SECRETARY and FORUM are handled; other types are ignored without a log.
    */
   public void jumpTo(VivoConstants.JumpType type) {
      if (null == type) {
         Logger.warn(StringDecoder2.decode(new byte[]{}, 234), StringDecoder2.decode(new byte[]{}, 202));
      } else if (null == context) {
         Logger.warn(StringDecoder2.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 216));
      } else if (type == VivoConstants.JumpType.SECRETARY) {
         showSecretary();
      } else if (type == VivoConstants.JumpType.FORUM) {
         jumpToForum();
      }
   }

   public void notifyPayListener(VivoPayInfo payInfo) {
      if (payListener != null) {
         payListener.onPayInfo(payInfo);
      }

   }

   public void submitRoleInfo(VivoRoleInfo roleInfo) {
      if (context != null) {
         postTask(new SubmitRoleTask(this, roleInfo));
      }

   }

   /**
    * Disabled handling only warns, enabled handling without a monitor throws, and otherwise the
    * report task is queued and the event reported. The order number is not passed to the task.
    */
   public void reportMissOrder(String orderNo) {
      if (!missOrderEnabled) {
         Logger.warn(StringDecoder.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 158));
      } else {
         if (missOrderMonitor == null) {
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 63));
         }

         postTask(new ReportMissOrderTask(this));
         String[] values = new String[] {StringDecoder.decode(new byte[]{}, 83)};
         ReportHelper.reportValues(context, StringDecoder.decode(new byte[]{}, 214), values);
      }

   }

   /**
    * Status is 1 only when callbackData parses as true, case-insensitively; for example "TRUE"
    * gives 1, while null or "yes" gives 2. realNameResult is only logged.
    */
   public void handleRealNameResult(String realNameResult, String callbackData) {
      String message = StringDecoder.decode(new byte[]{}, 30) + realNameResult
              + StringDecoder.decode(new byte[]{}, 22) + callbackData;
      String logTag = StringDecoder2.decode(new byte[]{}, 143);
      Logger.info(logTag, message);
      if (realNameCallback != null) {
         int realNameStatus;
         if (callbackData == null) {
            realNameStatus = 2;
         } else {
            realNameStatus = Boolean.parseBoolean(callbackData) ? 1 : 2;
         }
         notifyRealNameStatus(realNameStatus);
      }

   }

   /**
    * Results without an order number are dropped. The code is parsed as in onPayResult, so a
    * missing or bad code becomes -100. remove both fetches and clears the callback, so each order
    * fires at most once.
    */
   public void handleSignPayResult(String code, String message, String orderNo) {
      String logMessage = StringDecoder2.decode(new byte[]{}, 0) + code
              + StringDecoder.decode(new byte[]{}, 152) + message
              + StringDecoder2.decode(new byte[]{}, 72) + orderNo;
      Logger.info(StringDecoder.decode(new byte[]{}, 203), logMessage);
      if (!TextUtils.isEmpty(orderNo)) {
         int resultCode = -100;

         try {
            if (!TextUtils.isEmpty(code)) {
               resultCode = Integer.valueOf(code);
            }
         } catch (NumberFormatException e) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 238), e.toString());
         }

         SignPayResultCallback callback = (SignPayResultCallback) signPayCallbacks.remove(orderNo);
         if (callback != null) {
            callback.onSignPayResult(resultCode, message);
         }
      }

   }

   /**
    * A null or empty list only warns. Otherwise the report task is queued and the order strings
    * are joined with a separator between entries; for example three orders give two separators.
    */
   public void reportMissOrders(List orders, boolean success) {
      if (orders != null && !orders.isEmpty()) {
         if (!missOrderEnabled) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 212));
         } else {
            if (missOrderMonitor == null) {
               throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 250));
            }

            postTask(new ReportMissOrdersTask(this, orders));
            StringBuilder builder = new StringBuilder();

            for (int index = 0; index < orders.size(); ++index) {
               builder.append((String) orders.get(index));
               if (index < orders.size() - 1) {
                  builder.append(StringDecoder.decode(new byte[]{}, 248));
               }
            }

            if (!TextUtils.isEmpty(builder.toString())) {
               ReportHelper.reportValues(context, StringDecoder.decode(new byte[]{}, 119),
                       success
                       ? StringDecoder.decode(new byte[]{}, 223)
                       : StringDecoder.decode(new byte[]{}, 223), builder.toString());
            }
         }
      } else {
         Logger.warn(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 215));
      }

   }

   /**
    * An age of -1 signals failure; any other age is passed on with the verified flag. The callback
    * is cleared after one answer.
    */
   public void onRealNameInfo(boolean verified, int age) {
      if (realNameInfoCallback != null) {
         if (age == -1) {
            realNameInfoCallback.onGetRealNameInfoFailed();
         } else {
            realNameInfoCallback.onGetRealNameInfoSucc(verified, age);
         }

         realNameInfoCallback = null;
      }

   }

   /**
    * One-shot: the callback is cleared after its first result.
    */
   public void notifyCommunityResult(boolean success, String code, String data) {
      if (communityCallback != null) {
         communityCallback.onCommunityResult(success, code, data);
         communityCallback = null;
      }

   }

   public void notifySessionStatus(boolean connected, boolean success, int code) {
      sessionManager.handlePayResult(connected, success, code);
   }

   /**
    * Returns the config value after init, or true before it.
    */
   public boolean isSelfCheck() {
      return selfCheckEnabled;
   }
}
