package sdk.game.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;

import com.torletor.sdk.SocialManager;
import com.vivo.pay.VivoPayPlugin;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

import ad.banner.VivoAdManager2;
import ad.manager.InsetsHelper;
import ads.base.AdContext;
import ads.base.AdEvent;
import com.adapter.vivo.VivoAdapter;
import ads.base.AppConfig;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.FileOpener;
import com.p.analytics.AnalyticsManager;
import app.asset.loader.LogHelper;
import app.asset.loader.WarmerHandle;
import com.zicexh.AdIdHelper;
import device.identity.DeviceIdManager;
import app.boot.core.base.splash.callback.LoadCallback;
import app.sdk.common.lib.service.lifecycle.LifecycleCallbacks;
import app.ui.ConsentListener;
import app.ui.PrivacyPrefs;
import core.app.runtime.services.registry.Services;
import app.stats.cache.report.ReportCache;
import app.asset.loader.MainThreadRunner;
import app.asset.loader.PermissionHelper;
import app.asset.store.zip.device.AdData;
import app.cache.event.CacheEvent;
import app.cache.event.DownloadWorker;
import app.cache.event.StringDecoder;
import app.cache.config.HttpClient;
import app.cache.config.HttpResponse;
import app.core.common.util.AppUtil;
import app.hook.api.Payload;
import app.hook.api.PayloadResultListener;
import app.storage.ConfigStore;
import app.toast.ToastUtil;
import app.boot.model.Label;
import app.pay.order.CacheResult;
import app.pay.order.ConfigReader;
import app.pay.order.PayFailDialog;
import game.sdk.pay.common.ActivityEvent;
import game.sdk.pay.order.Clock;
import game.sdk.pay.order.EventDispatcher;
import game.sdk.pay.order.OrderStore;
import okhttp3.HttpUrl;

public class ActionSheetDialog implements LifecycleObserver {
    private static final String TAG = "ActionSheetDialog";
    private static final ActionSheetDialog INSTANCE = new ActionSheetDialog();

    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private AdCallback exitCallback;
    private boolean keyEnable = true;
    private boolean forceUpdate;
    private boolean updateWinHidden;
    private Application startedFor;
    private int hideAdFlag;
    private final VivoAdapter adAdapter = new VivoAdapter();
    private final HashMap<String, AdEvent> adEvents = new HashMap<>();
    private final HashMap<String, String> deeplinkParams = new HashMap<>();
    private boolean authForceClose;
    private int authState;
    private final VivoRealNameInfoCallback realNameCallback = new VivoRealNameInfoCallback() {
        @Override
        public void onGetRealNameInfoSucc(boolean isRealName, int age) {
            authState = isRealName ? 1 : 0;
            JSONObject answer = new JSONObject();
            try {
                answer.put("code", 0);
                answer.put("realName", isRealName);
                answer.put("age", age);
            } catch (JSONException e) {
                LogHelper.logError(TAG, "realName " + e);
            }
            post(24, answer.toString());
            if (!isRealName && authForceClose) {
                applicationExit();
            }
        }

        @Override
        public void onGetRealNameInfoFailed() {
            post(24, "{\"code\":1}");
            if (authForceClose) {
                applicationExit();
            }
        }
    };

    public interface AdCallback {
        void exit();
    }

    public interface ResultCallback {
        void onResult(boolean isSuccess, String result);
    }

    public static ActionSheetDialog getInstance() {
        return INSTANCE;
    }

    public void initContext(final Activity activity) {
        activityRef = new WeakReference<>(activity);
        ActivityTracker.getInstance().init(activity.getApplication());
        PrivacyPrefs.requestConsent(activity, 0, new ConsentListener() {
            @Override
            public void onAccept() {
                startAfterConsent(activity);
            }

            @Override
            public void onDecline() {
                LogHelper.logDebug(TAG, "privacy consent declined");
            }
        });
    }

    private void startAfterConsent(Activity activity) {
        if (startedFor == activity.getApplication()) {
            return;
        }
        startedFor = activity.getApplication();
        LifecycleCallbacks callbacks = Services.get(LifecycleCallbacks.class);
        if (callbacks != null) {
            callbacks.initSdk(activity);
        }
        AnalyticsManager.getInstance().init(activity);
        Clock.getInstance().init(activity);
        VivoAdManager2.getInstance().initSDK(new AppConfig(getAppid()));
        app.launch.splash.StringDecoder.showSplash(activity, new LoadCallback() {
            @Override
            public void onFinish() {
                LogHelper.logDebug(TAG, "splash handed over");
            }
        });
    }

    private Activity getActivity() {
        return activityRef.get();
    }

    private Context getContext() {
        return ActivityTracker.getInstance().getContext();
    }

    private void post(int type, Object... args) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActivityStartHook(type, args));
    }

    // ---- exit and keys

    public void setExitCallBack(AdCallback callback) {
        exitCallback = callback;
    }

    public void applicationExit() {
        LogHelper.logDebug(TAG, "applicationExit");
        if (exitCallback != null) {
            exitCallback.exit();
        }
        AppUtil.killApp(getActivity());
    }

    public void openExitGame() {
        if (!Clock.getInstance().openExitGame(new Runnable() {
            @Override
            public void run() {
                if (exitCallback != null) {
                    exitCallback.exit();
                }
            }
        })) {
            applicationExit();
        }
    }

    public boolean isSupportExit() {
        return Clock.getInstance().isSupportExit();
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public boolean isKey() {
        return !"0".equals(ConfigStore.getDefault().getString("key_enable"));
    }

    public void setKeyEnable(final boolean enable, long delayMillis) {
        if (delayMillis <= 0) {
            keyEnable = enable;
            return;
        }
        MainThreadRunner.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnable = enable;
            }
        }, delayMillis);
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    // ---- permissions

    public void requestPermissions(String permissions) {
        if (TextUtils.isEmpty(permissions) || getActivity() == null) {
            return;
        }
        PermissionHelper.requestPermissions(getActivity(), permissions.split(","));
    }

    public boolean grantedPermission(String permission) {
        return PermissionHelper.hasPermission(getContext(), permission);
    }

    // ---- deep links, market and other apps

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.putAll(params);
    }

    public String getLaunchOption() {
        return new JSONObject(deeplinkParams).toString();
    }

    public int openDeepLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        return startView(Uri.parse(url), null) ? 1 : 0;
    }

    public void openMarket(String packageName) {
        startView(Uri.parse("market://details?id=" + packageName), null);
    }

    public void openMarketPlus(String packageName, String marketPackage) {
        startView(Uri.parse("market://details?id=" + packageName), marketPackage);
    }

    public void pullLaunchAppList(String packages) {
        if (TextUtils.isEmpty(packages)) {
            return;
        }
        PackageManager pm = getContext().getPackageManager();
        for (String packageName : packages.split(",")) {
            Intent intent = pm.getLaunchIntentForPackage(packageName.trim());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                return;
            }
        }
    }

    private boolean startView(Uri uri, String targetPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(targetPackage)) {
            intent.setPackage(targetPackage);
        }
        try {
            getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogHelper.logDebug(TAG, "no activity for " + uri);
            return false;
        }
    }

    // ---- notch and safe area

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return InsetsHelper.hasDisplayCutout(getActivity());
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        Rect rect = InsetsHelper.getSafeDisplayFrame(getActivity());
        return rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom;
    }

    // ---- toast and vibration

    public void showToast(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    public void shockPhone() {
        shockPhoneTime(200L);
    }

    public void shockPhoneTime(long millis) {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }

    // ---- device, app and config getters

    public String getAndroidId() {
        return AdData.getAndroidId(getContext());
    }

    public String getImei() {
        return AdData.readImei(getContext());
    }

    public String getImsi() {
        return AdData.getSubscriberId(getContext());
    }

    public String getIp() {
        return WarmerHandle.getInstance().getCachedIp();
    }

    public String getWifiSSID() {
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null || wifiManager.getConnectionInfo() == null ? "" : wifiManager.getConnectionInfo().getSSID();
    }

    public int getNetState() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public int getCurBatteryLev() {
        BatteryManager batteryManager = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        return batteryManager == null ? 0 : batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public int getMusicVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getIsHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "harmony".equalsIgnoreCase(String.valueOf(brand)) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getOpenGLVersion() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? "" : am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public String getSignature() {
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getPkgName() {
        return getContext().getPackageName();
    }

    public String getVerName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAppName() {
        return String.valueOf(getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()));
    }

    public String getAppid() {
        return ConfigStore.getDefault().getString("appid");
    }

    public String getAppKey() {
        return ConfigStore.getDefault().getString("appkey");
    }

    public String getPrjid() {
        return ConfigStore.getDefault().getString("prjid");
    }

    public String getDnid() {
        return ConfigStore.getDefault().getString("dnid");
    }

    public String getChannel() {
        return ConfigStore.getDefault().getString("channel");
    }

    public String getSubChannel() {
        return ConfigStore.getDefault().getString("sub_channel");
    }

    public String getBuyChannel() {
        return ConfigStore.getDefault().getString("buy_channel");
    }

    public String getLsn() {
        return ConfigStore.getDefault().getString("lsn");
    }

    public String getCLsn() {
        return ConfigStore.getDefault().getString("clsn");
    }

    public int getMarketType() {
        return parseInt(ConfigStore.getDefault().getString("market_type"));
    }

    public boolean isPatch() {
        return "1".equals(ConfigStore.getDefault().getString("patch"));
    }

    public String getConfigValue(String key) {
        return ConfigStore.getDefault().getString(key);
    }

    public String getConfigVigameValue(String key) {
        return ConfigStore.getDefault().getString(key);
    }

    public String getCustomSwitch(String key) {
        return ConfigStore.getDefault().getString(key);
    }

    public boolean getAuditSwitch() {
        return "1".equals(ConfigStore.getDefault().getString("audit_switch"));
    }

    public String getRedPacketSwitch() {
        return ConfigStore.getDefault().getString("red_packet_switch");
    }

    public String getHostUrl(String devHost, String betaHost) {
        return ConfigStore.getDefault().getStringOrDefault("host_url", betaHost);
    }

    public String nativeGetConfigString() {
        return ConfigStore.getDefault().getString("config");
    }

    public String getNativeData(String key) {
        return ConfigStore.getDefault().getString(key);
    }

    public boolean isExistModule(String moduleName) {
        try {
            Class.forName(moduleName);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public String getAssetsFileData(String fileName) {
        try (InputStream in = getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogHelper.logDebug(TAG, "no asset " + fileName);
            return "";
        }
    }

    public void setDebug(boolean enable) {
        LogHelper.logDebug(TAG, "setDebug " + enable);
    }

    public void setLogFlag(boolean enable) {
        LogHelper.logDebug(TAG, "setLogFlag " + enable);
    }

    public void d(String tag, String msg) {
        LogHelper.d(tag, msg);
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
        if (flag == 1) {
            AdContext.getContainer().setVisible(false);
        }
    }

    private void putSessionParam(String key, String value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        ReportCache.getInstance().updateSessionParams(params);
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean CDKeyIsSupport() {
        return false;
    }

    public void OpenWebGLGame(String data) {
        openActivityWeb(data, null);
    }

    public void TJChargeResult(String orderId) {
        AnalyticsManager.getInstance().event(getContext(), "TJChargeResult", orderId);
    }

    public void TJCustomEvent(String eventId) {
        AnalyticsManager.getInstance().event(getContext(), eventId);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> values) {
        AnalyticsManager.getInstance().event(getContext(), eventId, values);
    }

    public void TJCustomEvent(String eventId, String label) {
        AnalyticsManager.getInstance().event(getContext(), eventId, label);
    }

    public void TJEventValue(String eventId, HashMap<String, String> values, int value) {
        AnalyticsManager.getInstance().eventValue(getContext(), eventId, values, value);
    }

    public void TJPay(double money, double coin, int source) {
        AnalyticsManager.getInstance().pay(money, coin, source);
    }

    public void TJPayAndBuy(double money, String item, int amount, double price, int source) {
        AnalyticsManager.getInstance().pay(money, item, amount, price, source);
    }

    public int authState() {
        return authState;
    }

    public void bonus(String item, int amount, double coins, int source) {
        AnalyticsManager.getInstance().bonus(item, amount, coins, source);
    }

    public void bonus(double coins, int source) {
        AnalyticsManager.getInstance().bonus(coins, source);
    }

    public void buy(String item, int amount, double price) {
        AnalyticsManager.getInstance().buy(item, amount, price);
    }

    public void cashMoney(int balance, String cashType, String orderId, float value, int cashFact) {
        requestGameServer(5, "cashMoney", balance, cashType, orderId, value, cashFact);
    }

    public void certification(String name, String identityNo) {
        VivoUnionSDK.getRealNameInfo(getActivity(), realNameCallback);
    }

    public void checkOrderId(String oderId) {
        OrderStore.getInstance().consume(oderId);
    }

    public void closeAccount() {
    }

    public void closeAd(String adKey) {
        AdEvent item = adEvents.remove(adKey);
        if (item != null) {
            adAdapter().closeAD(item);
        }
    }

    public void closeAutoPos(String autoPositionType) {
    }

    public void closeMSGAD(String type) {
        for (AdEvent item : new java.util.ArrayList<>(adEvents.values())) {
            if (TextUtils.equals(item.getType(), type)) {
                closeAd(item.getView());
            }
        }
    }

    public String consumePayOrder(String orderId) {
        for (Label label : OrderStore.getInstance().getOrderLabels()) {
            if (label.getKey() != null && label.getKey().equals(orderId)) {
                OrderStore.getInstance().consume(orderId);
                return label.getValue();
            }
        }
        return "";
    }

    public void downloadApp(String url) {
        final Context context = getContext();
        StringDecoder manager = StringDecoder.refreshButtonState(context);
        long cacheId = manager.enqueue(new StringDecoder.StringDecoder3(url));
        manager.bindDownloadProgress(cacheId, new StringDecoder.DownloadCallback() {
            @Override
            public void onEvent(CacheEvent event) {
                if (event.getStatus() == DownloadWorker.STATUS_SUCCESS) {
                    FileOpener.openFile(context, new File(event.getMessage()));
                }
            }
        });
    }

    public void exposure(String adId, String extenInfo) {
    }

    public void failLevel(String level, String cause) {
        AnalyticsManager.getInstance().failLevel(level, cause);
    }

    public void finishLevel(String level, String score) {
        AnalyticsManager.getInstance().finishLevel(level, score);
    }

    private static final String SERVER_PORT_PROPERTY = "gameserver.port";
    private String gameSystemUrl = "";
    private String gameSystemDomain = "";
    private int domainType;
    private String nodeInfo = "";

    private String gameServerUrl(String name) {
        HttpUrl base = HttpUrl.parse(domainType == 0 || TextUtils.isEmpty(gameSystemDomain) ? gameSystemUrl : gameSystemDomain);
        String port = System.getProperty(SERVER_PORT_PROPERTY);
        HttpUrl.Builder builder;
        if (!TextUtils.isEmpty(port)) {
            builder = (base == null ? new HttpUrl.Builder() : base.newBuilder())
                    .scheme("http").host("127.0.0.1").port(Integer.parseInt(port));
        } else if (base != null) {
            builder = base.newBuilder();
        } else {
            LogHelper.logDebug(TAG, "no game server address for " + name);
            return null;
        }
        if (!TextUtils.isEmpty(nodeInfo)) {
            builder.addPathSegment(nodeInfo);
        }
        return builder.addPathSegment(name).build().toString();
    }

    private static String gameServerArguments(Object... args) {
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(JSONObject.wrap(arg));
        }
        return array.toString();
    }

    private void requestGameServer(final int type, final String name, Object... args) {
        String url = gameServerUrl(name);
        if (url == null) {
            return;
        }
        HttpClient.getInstance().postAsync(url, gameServerArguments(args), new HttpClient.ResponseCallback() {
            @Override
            public void downloader(HttpResponse result) {
                post(type, gameServerAnswer(type, name, result));
            }
        }, name);
    }

    private String requestGameServerNow(String name, Object... args) {
        String url = gameServerUrl(name);
        if (url == null) {
            return "";
        }
        HttpResponse result = HttpClient.getInstance().postString(url, gameServerArguments(args));
        return answerCode(result) == 0 ? answerData(result) : "";
    }

    private static Object[] gameServerAnswer(int type, String name, HttpResponse result) {
        int code = answerCode(result);
        String data = answerData(result);
        switch (type) {
            case 3:
                return new Object[]{code == 0};
            case 4:
                return new Object[]{data, code};
            case 5: {
                JSONArray states;
                try {
                    states = new JSONArray(data);
                } catch (JSONException e) {
                    states = new JSONArray();
                }
                return new Object[]{states.optInt(0), states.optInt(1), String.valueOf(code)};
            }
            case 6:
            case 13:
            case 16:
                return new Object[]{String.valueOf(code), data};
            case 17:
            case 28:
                return new Object[]{data};
            case 18:
                return new Object[0];
            default:
                return new Object[]{code, name, data};
        }
    }

    private static int answerCode(HttpResponse result) {
        if (result.getCode() != HttpURLConnection.HTTP_OK) {
            return result.getCode();
        }
        try {
            return new JSONObject(result.getBody()).getInt("code");
        } catch (JSONException e) {
            return HttpClient.currentConfig;
        }
    }

    private static String answerData(HttpResponse result) {
        if (result.getCode() != HttpURLConnection.HTTP_OK) {
            return result.getMessage();
        }
        try {
            JSONObject answer = new JSONObject(result.getBody());
            return answer.optString("data", answer.optString("msg"));
        } catch (JSONException e) {
            return result.getBody();
        }
    }

    public void gameHolidays() {
        requestGameServer(4, "gameHolidays");
    }

    public void gameSystemBind(String userId, String userName, String nickName, String photoUrl, String pageId, int uid) {
        requestGameServer(4, "gameSystemBind", userId, userName, nickName, photoUrl, pageId, uid);
    }

    public void gameSystemLogin(int code, String userId, String userName, String nickName, String photoUrl, int iType, int area, int objType, int objCoin, HashMap<String,String> callInfo, String channelId, String taskCode, String signed) {
        requestGameServer(4, "gameSystemLogin", code, userId, userName, nickName, photoUrl, iType, area, objType, objCoin, callInfo, channelId, taskCode, signed);
    }

    public void gameSystemLogin(int code, String userId, String userName, String nickName, String photoUrl, int iType, int area, int objType, int objCoin, String callInfo, String channelId, String taskCode, String signed) {
        requestGameServer(4, "gameSystemLogin", code, userId, userName, nickName, photoUrl, iType, area, objType, objCoin, callInfo, channelId, taskCode, signed);
    }

    public void gameSystemReport(int code, String userId, int objId, int objType, int objCoin, HashMap<String,String> callInfo, String taskCode, String signed) {
        requestGameServer(4, "gameSystemReport", code, userId, objId, objType, objCoin, callInfo, taskCode, signed);
    }

    public void gameSystemReport(int code, String userId, int objId, int objType, int objCoin, String callInfo, String taskCode, String signed) {
        requestGameServer(4, "gameSystemReport", code, userId, objId, objType, objCoin, callInfo, taskCode, signed);
    }

    public void getAccountLevel() {
        requestGameServer(28, "getAccountLevel");
    }

    public String getAdPositionParam(String adKey, String param) {
        AdEvent item = adEvents.get(adKey);
        return item == null ? "" : item.getConfig(param);
    }

    public String getAutoNodeInfo() {
        String node = requestGameServerNow("getAutoNodeInfo");
        if (!TextUtils.isEmpty(node)) {
            nodeInfo = node;
            post(18);
        }
        return node;
    }

    public int getBannerHeight(String adType) {
        return 0;
    }

    public void getBlackConfig(String json) {
        requestGameServer(4, "getBlackConfig", json);
    }

    public int getButtonType(int id) {
        return 0;
    }

    public String getBuyUserId() {
        return ConfigStore.getDefault().getString("buy_user_id");
    }

    public void getCashConfig() {
        requestGameServer(5, "getCashConfig");
    }

    public int getChargeStatus() {
        return 0;
    }

    public void getChatList() {
        requestGameServer(12, "getChatList");
    }

    public String getCity() {
        return WarmerHandle.getInstance().getCachedCity();
    }

    public boolean getConsumeOrderSwitch() {
        return Clock.getInstance().getConsumeOrderSwitch();
    }

    public String getDefaultFeeInfo() {
        ConfigReader feeInfo = Clock.getInstance().getChannel().mFeeInfo;
        return feeInfo == null || feeInfo.getRawXml() == null ? "" : feeInfo.getRawXml();
    }

    public String getDefaultFeeItem(int payClass) {
        ConfigReader feeInfo = Clock.getInstance().getChannel().mFeeInfo;
        ConfigReader.ConfigItem item = feeInfo == null ? null : feeInfo.findFirstItem(payClass);
        return item == null ? "" : item.describe();
    }

    public int getDefaultPayType() {
        return Clock.getInstance().getChannel().getPayType();
    }

    public void getDhmInfo(String payType) {
        post(14, payType, "", "");
    }

    public String getFeeInfoByType(int payClass) {
        return payClass == Clock.getInstance().getChannel().getPayType() ? getDefaultFeeInfo() : "";
    }

    public String getFeeItemByTypeAndId(int payId, int payClass) {
        return payClass == Clock.getInstance().getChannel().getPayType() ? getDefaultFeeItem(payId) : "";
    }

    public void getGameNoticeConfig() {
        requestGameServer(3, "getGameNoticeConfig");
    }

    public int getGiftCtrlFlagUse(int obj) {
        return parseInt(requestGameServerNow("getGiftCtrlFlagUse", obj));
    }

    public void getHbGroupMsg(int count, String txt) {
        requestGameServer(12, "getHbGroupMsg", count, txt);
    }

    public void getIntegralData() {
        requestGameServer(6, "getIntegralData");
    }

    public void getInviteDevoteList(int page, int limit) {
        requestGameServer(8, "getInviteDevoteList", page, limit);
    }

    public void getInviteDrawList(int page, int limit) {
        requestGameServer(8, "getInviteDrawList", page, limit);
    }

    public void getInviteInfo() {
        requestGameServer(8, "getInviteInfo");
    }

    public void getLoginNoticeConfig() {
        requestGameServer(3, "getLoginNoticeConfig");
    }

    public void getLostOrderData() {
        ((VivoPayPlugin) Clock.getInstance().getChannel()).queryMissOrder();
    }

    public void getLostOrderDataV3() {
        getLostOrderData();
    }

    public void getMailConfig(String json) {
        requestGameServer(3, "getMailConfig", json);
    }

    public String getOaid() {
        String oaid = AdIdHelper.getStoredDeviceId();
        return oaid == null ? "" : oaid;
    }

    public void getOrderData(String state) {
    }

    public void getOrderDataV3(String state) {
    }

    public void getProdouctData() {
    }

    public void getProdouctDataV3() {
    }

    public int getQuestionResState() {
        return parseInt(requestGameServerNow("getQuestionResState"));
    }

    public void getQuestionWinConfig() {
        requestGameServer(13, "getQuestionWinConfig");
    }

    public void getReportUserData() {
        post(23, "getReportUserData", 0, new JSONObject(ReportCache.getInstance().sessionParams).toString());
    }

    public int getSurveyResState() {
        return parseInt(requestGameServerNow("getSurveyResState"));
    }

    public void getSurveyVerForNet() {
        requestGameServer(16, "getSurveyVerForNet");
    }

    public void getSurveyWinConfig() {
        requestGameServer(16, "getSurveyWinConfig");
    }

    public String getTasksActvitys() {
        return requestGameServerNow("getTasksActvitys");
    }

    public String getUnshippedOrderList() {
        JSONArray orders = new JSONArray();
        for (Label label : OrderStore.getInstance().getOrderLabels()) {
            JSONObject order = new JSONObject();
            try {
                order.put("orderInfo", label.getKey());
                order.put("transNo", label.getValue());
            } catch (JSONException e) {
                LogHelper.logError(TAG, "getUnshippedOrderList " + e);
            }
            orders.put(order);
        }
        return orders.toString();
    }

    public void getUnshippedOrderListInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(26, "0", getUnshippedOrderList());
            }
        }).start();
    }

    public String getUpdateInfo() {
        return requestGameServerNow("getUpdateInfo");
    }

    public void getUserInfo(int balance, ResultCallback callback) {
        if (SocialManager.getInstance().getAgent(balance) != null) {
            SocialManager.getInstance().updateUserInfo(balance, new PayloadResultListener() {
                @Override
                public void onResult(Payload payload) {
                    callback.onResult(payload != null, payload == null || payload.getData() == null ? "" : new JSONObject(payload.getData()).toString());
                }
            });
            return;
        }
        String openId = ((VivoPayPlugin) Clock.getInstance().getChannel()).getMissOrderNo();
        JSONObject info = new JSONObject();
        try {
            info.put("openId", openId);
        } catch (JSONException e) {
            LogHelper.logError(TAG, "getUserInfo " + e);
        }
        callback.onResult(!TextUtils.isEmpty(openId), TextUtils.isEmpty(openId) ? "" : info.toString());
    }

    public void getUserSysInfo(String infoKey) {
        requestGameServer(4, "getUserSysInfo", infoKey);
    }

    public String getUuid() {
        return DeviceIdManager.getInstance().getUuid();
    }

    public void getVerForNet() {
        if (updateWinHidden) {
            return;
        }
        requestGameServer(17, "getVerForNet");
    }

    public int getVideoLimitOpenNum() {
        return 0;
    }

    public void getWeChatInfo(int objectId) {
        SocialManager.getInstance().updateUserInfo(objectId, new PayloadResultListener() {
            @Override
            public void onResult(Payload payload) {
                post(1, payload != null, payload == null || payload.getData() == null ? "" : new JSONObject(payload.getData()).toString());
            }
        });
    }

    public String getXyxConfigString() {
        return requestGameServerNow("getXyxConfigString");
    }

    public void hideUpdateWin() {
        updateWinHidden = true;
    }

    public boolean identityCardVerification(String identityCard) {
        if (identityCard == null || !identityCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += (identityCard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(identityCard.charAt(17));
    }

    public void initGameConfig(int len) {
    }

    public void inviteADReport(int day) {
        requestGameServer(8, "inviteADReport", day);
    }

    public void inviteBindWX(String appId, String secret, String origin, String code) {
        requestGameServer(8, "inviteBindWX", appId, secret, origin, code);
    }

    public void inviteGetRankInfo() {
        requestGameServer(8, "inviteGetRankInfo");
    }

    public void inviteLogin() {
        requestGameServer(8, "inviteLogin");
    }

    public void invitePassReport(int day) {
        requestGameServer(8, "invitePassReport", day);
    }

    public void inviteShare() {
        SocialManager.getInstance().invite(new HashMap<String, String>());
    }

    public void inviteVisit() {
        requestGameServer(8, "inviteVisit");
    }

    public void inviteWithDraw(int type, float value) {
        requestGameServer(8, "inviteWithDraw", type, value);
    }

    public boolean isAdBeOpenInLevel(String adKey, int level) {
        return false;
    }

    public boolean isAdReady(String adKey) {
        AdEvent item = adEvents.get(adKey);
        return item != null && item.isReady();
    }

    public boolean isAdTypeExist(String type) {
        for (AdEvent item : adEvents.values()) {
            if (TextUtils.equals(item.getType(), type)) {
                return true;
            }
        }
        return false;
    }

    public boolean isBillingPointExist(String point) {
        ConfigReader feeInfo = Clock.getInstance().getChannel().mFeeInfo;
        return feeInfo != null && feeInfo.findFirstItem(parseInt(point)) != null;
    }

    public boolean isMoreGameBtn() {
        return "1".equals(ConfigStore.getDefault().getString("more_game"));
    }

    public boolean isPayReady() {
        return Clock.getInstance().getChannel().isPayReady();
    }

    public boolean isSupportSocialAgent(int type) {
        return SocialManager.getInstance().isSupportSocialAgent(type);
    }

    public void kafkaReport(int type, String data) {
        AnalyticsManager.getInstance().realTimeUpload(String.valueOf(type), ReportCache.getInstance().parseJson(data));
    }

    public void login(int level, ResultCallback callback) {
        if (SocialManager.getInstance().getAgent(level) != null) {
            SocialManager.getInstance().login(level, new PayloadResultListener() {
                @Override
                public void onResult(Payload payload) {
                    callback.onResult(payload != null, payload == null || payload.getData() == null ? "" : new JSONObject(payload.getData()).toString());
                }
            });
            return;
        }
        EventDispatcher.getInstance().addResultListener(new EventDispatcher.ResultListener() {
            @Override
            public void onResult(ActivityEvent event) {
                callback.onResult(event.getStatus() == 0, "");
            }
        });
        VivoUnionSDK.login(getActivity());
    }

    public void loginAndGetUserInfo(int providerId, ResultCallback callback) {
        login(providerId, new ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                if (isSuccess) {
                    getUserInfo(providerId, callback);
                } else {
                    callback.onResult(false, result);
                }
            }
        });
    }

    public void netCashAwardCoins(int obj) {
        requestGameServer(7, "netCashAwardCoins", obj);
    }

    public void netCashBindAL(String auth) {
        requestGameServer(7, "netCashBindAL", auth);
    }

    public void netCashBindWX(String appId, String secret, String code, String auth) {
        requestGameServer(7, "netCashBindWX", appId, secret, code, auth);
    }

    public void netCashCustomWithDraw(String url, float boost) {
        requestGameServer(7, "netCashCustomWithDraw", url, boost);
    }

    public void netCashEnterWallet() {
        requestGameServer(7, "netCashEnterWallet");
    }

    public void netCashGetCoins() {
        requestGameServer(7, "netCashGetCoins");
    }

    public void netCashGetNewWithDraw(String orderId, String info, float boost) {
        requestGameServer(7, "netCashGetNewWithDraw", orderId, info, boost);
    }

    public void netCashGetPiggly() {
        requestGameServer(7, "netCashGetPiggly");
    }

    public void netCashGetPigglyInfo() {
        requestGameServer(7, "netCashGetPigglyInfo");
    }

    public void netCashGetRecordRequire(String info) {
        requestGameServer(7, "netCashGetRecordRequire", info);
    }

    public void netCashGetRequireWithDraw(String standard, String auth, float obj) {
        requestGameServer(7, "netCashGetRequireWithDraw", standard, auth, obj);
    }

    public void netCashGetRequireWithDraw(String standard, String auth, int obj) {
        requestGameServer(7, "netCashGetRequireWithDraw", standard, auth, obj);
    }

    public void netCashGetUserInfo(String url, String info) {
        requestGameServer(7, "netCashGetUserInfo", url, info);
    }

    public void netCashGetWithDrawConfig() {
        requestGameServer(7, "netCashGetWithDrawConfig");
    }

    public void netCashLimitWithdraw(String url, int balance, float boost) {
        requestGameServer(7, "netCashLimitWithdraw", url, balance, boost);
    }

    public void netCashLogin() {
        requestGameServer(7, "netCashLogin");
    }

    public void netCashQuickAward(int obj, String auth, int type) {
        requestGameServer(7, "netCashQuickAward", obj, auth, type);
    }

    public void netCashWXLogin(String appId, String secret, String code, String token) {
        requestGameServer(7, "netCashWXLogin", appId, secret, code, token);
    }

    public void netCashWithDrawCoins(String url, int balance, float boost) {
        requestGameServer(7, "netCashWithDrawCoins", url, balance, boost);
    }

    public void netCashWithdraw(String url, int balance, float boost) {
        requestGameServer(7, "netCashWithdraw", url, balance, boost);
    }

    public void notifyNotification(int timeSeconds, String txt, long groupId, final int uid, HashMap<String, String> callInfo) {
        final NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(String.valueOf(groupId)) == null) {
            manager.createNotificationChannel(new NotificationChannel(String.valueOf(groupId), getAppName(),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = getContext().getPackageManager().getLaunchIntentForPackage(getPkgName());
        for (String key : callInfo.keySet()) {
            launch.putExtra(key, callInfo.get(key));
        }
        final Notification notification = new Notification.Builder(getContext(), String.valueOf(groupId))
                .setSmallIcon(getContext().getApplicationInfo().icon)
                .setContentTitle(getAppName())
                .setContentText(txt)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(getContext(), uid, launch, PendingIntent.FLAG_IMMUTABLE))
                .build();
        MainThreadRunner.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                manager.notify(uid, notification);
            }
        }, timeSeconds * 1000L);
    }

    public void onPageEnd(String pageName) {
        AnalyticsManager.getInstance().onPageEnd(pageName);
    }

    public void onPageStart(String pageName) {
        AnalyticsManager.getInstance().onPageStart(pageName);
    }

    public void openActivityNotice() {
        openActivityWeb(null, null);
    }

    public void openActivityPage() {
        openActivityWeb(null, null);
    }

    public void openActivityWeb(String url, String preUrl) {
        Intent intent = new Intent(getActivity(), com.calteza.WebViewActivity.class);
        if (preUrl != null) {
            intent.putExtra(app.core.base.text.strings.StringDecoder.decode(new byte[]{}, 114), preUrl);
        }
        if (url != null) {
            intent.putExtra(app.core.base.text.strings.StringDecoder.decode(new byte[]{}, 252), url);
        }
        getActivity().startActivity(intent);
    }

    public void openAd(String str) {
        openAdPosition(str);
    }

    public void openAd(String adKey, int param1, int param2, int param3, int param4) {
        openAdPosition(adKey);
    }

    /**
     * 广告位已加载就绪时展示，否则请求它（SDK 未初始化时由分发器排队）
     */
    private void openAdPosition(String adKey) {
        AdEvent item = adEvents.get(adKey);
        if (item != null && item.isReady()) {
            adAdapter().openAD(item, AdContext.getInstance());
            return;
        }
        item = new AdEvent(adKey, new HashMap<String, String>());
        adEvents.put(adKey, item);
        adAdapter().loadAD(item);
    }

    private VivoAdapter adAdapter() {
        adAdapter.init(getActivity());
        return adAdapter;
    }

    public void openAppraise() {
        openMarket(getPkgName());
    }

    public void openAuth() {
        VivoUnionSDK.getRealNameInfo(getActivity(), realNameCallback);
    }

    public void openAutoPos(String op) {
    }

    public void openClientCenter(String appId, String account, boolean showOrder) {
    }

    public void openDB() {
    }

    public void openDialogWeb(String url, String content) {
        openActivityWeb(url, content);
    }

    public void openFeedback() {
        openActivityWeb(null, null);
    }

    public void openFeedback(String title) {
        openActivityWeb(null, title);
    }

    public void openFeedback(String title, String code) {
        openActivityWeb(code, title);
    }

    public void openInnerUrl(String url) {
        openActivityWeb(url, null);
    }

    public void openIntegralActivity() {
        requestGameServer(6, "openIntegralActivity");
    }

    public void openMiniProgram(String username, String path) {
        SocialManager.getInstance().launchMiniProgram(1, username, path);
    }

    public void openMoreGame() {
        String url = ConfigStore.getDefault().getString("more_game_url");
        if (!TextUtils.isEmpty(url)) {
            openActivityWeb(url, null);
        }
    }

    public void openNewIntegralActivity(String data) {
        requestGameServer(6, "openNewIntegralActivity", data);
    }

    public void openNewIntegralActivityV3(String data) {
        requestGameServer(6, "openNewIntegralActivityV3", data);
    }

    public boolean openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPkgName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void openPrivacyPolicy() {
        Intent intent = new Intent(getActivity(), com.calteza.WebViewActivity.class);
        intent.putExtra(app.core.base.text.strings.StringDecoder.decode(new byte[]{}, 196), app.core.base.text.strings.TextDecoder.decode(new byte[]{}, 187));
        getActivity().startActivity(intent);
    }

    public void openQuestionH5(String openId) {
        openQuestionnaire(openId);
    }

    public void openQuestionnaire(String data) {
        getActivity().startActivity(new Intent(getActivity(), com.braratra.WebViewActivity.class));
    }

    public void openRank() {
        requestGameServer(4, "openRank");
    }

    public void openSurveyH5(String obj) {
        openQuestionnaire(obj);
    }

    public void openUrl(String openUrlIntent) {
        startView(Uri.parse(openUrlIntent), null);
    }

    public void openUserAgreement() {
        Intent intent = new Intent(getActivity(), com.calteza.WebViewActivity.class);
        intent.putExtra(app.core.base.text.strings.StringDecoder.decode(new byte[]{}, 196), app.core.base.text.strings.TextDecoder.decode(new byte[]{}, 126));
        getActivity().startActivity(intent);
    }

    public void openUserAgreementByWeb() {
        openActivityWeb(null, null);
    }

    public void openUserAgreementNoCompany() {
        openUserAgreement();
    }

    public void openWxCustomer(String arg0, String arg1, ResultCallback arg2) {
        SocialManager.getInstance().openWxCustomer(arg0, arg1, new PayloadResultListener() {
            @Override
            public void onResult(Payload payload) {
                arg2.onResult(payload != null, payload == null || payload.getData() == null ? "" : new JSONObject(payload.getData()).toString());
            }
        });
    }

    public void openYsAd(String adKey, int param1, int param3, int param4) {
        openAdPosition(adKey);
    }

    public void openYsAdLimitSize(String adKey, int param1, int param2, int param3, int param4, int param5) {
        openAdPosition(adKey);
    }

    public void orderPay(HashMap<String,String> balance) {
        Clock.getInstance().pay(new CacheResult(balance));
    }

    public void orderPay(String balance) {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject json = new JSONObject(balance);
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            LogHelper.logError(TAG, "orderPay " + e);
        }
        orderPay(params);
    }

    public void orderPay(int balance) {
        orderPay(balance, 0, "", "", 0, "", "", "");
    }

    public void orderPay(int balance, HashMap<String,String> retriveFlag) {
        orderPay(retriveFlag);
    }

    public void orderPay(int balance, String retriveFlag) {
        orderPay(retriveFlag);
    }

    public void orderPay(int balance, int retriveFlag) {
        orderPay(balance, retriveFlag, "", "", 0, "", "", "");
    }

    public void orderPay(int balance, int awardFlag, String orderInfo) {
        orderPay(balance, 0, "", "", awardFlag, orderInfo, "", "");
    }

    public void orderPay(int balance, int retriveFlag, String orderId, String productName, int awardFlag, String orderInfo, String extraInfo, String signed) {
        orderPay(balance, retriveFlag, orderId, productName, awardFlag, orderInfo, extraInfo, signed, "");
    }

    public void orderPay(int balance, int retriveFlag, String orderId, String productName, int awardFlag, String orderInfo, String extraInfo, String signed, String hasDeduct) {
        CacheResult params = new CacheResult();
        params.setBindDownloadProgress(balance);
        params.setTitle(productName);
        params.setScheduleDownload(orderInfo);
        params.setInstance(extraInfo);
        params.putExtra("retriveFlag", String.valueOf(retriveFlag));
        params.putExtra("orderId", orderId);
        params.putExtra("awardFlag", String.valueOf(awardFlag));
        params.putExtra("signed", signed);
        params.putExtra("hasDeduct", hasDeduct);
        Clock.getInstance().pay(params);
    }

    public void orderPay(int balance, int type, int ratio, String orderInfo) {
        orderPayWithType(balance, type, ratio, orderInfo);
    }

    public void orderPayWithType(int balance, int type, int ratio, String orderInfo) {
        CacheResult params = new CacheResult();
        params.setBindDownloadProgress(balance);
        params.setScale(ratio);
        params.setScheduleDownload(orderInfo);
        params.putExtra("type", String.valueOf(type));
        Clock.getInstance().pay(params);
    }

    public void profileSignIn(String provider, String uid) {
        AnalyticsManager.getInstance().profileSignIn(provider, uid);
    }

    public void profileSignOff() {
        AnalyticsManager.getInstance().profileSignOff();
    }

    public void pvpAdReport(int type) {
        requestGameServer(15, "pvpAdReport", type);
    }

    public void pvpBindWX(String id, String token, String code) {
        requestGameServer(15, "pvpBindWX", id, token, code);
    }

    public void pvpGameStart(String name) {
        requestGameServer(15, "pvpGameStart", name);
    }

    public void pvpLogin(String code, String coins, String money) {
        requestGameServer(15, "pvpLogin", code, coins, money);
    }

    public void pvpReceiveAward(String level) {
        requestGameServer(15, "pvpReceiveAward", level);
    }

    public void pvpTicketReport(int pay, int onlineCount) {
        requestGameServer(15, "pvpTicketReport", pay, onlineCount);
    }

    public void pvpWithDraw(String code) {
        requestGameServer(15, "pvpWithDraw", code);
    }

    public void pvpWithDrawList(int page, int limit) {
        requestGameServer(15, "pvpWithDrawList", page, limit);
    }

    public boolean redeemEnable() {
        return false;
    }

    public void replenishmentPayOrder() {
        Clock.getInstance().replenish();
    }

    public void reportAbTestAction(String abCode) {
        AnalyticsManager.getInstance().event(getContext(), "reportAbTestAction", abCode);
    }

    public void reportBalance(int balance, int change) {
        AnalyticsManager.getInstance().event(getContext(), "reportBalance", balance + "," + change);
    }

    public void reportIntegral(String barcode) {
        AnalyticsManager.getInstance().event(getContext(), "reportIntegral", barcode);
    }

    public void reportUserData(String data) {
        ReportCache.getInstance().updateSessionParams(ReportCache.getInstance().parseJson(data));
        post(23, "reportUserData", 0, new JSONObject(ReportCache.getInstance().sessionParams).toString());
    }

    public void reportUserGameInfo(String userID, String serverID, int lvl, String extraData, String key, String sign, int signType, int ts, String netInfo) {
        Clock.getInstance().getChannel().reportUserGameInfo(userID, serverID, lvl, extraData, key, sign, signType, ts, netInfo);
    }

    public void requestXyxConfig(String json) {
        requestGameServer(4, "requestXyxConfig", json);
    }

    public void setALiYunUpData(String data) {
        AnalyticsManager.getInstance().realTimeUpload("setALiYunUpData", ReportCache.getInstance().parseJson(data));
    }

    public void setAccountId(String accountId) {
        AnalyticsManager.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean flag) {
        authForceClose = flag;
    }

    public void setCommonParameter(String json) {
        ReportCache.getInstance().putCommonParams(json);
    }

    public void setConsumeOrderSwitch(boolean enable) {
        Clock.getInstance().setConsumeOrderSwitch(enable);
    }

    public void setDomainType(int type) {
        domainType = type;
    }

    public void setGameName(String name) {
        putSessionParam("game", name);
    }

    public void setGameSystemUrl(String serverUrl, String domain) {
        gameSystemUrl = serverUrl;
        gameSystemDomain = domain;
    }

    public void setNodeInfo(String key) {
        nodeInfo = key;
    }

    public void setPayWxFirst() {
    }

    public void setPayZfbFirst() {
    }

    public void setSceneName(String name) {
        putSessionParam("scene", name);
    }

    public void setTjParameter(String value) {
        AnalyticsManager.getInstance().trackCustomParameter(value);
    }

    public void setTrackArtifact(String code) {
        putSessionParam("artifact", code);
    }

    public void share(HashMap<String,String> hashMap) {
        SocialManager.getInstance().share(hashMap);
    }

    public void showMsgAD(String txt, String extra) {
        openAdPosition(txt);
    }

    public void showPayFailDialog() {
        new PayFailDialog(getActivity()).show();
    }

    public void startLevel(String level) {
        AnalyticsManager.getInstance().startLevel(level);
    }

    public void sumbitRankData(String rankKey, int value, int rankIsIntType, int rankOrderType, int noFilter) {
        requestGameServer(4, "sumbitRankData", rankKey, value, rankIsIntType, rankOrderType, noFilter);
    }

    public void updateADCfg() {
    }

    public void updateOrderState(String obj) {
    }

    public void updateOrderStateV3(String obj) {
    }

    public void use(String item, int amount, double price) {
        AnalyticsManager.getInstance().use(item, amount, price);
    }

    public void useCDKey(String key) {
        post(14, "", "", key);
    }

    public String wordFilter(String json) {
        return requestGameServerNow("wordFilter", json);
    }

    public void wordFilterUpdate() {
        requestGameServer(4, "wordFilterUpdate");
    }

    public void xyxAdClickExposure(boolean successed, String adId) {
    }

    public void reportPayResult(String orderId, int payType, int money, int channelId) {
        AnalyticsManager.getInstance().pay(money, 0, channelId);
    }
}
