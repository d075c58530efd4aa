/*
 * Connects a Unity game to a native helper singleton. The Unity player activity passes each
 * lifecycle callback to an ActivityLifecycleDelegate, and that delegate also supplies the
 * Lifecycle this activity reports. Most public methods are called from the game side and pass
 * straight through to ActionSheetDialog.getInstance(); some are first posted through
 * MainThreadRunner. Results come back later as EventBus events (ActivityStartHook, TypedJsonRecord
 * or plain String), and the MAIN-mode subscribers turn them into UnityPlayer.UnitySendMessage
 * calls whose payloads join fields with decoded text. onCreate must run init() before the
 * delegate's onCreate, and the EventBus registration held between onCreate and onDestroy bounds
 * when results can reach the game.
 */
package com.game.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.base.core.util.text.StringDecoder;
import sdk.base.core.util.text.AltStringDecoder;
import sdk.game.common.util.ad.AdViewHolder;
import sdk.game.common.util.ad.view.BannerController;
import sdk.game.common.util.ad.view.AppConfig;
import app.asset.loader.MainThreadRunner;
import app.asset.loader.LogHelper;
import sdk.game.common.util.helper.PayloadDecoder;
import sdk.game.common.util.display.DisplayUtils;
import sdk.game.common.config.screen.OrientationConfig;
import app.storage.ConfigStore;
import sdk.game.manager.ActivityStartHook;
import app.deeplink.lifecycle.ActivityLifecycleDelegate;
import app.deeplink.lifecycle.TypedJsonRecord;
import sdk.game.manager.ActionSheetDialog;
import app.reflect.ActivityMethodInvoker;

/**
 * Acts as the LifecycleOwner by handing out the delegate's Lifecycle, so every observer added to
 * it receives events only as the delegate dispatches them from the callbacks below.
 */
public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Reset in onCreate and after a fifth tap; test() sets it to the time of the first tap in each
     * two-second window, so the window is measured from that first tap and not from the latest
     * one.
     */
    private long clickStartTime;//连续点击开始时间
    /**
     * Counts taps inside the current window of test(); a tap arriving after the window has passed
     * restarts the count at 1, not 0.
     */
    private int clickTime;//连续点击次数
    /**
     * Assigned only in init(). onKeyDown, onKeyUp, onPause, onResume and isExistModule dereference
     * this field, while nearly every other method calls ActionSheetDialog.getInstance() again, so
     * those five depend on init() having run from onCreate.
     */
    public ActionSheetDialog gameManager;
    /**
     * Built during field initialisation with this activity, so it already exists when
     * getLifecycle() is first asked, which can happen before onCreate runs.
     */
    public ActivityLifecycleDelegate gameLifecycle = new ActivityLifecycleDelegate(this);
    /**
     * Decoded once per activity instance and used as the log tag by most logging calls here; a few
     * calls decode their own tag inline instead.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, 90);
    /**
     * Holds the payId of each payment recorded by the first state branch of PayResultCallUnity, in
     * arrival order and with duplicates kept; entries leave only through ClearPayList, one per
     * call. It is a plain ArrayList with no locking.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Each entry is tradeId, decoded text and payId joined in one string. ClearTradeIdList removes
     * entries by substring match, and GetLostTradeIdList hands out a copy.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Like tradeList, but each entry also carries the payment message after a second piece of
     * decoded text, so one payment yields one entry in each of the three lists.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    /**
     * The order matters: the invoker receives the activity first, then the singleton receives this
     * context, and only then is the singleton registered as an observer of the delegate's
     * lifecycle so that it sees the events gameLifecycle.onCreate dispatches right after this
     * call.
     */
    public void init() {
        ActivityMethodInvoker.getInstance().setActivity(this);

        gameManager = ActionSheetDialog.getInstance();
        gameManager.initContext(this);

        getLifecycle().addObserver(gameManager);
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        // Returns the delegate's Lifecycle rather than one owned by this activity. Whatever state
        // observers see therefore depends entirely on the delegate calls made from the overrides
        // below.
        return gameLifecycle.getLifecycle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the Unity player activity handles the result before the delegate
        // receives the same request code, result code and data together with this activity.
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the default Activity back behaviour runs only if
        // the delegate itself triggers it.
        gameLifecycle.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // AdViewHolder exposes both controllers as static fields that stay null until they are
        // created. Each one is checked and notified on its own, so a missing banner does not stop
        // the config object from hearing about the change.
        BannerController bannerController = AdViewHolder.bannerController;
        if (bannerController != null) {
            bannerController.onConfigurationChanged();
        }
        AppConfig appConfig = AdViewHolder.appConfig;
        if (appConfig != null) {
            appConfig.onConfigurationChanged();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The orientation is requested before super.onCreate so that the Unity window is created
        // in it. Any exception from the config is swallowed and startup continues with the
        // manifest orientation.
        try {
            setRequestedOrientation(OrientationConfig.getInstance().getOrientation());
        }catch (Exception e){
            //do nothing
        }
        // Clears the tap counters so that a recreated activity starts a fresh sequence for the
        // hidden tap area.
        clickStartTime = 0L;
        clickTime = 0;
        // After this call mUnityPlayer exists, which the exit callback registered below relies on.
        super.onCreate(bundle);
        // From here until onDestroy unregisters, both the ActivityStartHook and TypedJsonRecord
        // subscribers and the String subscriber receive posted events, and they run on the main
        // thread.
        EventBus.getDefault().register(this);
        init();
        // Runs after init() so the singleton already observes this lifecycle when the delegate
        // starts dispatching, and it receives the saved-state bundle together with this activity.
        gameLifecycle.onCreate(bundle, this);
        // One try block wraps both config checks, so an exception while checking the hide flag
        // also skips the force-update flag. Errors are ignored so startup is not blocked.
        try{
            if (OrientationConfig.getInstance().shouldHideUpdate()) {
                hideUpdateWin();
            }
            boolean forceUpdate = OrientationConfig.getInstance().shouldForceUpdate();
            // The flag is passed only when it is true; a false value leaves whatever the singleton
            // already holds.
            if(forceUpdate){
                ActionSheetDialog.getInstance().setForceUpdate(forceUpdate);
            }
        }catch (Exception e){
            //do nothing
        }
        // The singleton calls exit() when the game should close. The callback logs and then
        // destroys the Unity player; the activity itself is not finished here.
        ActionSheetDialog.getInstance().setExitCallBack(new ActionSheetDialog.AdCallback() {
            @Override
            public void exit() {
                LogHelper.logDebug(TAG, AltStringDecoder.decode(new byte[]{}, 221));
                mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onDestroy() {
        // super runs first, then the EventBus registration is dropped, so results posted after
        // this point are no longer delivered to this activity; the delegate's onDestroy runs last.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the singleton reports keys disabled, the event is not passed to super, so the
        // Unity player never sees it, and returning false tells the framework that the key was not
        // handled. onPause disables keys and onResume restores them.
        if (!gameManager.getKeyEnable()) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Applies the same key gate as onKeyDown so that a key-up is never delivered without its
        // key-down, or the other way round.
        if (!gameManager.getKeyEnable()) {
            return false;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // super runs before the delegate receives the new intent along with this activity.
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled with a 0L second argument before the delegate pauses, so input that
        // arrives during the transition is dropped by onKeyDown and onKeyUp.
        gameManager.setKeyEnable(false, 0L);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 sends one of three statuses to Unity: 0 when every result is granted, 1
        // when any is denied and no rationale should be shown for the first permission, and 2 when
        // any is denied but a rationale should be shown. Any other request code sends status 3 and
        // returns without calling super. For example, permissions [A, B] with results [GRANTED,
        // DENIED] and no rationale for A gives status 1.
        if (requestCode == 1) {
            // shouldShowRequestPermissionRationale exists only from API 23. Below that level,
            // request code 1 sends nothing to Unity but still reaches super.
            if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean result = true;
                // The loop does not break, and any single denial makes the result false. An empty
                // permissions array leaves the result true, so status 0 is sent without touching
                // permissions[0].
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        result = false;
                    }
                }
                if (result) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
                } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                } else {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                }
            }
        }else{
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        // Reached only for request code 1; other codes return earlier and never reach super.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each item is built by placing the permission name and its grant value between pieces of
     * decoded text and then parsing the whole string as JSON, so the combined text must form a
     * valid JSON object. The top-level object holds the request code, the status passed as other,
     * and the item array. Any exception is printed and nothing is sent to Unity.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int other) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                String result = StringDecoder.decode(new byte[]{}, 99)
                        + permissions[i]
                        + AltStringDecoder.decode(new byte[]{}, 206)
                        + grantResults[i]
                        + StringDecoder.decode(new byte[]{}, 65);
                JSONObject item = new JSONObject(result);
                jsonArray.put(item);
            }
            jsonObject.put(AltStringDecoder.decode(new byte[]{}, 33), requestCode);
            jsonObject.put(AltStringDecoder.decode(new byte[]{}, 136), other);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 124), jsonArray);
            // Logs the exact payload that the next line sends to Unity.
            LogHelper.logDebug(TAG, StringDecoder.decode(new byte[]{}, 9) + jsonObject.toString());
            UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 154), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Key handling goes back to the singleton's isKey() value with 600L as the second
        // argument, where onPause and setKeyEnable pass 0L.
        gameManager.setKeyEnable(gameManager.isKey(), 600L);
        gameLifecycle.onResume(this);
        // Called explicitly so that the delegate re-applies ad visibility as focused on every
        // resume, without waiting for the framework's own focus callback.
        onWindowFocusChanged(true);
        // Adds the hidden tap area described on test().
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        // super runs before the delegate, matching the order used in the other lifecycle forwards.
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // super runs before the delegate, matching the order used in the other lifecycle forwards.
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // The delegate receives the focus flag and shows or hides ads to match it; onResume also
        // calls this method directly with true.
        gameLifecycle.applyAdVisibility(z);
        LogHelper.logDebug(TAG, AltStringDecoder.decode(new byte[]{}, 26));
    }

    public boolean grantedPermission(String str) {
        return ActionSheetDialog.getInstance().grantedPermission(str);
    }

    /**
     * Reached from ActivityStartHook type 21. It logs at error level under its own decoded tag and
     * forwards arg to Unity unchanged.
     */
    public void msgAdResultCall(String arg) {
        String str = AltStringDecoder.decode(new byte[]{}, 22);
        Log.e(str, AltStringDecoder.decode(new byte[]{}, 218) + arg);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 134), arg);
    }

    public void AdClickedCall(String str) {
        // Called by adevent when the record's size is 0, passing the record's name as the payload.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 204), AltStringDecoder.decode(new byte[]{}, 128), str);
    }

    /**
     * Sends two messages for one ad result. The first is a decoded format string filled, in order,
     * with name, the success flag, index, path, hash, source, title and enabled flag; the second
     * is the record's toString(). If the format's specifiers do not match these argument types,
     * String.format throws IllegalFormatException and neither message is sent.
     */
    public void AdResultCall(boolean z, TypedJsonRecord typedJsonRecord) {
        String format = String.format(StringDecoder.decode(new byte[]{}, 107),
                typedJsonRecord.getName(),
                z,
                typedJsonRecord.getIndex(),
                typedJsonRecord.getPath(),
                typedJsonRecord.getHash(),
                typedJsonRecord.getSource(),
                typedJsonRecord.getTitle(),
                typedJsonRecord.getEnabledFlag()
        );
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 211), format);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 104), AltStringDecoder.decode(new byte[]{}, 87), typedJsonRecord.toString());
    }

    //EventBus 解耦
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(TypedJsonRecord typedJsonRecord) {
        // Dispatches on getSize(): 0 reports a click, and 3 reports a result unless the token
        // equals a decoded value; every other size is logged and ignored. For a result, kind 0
        // means success, so size 3 with kind 2 calls AdResultCall(false, record).
        if (typedJsonRecord == null) {
            return;
        }
        String adId = typedJsonRecord.getName();
        String token = typedJsonRecord.getToken();
        int activityResult = typedJsonRecord.getKind();
        LogHelper.logDebug(AltStringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 168) + typedJsonRecord.getSize() + AltStringDecoder.decode(new byte[]{}, 229) + adId);
        if (typedJsonRecord.getSize() == 0) {
            AdClickedCall(adId);
        } else if (typedJsonRecord.getSize() == 3 && !token.equals(AltStringDecoder.decode(new byte[]{}, 202))) {
            LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 91) + activityResult);
            if (activityResult == 0) {
                AdResultCall(true, typedJsonRecord);
            } else {
                AdResultCall(false, typedJsonRecord);
            }
        }
    }

    public void loginAndGetUserInfo(int providerId) {
        // The callback may arrive on any thread. Posting ActivityStartHook type 2 sends it through
        // the MAIN subscriber, which calls getUserInfoResultCallUnity, the same handler that type
        // 1 from getUserInfo uses.
        ActionSheetDialog.getInstance().loginAndGetUserInfo(providerId, new ActionSheetDialog.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                EventBus.getDefault().post(new ActivityStartHook(2, isSuccess, result));
            }
        });
    }

    /**
     * Runs the singleton call on the caller's thread, as do the other direct pass-throughs that
     * follow; only the methods wrapped in MainThreadRunner.post move their work to the main
     * thread.
     */
    public void exposure(String adId, String extenInfo) {
        ActionSheetDialog.getInstance().exposure(adId, extenInfo);
    }

    public void checkOrderId(String oderId) {
        ActionSheetDialog.getInstance().checkOrderId(oderId);
    }

    public void closeMSGAD(String type) {
        ActionSheetDialog.getInstance().closeMSGAD(type);
    }

    public void useCDKey(String key) {
        ActionSheetDialog.getInstance().useCDKey(key);
    }

    public void wordFilterUpdate() {
        ActionSheetDialog.getInstance().wordFilterUpdate();
    }

    public void orderPay(int balance) {
        // Returns at once and runs the singleton call later on the main thread, so an exception
        // thrown there never reaches the caller. All orderPay overloads and orderPayWithType
        // follow this pattern and differ only in the arguments they forward.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().orderPay(balance);
            }
        });
    }

    public void orderPay(int balance, int retriveFlag) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().orderPay(balance, retriveFlag);
            }
        });
    }

    public void orderPay(int balance, int awardFlag, String orderInfo) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().orderPay(balance, awardFlag, orderInfo);
            }
        });
    }

    public void orderPay(int balance, int type, int ratio, String orderInfo) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().orderPay(balance, type, ratio, orderInfo);
            }
        });
    }

    public void orderPay(int balance, int retriveFlag, String orderId, String productName,
                         int awardFlag, String orderInfo, String extraInfo, String signed) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().orderPay(balance, retriveFlag, orderId, productName, awardFlag, orderInfo, extraInfo, signed);
            }
        });
    }

    public void orderPay(int balance, int retriveFlag, String orderId, String productName,
                         int awardFlag, String orderInfo, String extraInfo, String signed, String hasDeduct) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().orderPay(balance, retriveFlag, orderId, productName, awardFlag, orderInfo, extraInfo, signed, hasDeduct);
            }
        });
    }

    /**
     * The JSON text is forwarded unparsed; unlike share(String), no validation happens on this
     * side.
     */
    public void orderPay(String jsonStr) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().orderPay(jsonStr);
            }
        });
    }

    /**
     * The runnable captures the map reference, not a copy, so changes the caller makes before the
     * posted task runs are visible to the singleton.
     */
    public void orderPay(HashMap<String, String> hashMap) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().orderPay(hashMap);
            }
        });
    }

    public void orderPay(int type, String jsonStr) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().orderPay(type, jsonStr);
            }
        });
    }

    public void orderPay(int type, HashMap<String, String> hashMap) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().orderPay(type, hashMap);
            }
        });
    }

    /**
     * Same arguments as the four-argument orderPay, but sent to the singleton's separate
     * orderPayWithType entry point.
     */
    public void orderPayWithType(int balance, int type, int ratio, String orderInfo) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().orderPayWithType(balance, type, ratio, orderInfo);
            }
        });
    }

    /**
     * As with orderPay(HashMap), the map is captured by reference and read only when the posted
     * task runs.
     */
    public void share(HashMap<String, String> hashMap) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().share(hashMap);
            }
        });
    }

    /**
     * Flattens a top-level JSON object into a string map on the caller's thread, reading every
     * value with getString, then posts the share to the main thread. Invalid JSON prints a stack
     * trace and shares nothing; a value that getString cannot return also ends up in the catch.
     */
    public void share(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            final HashMap<String, String> map = new HashMap<>();
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, jsonObject.getString(key));
            }
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    ActionSheetDialog.getInstance().share(map);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPayZfbFirst() {
        // Sets a payment-channel preference on the singleton; the paired setter follows, and
        // getDefaultPayType reads the result back.
        ActionSheetDialog.getInstance().setPayZfbFirst();
    }

    public void setPayWxFirst() {
        ActionSheetDialog.getInstance().setPayWxFirst();
    }

    public int getChargeStatus() {
        // Synchronous: the caller gets the singleton's value directly on its own thread, with no
        // posting.
        return ActionSheetDialog.getInstance().getChargeStatus();
    }

    public int getDefaultPayType() {
        return ActionSheetDialog.getInstance().getDefaultPayType();
    }

    public void shockPhone() {
        ActionSheetDialog.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        ActionSheetDialog.getInstance().shockPhoneTime(time);
    }

    public void showToast(final String message) {
        // Posted so that the singleton shows the toast from the main thread, whichever thread the
        // game calls from.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().showToast(message);
            }
        });
    }

    public void showYXDebugDialog() {
        // Goes through ActivityMethodInvoker, which was given this activity in init(), rather than
        // through the singleton.
        ActivityMethodInvoker.getInstance().showDebugDialog();
    }

    public void getIntegralData() {
        ActionSheetDialog.getInstance().getIntegralData();
    }

    public void getWeChatInfo(int objectId) {
        ActionSheetDialog.getInstance().getWeChatInfo(objectId);
    }

    public void getInviteInfo() {
        ActionSheetDialog.getInstance().getInviteInfo();
    }

    /**
     * Page and limit are passed through unchecked; the same holds for getInviteDrawList and
     * pvpWithDrawList.
     */
    public void getInviteDevoteList(int page, int limit) {
        ActionSheetDialog.getInstance().getInviteDevoteList(page, limit);
    }

    public void inviteBindWX(String appId, String secret, String origin, String code) {
        ActionSheetDialog.getInstance().inviteBindWX(appId, secret, origin, code);
    }

    public void inviteWithDraw(int type, float value) {
        ActionSheetDialog.getInstance().inviteWithDraw(type, value);
    }

    public void inviteVisit() {
        ActionSheetDialog.getInstance().inviteVisit();
    }

    public void inviteShare() {
        ActionSheetDialog.getInstance().inviteShare();
    }

    public void inviteLogin() {
        ActionSheetDialog.getInstance().inviteLogin();
    }

    public void inviteGetRankInfo() {
        ActionSheetDialog.getInstance().inviteGetRankInfo();
    }

    public void invitePassReport(int day) {
        ActionSheetDialog.getInstance().invitePassReport(day);
    }

    public void inviteADReport(int day) {
        ActionSheetDialog.getInstance().inviteADReport(day);
    }

    public void getInviteDrawList(int page, int limit) {
        ActionSheetDialog.getInstance().getInviteDrawList(page, limit);
    }

    /**
     * Answers synchronously, unlike openAd, which only takes effect once the posted task runs.
     */
    public boolean isAdReady(String adKey) {
        return ActionSheetDialog.getInstance().isAdReady(adKey);
    }

    public int getButtonType(int id) {
        return ActionSheetDialog.getInstance().getButtonType(id);
    }

    public void openDialogWeb(String url, String content) {
        // Posted to the main thread, like every open* call that launches a page or dialog here;
        // openClientCenter, the openIntegral calls, OpenWebGLGame and the questionnaire and survey
        // openers call the singleton directly instead.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openDialogWeb(url, content);
            }
        });
    }

    public void openActivityWeb(String url, String preUrl) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openActivityWeb(url, preUrl);
            }
        });
    }

    public void openMoreGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openMoreGame();
            }
        });
    }

    public void openExitGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openExitGame();
            }
        });
    }

    public void openActivityNotice() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openActivityPage();
            }
        });
    }

    public void openAppraise() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openAppraise();
            }
        });
    }

    public void openRank() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openRank();
            }
        });
    }

    public void openUserAgreement() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openUserAgreement();
            }
        });
    }

    public void openPrivacyPolicy() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openAd(String adKey) {
        // Copies the parameter into a final local for the anonymous Runnable; the reference is
        // unchanged.
        final String str = adKey;
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openAd(str);
            }
        });
    }

    public void openAd(final String adKey, final int param1, final int param2, final int param3, final int param4) {
        // All four ints are forwarded in the order received.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openAd(adKey, param1, param2, param3, param4);
            }
        });
    }

    // the third argument is not passed on
    public void openYsAd(final String adKey, final int param1, final int param2, final int param3, final int param4) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openYsAd(adKey, param1, param3, param4);
            }
        });
    }

    public void openYsAd(final String adKey, final int param1, final int param2, final int param3, final int param4, final int param5) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The six-argument variant forwards all five ints, in order, to a separate
                // singleton method, openYsAdLimitSize.
                ActionSheetDialog.getInstance().openYsAdLimitSize(adKey, param1, param2, param3, param4, param5);
            }
        });
    }

    public boolean isAdBeOpenInLevel(String adKey, int level) {
        // Synchronous query; the level is forwarded as given.
        return ActionSheetDialog.getInstance().isAdBeOpenInLevel(adKey, level);
    }

    public void closeAutoPos(String autoPositionType) {
        // Closes synchronously on the caller's thread, whereas closeAd below is posted to the main
        // thread.
        ActionSheetDialog.getInstance().closeAutoPos(autoPositionType);
    }

    public void startLevel(final String level) {
        // Posted, as are finishLevel and failLevel, so these level events reach the singleton from
        // the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().startLevel(level);
            }
        });
    }

    public void openAutoPos(String op) {
        // Direct call on the caller's thread, unlike the posted startLevel above.
        ActionSheetDialog.getInstance().openAutoPos(op);
    }

    public void closeAd(final String adKey) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().closeAd(adKey);
            }
        });
    }

    public void finishLevel(final String level, final String op) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().finishLevel(level, op);
            }
        });
    }

    public void failLevel(final String level, final String op) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().failLevel(level, op);
            }
        });
    }

    public void getCashConfig() {
        ActionSheetDialog.getInstance().getCashConfig();
    }

    public int getVideoLimitOpenNum() {
        // Synchronous getter; the value comes straight from the singleton.
        return ActionSheetDialog.getInstance().getVideoLimitOpenNum();
    }

    public String getAndroidId() {
        return ActionSheetDialog.getInstance().getAndroidId();
    }

    public void cashMoney(int balance, String cashType, String orderId, float value, int cashFact) {
        // All five values go to the singleton unchanged and on the caller's thread; no amount
        // checks happen here.
        ActionSheetDialog.getInstance().cashMoney(balance, cashType, orderId, value, cashFact);
    }

    public void netCashAwardCoins(int obj) {
        ActionSheetDialog.getInstance().netCashAwardCoins(obj);
    }

    public void netCashCustomWithDraw(String url, float boost) {
        ActionSheetDialog.getInstance().netCashCustomWithDraw(url, boost);
    }

    public void netCashEnterWallet() {
        ActionSheetDialog.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        ActionSheetDialog.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String orderId, String info, float boost) {
        ActionSheetDialog.getInstance().netCashGetNewWithDraw(orderId, info, boost);
    }

    public void netCashGetPiggly() {
        ActionSheetDialog.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        ActionSheetDialog.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String info) {
        ActionSheetDialog.getInstance().netCashGetRecordRequire(info);
    }

    public void netCashGetRequireWithDraw(String standard, String auth, int obj) {
        ActionSheetDialog.getInstance().netCashGetRequireWithDraw(standard, auth, obj);
    }

    public void netCashGetRequireWithDraw(String standard, String auth, float value) {
        ActionSheetDialog.getInstance().netCashGetRequireWithDraw(standard, auth, value);
    }

    public void netCashBindAL(String auth) {
        ActionSheetDialog.getInstance().netCashBindAL(auth);
    }

    public void netCashBindWX(String appId, String secret, String code, String auth) {
        ActionSheetDialog.getInstance().netCashBindWX(appId, secret, code, auth);
    }

    public void netCashGetUserInfo(String url, String info) {
        ActionSheetDialog.getInstance().netCashGetUserInfo(url, info);
    }

    public void netCashGetWithDrawConfig() {
        ActionSheetDialog.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLogin() {
        ActionSheetDialog.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int obj, String auth, int type) {
        ActionSheetDialog.getInstance().netCashQuickAward(obj, auth, type);
    }

    public void netCashWithdraw(int balance, float boost) {
        // Supplies a decoded value as the first argument; the three-argument overload below takes
        // that argument from the caller instead.
        ActionSheetDialog.getInstance().netCashWithdraw(StringDecoder.decode(new byte[]{}, 249), balance, boost);
    }

    public void netCashLimitWithdraw(int balance, float boost) {
        // Same pattern as netCashWithdraw(int, float), with its own decoded first argument.
        ActionSheetDialog.getInstance().netCashLimitWithdraw(StringDecoder.decode(new byte[]{}, 52), balance, boost);
    }

    public void netCashWithdraw(String url, int balance, float boost) {
        // Caller-supplied first argument; otherwise identical to the two-argument form above.
        ActionSheetDialog.getInstance().netCashWithdraw(url, balance, boost);
    }

    public void netCashLimitWithdraw(String url, int balance, float boost) {
        ActionSheetDialog.getInstance().netCashLimitWithdraw(url, balance, boost);
    }

    public void netCashWithDrawCoins(String url, int balance, float boost) {
        ActionSheetDialog.getInstance().netCashWithDrawCoins(url, balance, boost);
    }

    public void netCashWXLogin(String appId, String secret, String code, String token) {
        ActionSheetDialog.getInstance().netCashWXLogin(appId, secret, code, token);
    }

    public void openAuth() {
        ActionSheetDialog.getInstance().openAuth();
    }

    public int openDeepLink(String data) {
        // Returns the singleton's int result to the caller unchanged.
        return ActionSheetDialog.getInstance().openDeepLink(data);
    }

    public int openZfbDp() {
        // Reads an asset file whose name is decoded, then passes the file's content as the
        // deep-link data to openDeepLink and returns its int result.
        String dp = getAssetsFileData(StringDecoder.decode(new byte[]{}, 221));
        return ActionSheetDialog.getInstance().openDeepLink(dp);
    }

    public String getAssetsFileData(String fileName) {
        // Reads the named asset through the singleton and returns its text to the caller.
        return ActionSheetDialog.getInstance().getAssetsFileData(fileName);
    }

    public void certification(String name, String identityNo) {
        // Forwards name and identity number unchanged; the verification outcome is not returned
        // here.
        ActionSheetDialog.getInstance().certification(name, identityNo);
    }

    public void requestPushInfoCallUnity(boolean success) {
        // Reached from ActivityStartHook type 3. It chooses one of two decoded payloads according
        // to the flag.
        String ok = success ? AltStringDecoder.decode(new byte[]{}, 32) : StringDecoder.decode(new byte[]{}, 25);
        UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 168), ok);
    }

    public void loginResultCallUnity(boolean success) {
        // Reached from ActivityStartHook type 0, which login() posts with only the success flag.
        String ok = success ? AltStringDecoder.decode(new byte[]{}, 233) : StringDecoder.decode(new byte[]{}, 204);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 200), ok);
    }

    public void requestCDKeyCallUnity(String type, String bonus, String code) {
        // Reached from type 14. It joins type, bonus and code with two pieces of decoded text, in
        // that order.
        String format = type + AltStringDecoder.decode(new byte[]{}, 217)
                + bonus + StringDecoder.decode(new byte[]{}, 58)
                + code;
        UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 146), format);
    }

    public void accountLevelUnity(String level) {
        // Reached from type 28. The string concatenation turns a null level into the text "null"
        // rather than throwing.
        LogHelper.logDebugDetail(TAG, AltStringDecoder.decode(new byte[]{}, 141) + level);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 147), AltStringDecoder.decode(new byte[]{}, 148), "" + level);
    }

    public void coolSplashCallUnity(String code, String desc) {
        // Reached from type 25. The Unity payload is code and desc joined by decoded text; the log
        // line uses its own decoded text.
        LogHelper.logDebugDetail(TAG, AltStringDecoder.decode(new byte[]{}, 107) + code + AltStringDecoder.decode(new byte[]{}, 46) + desc);
        UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 147), AltStringDecoder.decode(new byte[]{}, 15), code + StringDecoder.decode(new byte[]{}, 75) + desc);
    }

    public void questionnaireUnity(boolean success) {
        LogHelper.logDebugDetail(TAG, AltStringDecoder.decode(new byte[]{}, 119) + success);
        // Reached from type 27. Concatenation sends the flag as "true" or "false".
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 82), AltStringDecoder.decode(new byte[]{}, 242), "" + success);
    }

    public void requestApkUpdateCallUnity(String json) {
        // Reached from type 17, and the JSON is forwarded unchanged.
        UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 125), json);
    }

    public void requestGameParamCallUnity(String param, int value) {
        // Reached from type 4. The value is sent as decimal text, so 42 becomes "42".
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 115), AltStringDecoder.decode(new byte[]{}, 175), "" + value);
    }

    public void requestIntegralDataCallUnity(String code, String data) {
        // Reached from type 6. It joins code and data with decoded text.
        String format = code + AltStringDecoder.decode(new byte[]{}, 118)
                + data;
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 129), AltStringDecoder.decode(new byte[]{}, 84), format);
    }

    public void requestNetCashInfoCallUnity(int balance, String code, String data) {
        // Reached from type 7. The order is balance, code, data, so balance 5 produces "5"
        // followed by decoded text, the code, more decoded text and the data.
        String format = balance + AltStringDecoder.decode(new byte[]{}, 106)
                + code + StringDecoder.decode(new byte[]{}, 148)
                + data;
        UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 210), format);
    }

    public void requestInviteInfoCallUnity(int balance, String code, String data) {
        // Reached from type 8, with the same balance, code, data layout as the net-cash message
        // but its own decoded joiners and receiver.
        String format = balance + AltStringDecoder.decode(new byte[]{}, 231)
                + code + StringDecoder.decode(new byte[]{}, 232)
                + data;
        UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 150), format);
    }

    public void requestHbGroupInfoCallUnity(int balance, String code, String data) {
        // Reached from type 12, with the balance, code, data layout.
        String format = balance + AltStringDecoder.decode(new byte[]{}, 114)
                + code + AltStringDecoder.decode(new byte[]{}, 238)
                + data;
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 35), AltStringDecoder.decode(new byte[]{}, 229), format);
    }

    public void requestPvpInfoCallUnity(int balance, String code, String data) {
        // Reached from type 15, with the balance, code, data layout.
        String format = balance + AltStringDecoder.decode(new byte[]{}, 173)
                + code + StringDecoder.decode(new byte[]{}, 76)
                + data;
        UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 206), format);
    }

    public void requestQuestionCallUnity(String code, String data) {
        // Reached from type 13. It joins code and data with decoded text.
        String format = code + AltStringDecoder.decode(new byte[]{}, 57)
                + data;
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 40), AltStringDecoder.decode(new byte[]{}, 99), format);
    }

    public void requestSurveyCallUnity(String code, String data) {
        // Reached from type 16. It joins code and data with decoded text.
        String format = code + AltStringDecoder.decode(new byte[]{}, 77)
                + data;
        UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 89), AltStringDecoder.decode(new byte[]{}, 10), format);
    }

    public void requestGetSceneNameCallUnity() {
        // Reached from type 9. The payload is empty, so receiving the message is the whole signal.
        String format = "";
        UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 156), AltStringDecoder.decode(new byte[]{}, 82), format);
    }

    public void requestGetNodeInfoCallUnity() {
        // Reached from type 18. Like the scene-name message it sends an empty payload, after one
        // debug log.
        String format = "";
        LogHelper.logDebug(AltStringDecoder.decode(new byte[]{}, 10), AltStringDecoder.decode(new byte[]{}, 61));
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 189), AltStringDecoder.decode(new byte[]{}, 83), format);
    }

    public void openUrl(final String openUrlIntent) {
        // Posted so that the URL is opened from the main thread; openInnerUrl below does the same.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openUrl(openUrlIntent);
            }
        });
    }

    public void openInnerUrl(final String url) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openInnerUrl(url);
            }
        });
    }

    public void getUserInfoResultCallUnity(boolean success, String desc) {
        String msg;
        // Serves both type 1 and type 2 events. The suffix appended to desc is one of two decoded
        // texts chosen by the success flag.
        if (success) {
            msg = desc + StringDecoder.decode(new byte[]{}, 255);
        } else {
            msg = desc + StringDecoder.decode(new byte[]{}, 37);
        }
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 131) + msg);
        UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 46), AltStringDecoder.decode(new byte[]{}, 82), msg);
    }

    public void requestCashInfoCallUnity(int integralState, int welfareState, String code) {
        // Reached from type 5. The argument order is integralState, welfareState, code, but the
        // payload puts the code first, then integralState, then welfareState, each joined by
        // decoded text.
        String format = code + StringDecoder.decode(new byte[]{}, 127)
                + integralState + StringDecoder.decode(new byte[]{}, 103)
                + welfareState;
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 82), AltStringDecoder.decode(new byte[]{}, 164), format);
    }

    public void requestPermissions(String list) {
        // Forwards the list text to the singleton unchanged.
        ActionSheetDialog.getInstance().requestPermissions(list);
    }

    public void requestXyxConfig(String json) {
        ActionSheetDialog.getInstance().requestXyxConfig(json);
    }

    public void openWxCustomer(String appId, String url) {
         // The callback reads two decoded keys from the JSON result. Both default to empty
         // strings, and a JSONException part way through keeps whatever was read before it. The
         // pair is then posted as type 22, which openWxCustomerResultCallUnity sends to Unity on
         // the main thread.
         ActionSheetDialog.getInstance().openWxCustomer(appId, url, new ActionSheetDialog.ResultCallback() {
                 @Override
                 public void onResult(boolean success, String str) {
                     String info = "";
                     String code = "";
                     try {
                         JSONObject jsonObject = new JSONObject(str);
                         code = jsonObject.getString(StringDecoder.decode(new byte[]{}, 204));
                         info = jsonObject.getString(AltStringDecoder.decode(new byte[]{}, 65));
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }
                     EventBus.getDefault().post(new ActivityStartHook(22, code, info));
                 }
             });
    }

    public void openWxCustomerResultCallUnity(String code,String info) {
        // Joins code and info with decoded text and sends the same string to both the log and
        // Unity.
        StringBuilder jsonObjectStr = new StringBuilder();
        jsonObjectStr.append(code)
                .append(AltStringDecoder.decode(new byte[]{}, 6))
                .append(info);
        LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 68), AltStringDecoder.decode(new byte[]{}, 139) + jsonObjectStr.toString());
        UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 116), AltStringDecoder.decode(new byte[]{}, 166), jsonObjectStr.toString());
    }

    public void onAdStart(boolean success,String msg) {
        // Reached from type 20. Boolean.toString produces "true" or "false" ahead of the decoded
        // joiner and msg; the result is logged at error level before it is sent.
        String result = Boolean.toString(success) + AltStringDecoder.decode(new byte[]{}, 218) + msg;
        String tag = StringDecoder.decode(new byte[]{}, 231);
        Log.e(tag, AltStringDecoder.decode(new byte[]{}, 122) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 141), result);
    }

    public void getUserInfo(int balance) {
        // Posts type 1 with the flag and result text; the MAIN subscriber routes it to
        // getUserInfoResultCallUnity.
        ActionSheetDialog.getInstance().getUserInfo(balance, new ActionSheetDialog.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                EventBus.getDefault().post(new ActivityStartHook(1, isSuccess, result));
            }
        });
    }

    public void login(int level) {
        // Type 0 carries only the success flag, and the handler for type 0 reads only args[0].
        ActionSheetDialog.getInstance().login(level, new ActionSheetDialog.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                EventBus.getDefault().post(new ActivityStartHook(0, isSuccess));
            }
        });
    }

    public void getAccountLevel() {
        ActionSheetDialog.getInstance().getAccountLevel();
    }

    public void reportIntegral(String barcode) {
        ActionSheetDialog.getInstance().reportIntegral(barcode);
    }

    public boolean isMoreGameBtn() {
        return ActionSheetDialog.getInstance().isMoreGameBtn();
    }

    public boolean identityCardVerification(String identityCard) {
        return ActionSheetDialog.getInstance().identityCardVerification(identityCard);
    }

    public void getOrderData(String state) {
        ActionSheetDialog.getInstance().getOrderData(state);
    }

    public void getOrderDataV3(String state) {
        ActionSheetDialog.getInstance().getOrderDataV3(state);
    }

    public void updateOrderState(String obj) {
        ActionSheetDialog.getInstance().updateOrderState(obj);
    }

    public void updateOrderStateV3(String obj) {
        ActionSheetDialog.getInstance().updateOrderStateV3(obj);
    }

    public boolean getKeyEnable() {
        // Reads the same key flag that onKeyDown and onKeyUp consult.
        return ActionSheetDialog.getInstance().getKeyEnable();
    }

    public void setKeyEnable(boolean height) {
        // Passes 0L as the second argument, as onPause does, rather than the 600L used by
        // onResume.
        ActionSheetDialog.getInstance().setKeyEnable(height, 0L);
    }

    public int getSurveyResState() {
        return ActionSheetDialog.getInstance().getSurveyResState();
    }

    public String getDefaultFeeInfo() {
        return ActionSheetDialog.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int payClass) {
        return ActionSheetDialog.getInstance().getDefaultFeeItem(payClass);
    }

    public String getFeeInfoByType(int payClass) {
        return ActionSheetDialog.getInstance().getFeeInfoByType(payClass);
    }

    public String getFeeItemByTypeAndId(int payId, int payClass) {
        return ActionSheetDialog.getInstance().getFeeItemByTypeAndId(payId, payClass);
    }

    public int getQuestionResState() {
        return ActionSheetDialog.getInstance().getQuestionResState();
    }

    public int getIsHarmonyOs() {
        return ActionSheetDialog.getInstance().getIsHarmonyOs();
    }

    public void getGameNoticeConfig() {
        ActionSheetDialog.getInstance().getGameNoticeConfig();
    }

    public void getLoginNoticeConfig() {
        ActionSheetDialog.getInstance().getLoginNoticeConfig();
    }

    public void getQuestionWinConfig() {
        ActionSheetDialog.getInstance().getQuestionWinConfig();
    }

    public void getSurveyWinConfig() {
        ActionSheetDialog.getInstance().getSurveyWinConfig();
    }

    public void gameSystemLogin(String userId, String userName, String nickName, String photoUrl,
                                int iType, int area, int objType, int objCoin,
                                HashMap<String, String> callInfo, String channelId, String taskCode, String signed) {
        // Login-family calls pass 1001 as the first argument, queries pass 1002 and reports pass
        // 2001. This overload fills the slots after the id with userName, nickName and photoUrl,
        // while the other 1001 overloads pass "" as the id and fill those slots with nickName,
        // photoUrl and txt.
        ActionSheetDialog.getInstance().gameSystemLogin(1001, userId, userName, nickName, photoUrl, iType, area, objType, objCoin, callInfo, channelId, taskCode, signed);
    }

    public void gameSystemLogin(String nickName, String photoUrl, String txt, int iType,
                                int area, int objType, int objCoin, HashMap<String, String> callInfo,
                                String channelId, String taskCode, String signed) {
        // Sends the same values as gameSystemRegister below; the two overloads that follow differ
        // only in whether callInfo is a map or a string.
        ActionSheetDialog.getInstance().gameSystemLogin(1001, "", nickName, photoUrl, txt, iType, area, objType, objCoin, callInfo, channelId, taskCode, signed);
    }

    public void gameSystemLogin(String nickName, String photoUrl, String txt, int iType,
                                int area, int objType, int objCoin, String callInfo,
                                String channelId, String taskCode, String signed) {
        ActionSheetDialog.getInstance().gameSystemLogin(1001, "", nickName, photoUrl, txt, iType, area, objType, objCoin, callInfo, channelId, taskCode, signed);
    }

    public void gameSystemQuery(String userId, String nickName, String photoUrl, String txt,
                                int iType, int area, int objType, int objCoin,
                                HashMap<String, String> callInfo, String channelId,
                                String taskCode, String signed) {
        ActionSheetDialog.getInstance().gameSystemLogin(1002, userId, nickName, photoUrl, txt, iType, area, objType, objCoin, callInfo, channelId, taskCode, signed);
    }

    public void gameSystemQuery(String userId, String nickName, String photoUrl, String txt,
                                int iType, int area, int objType, int objCoin,
                                String callInfo, String channelId, String taskCode,
                                String signed) {
        ActionSheetDialog.getInstance().gameSystemLogin(1002, userId, nickName, photoUrl, txt, iType, area, objType, objCoin, callInfo, channelId, taskCode, signed);
    }

    public void gameSystemQuery(String userId) {
        // Queries by userId alone. It fills the string slots with "" and the int slots with 0,
        // which selects the singleton overload that takes callInfo as a String.
        ActionSheetDialog.getInstance().gameSystemLogin(1002, userId, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void gameSystemBind(String userId, String userName, String nickName, String photoUrl,
                               String pageId, int uid) {
        ActionSheetDialog.getInstance().gameSystemBind(userId, userName, nickName, photoUrl, pageId, uid);
    }

    public void gameSystemRegister(String nickName, String photoUrl, String txt, int iType,
                                   int area, int objType, int objCoin, HashMap<String, String> callInfo,
                                   String channelId, String taskCode, String signed) {
        // Builds exactly the same 1001 call as the second gameSystemLogin overload.
        ActionSheetDialog.getInstance().gameSystemLogin(1001, "", nickName, photoUrl, txt, iType, area, objType, objCoin, callInfo, channelId, taskCode, signed);
    }

    public void gameSystemReport(String userId, int objId, int objType, int objCoin, HashMap<String, String> callInfo,
                                 String taskCode, String signed) {
        // Report calls pass 2001 as the first argument; the HashMap and String callInfo overloads
        // otherwise match.
        ActionSheetDialog.getInstance().gameSystemReport(2001, userId, objId, objType, objCoin, callInfo, taskCode, signed);
    }

    public void gameSystemReport(String userId, int objId, int objType, int objCoin, String callInfo,
                                 String taskCode, String signed) {
        ActionSheetDialog.getInstance().gameSystemReport(2001, userId, objId, objType, objCoin, callInfo, taskCode, signed);
    }

    public void applicationExit() {
        // Posted to the main thread; this is separate from the exit callback that destroys the
        // Unity player.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().applicationExit();
            }
        });
    }

    public void setGameSystemUrl(String serverUrl) {
        // Supplies a decoded default for the domain; the two-argument overload takes the domain
        // from the caller.
        ActionSheetDialog.getInstance().setGameSystemUrl(serverUrl, AltStringDecoder.decode(new byte[]{}, 2));
    }

    public void setGameSystemUrl(String serverUrl, String domain) {
        ActionSheetDialog.getInstance().setGameSystemUrl(serverUrl, domain);
    }

    public void updateADCfg() {
        ActionSheetDialog.getInstance().updateADCfg();
    }

    public void closeAccount() {
        // Posted to the main thread, like the other calls here that may open UI.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().closeAccount();
            }
        });
    }

    public void sumbitRankData(final String rankKey, final int value, final int rankIsIntType, final int rankOrderType, final int noFilter) {
        // All five values are forwarded in order from the posted task.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().sumbitRankData(rankKey, value, rankIsIntType, rankOrderType, noFilter);
            }
        });
    }

    public void getLostOrderData() {
        // The V3 method below has the same shape; each form calls its own singleton method.
        ActionSheetDialog.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        ActionSheetDialog.getInstance().getLostOrderDataV3();
    }

    public void openMarket(final String market) {
        // Posted to the main thread; openMarketPlus and openMiniProgram follow the same pattern
        // with extra arguments.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openMarket(market);
            }
        });
    }

    public void openMarketPlus(final String market, final String pkgName) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openMarketPlus(market, pkgName);
            }
        });
    }

    public void openMiniProgram(final String username, final String path) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openMiniProgram(username, path);
            }
        });
    }

    public void openClientCenter(String appId, String account, boolean showOrder) {
        // Unlike most open* calls, this one runs on the caller's thread.
        ActionSheetDialog.getInstance().openClientCenter(appId, account, showOrder);
    }

    public void openIntegralActivity() {
        ActionSheetDialog.getInstance().openIntegralActivity();
    }

    public void openNewIntegralActivity(String data) {
        ActionSheetDialog.getInstance().openNewIntegralActivity(data);
    }

    public void openNewIntegralActivityV3(String data) {
        ActionSheetDialog.getInstance().openNewIntegralActivityV3(data);
    }

    public void OpenWebGLGame(String data) {
        // Forwards the data unchanged and on the caller's thread.
        ActionSheetDialog.getInstance().OpenWebGLGame(data);
    }

    public void getProdouctData() {
        ActionSheetDialog.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        ActionSheetDialog.getInstance().getProdouctDataV3();
    }

    public void reportBalance(int balance, int obj) {
        ActionSheetDialog.getInstance().reportBalance(balance, obj);
    }

    public void openQuestionH5(String openId) {
        ActionSheetDialog.getInstance().openQuestionH5(openId);
    }

    public void openQuestionnaire(String data) {
        ActionSheetDialog.getInstance().openQuestionnaire(data);
    }

    public void openSurveyH5(String obj) {
        ActionSheetDialog.getInstance().openSurveyH5(obj);
    }

    public void reportAbTestAction(String abcode) {
        ActionSheetDialog.getInstance().reportAbTestAction(abcode);
    }

    public void getChatList() {
        ActionSheetDialog.getInstance().getChatList();
    }

    public void setConsumeOrderSwitch(boolean enable) {
        ActionSheetDialog.getInstance().setConsumeOrderSwitch(enable);
    }

    public void getUnshippedOrderListInThread() {
        ActionSheetDialog.getInstance().getUnshippedOrderListInThread();
    }

    public String getUnshippedOrderList() {
        // Synchronous variant that returns the list text; getUnshippedOrderListInThread above
        // returns nothing.
        return ActionSheetDialog.getInstance().getUnshippedOrderList();
    }

    public String consumePayOrder(String orderId) {
        // Returns the singleton's result text for the given order id.
        return ActionSheetDialog.getInstance().consumePayOrder(orderId);
    }

    public void showPayFailDialog() {
        ActionSheetDialog.getInstance().showPayFailDialog();
    }

    public void replenishmentPayOrder() {
        ActionSheetDialog.getInstance().replenishmentPayOrder();
    }

    public void kafkaReport(int type, String data) {
        // The type and data are forwarded unchanged.
        ActionSheetDialog.getInstance().kafkaReport(type, data);
    }

    public String getLsn() {
        return ActionSheetDialog.getInstance().getLsn();
    }

    public void reportUserGameInfo(String userID, String serverID, int lvl, String extraData,String key,String sign,int signType,int ts,String netInfo) {
        ActionSheetDialog.getInstance().reportUserGameInfo(userID, serverID, lvl, extraData,key,sign,signType,ts,netInfo);
    }

    public String getCity() {
        return ActionSheetDialog.getInstance().getCity();
    }

    public void notifyNotification(final int timeSeconds, final String txt, final long groupId, final int uid, final HashMap<String, String> callInfo) {
        // Posted to the main thread with callInfo captured by reference, so changes the caller
        // makes before the task runs are seen.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().notifyNotification(timeSeconds, txt, groupId, uid, callInfo);
            }
        });
    }

    public boolean openNotificationSettings() {
        // Returns the singleton's boolean on the caller's thread.
        return ActionSheetDialog.getInstance().openNotificationSettings();
    }

    public void setDebug(boolean enable) {
        ActionSheetDialog.getInstance().setDebug(enable);
    }

    public void d(String tag, String msg) {
        ActionSheetDialog.getInstance().d(tag, msg);
    }

    public void downloadApp(String url) {
        ActionSheetDialog.getInstance().downloadApp(url);
    }

    public String getAdPositionParam(String adKey, String param) {
        // Looks up a per-position parameter synchronously.
        return ActionSheetDialog.getInstance().getAdPositionParam(adKey, param);
    }

    public void TJCustomEvent(String eventId) {
        ActionSheetDialog.getInstance().TJCustomEvent(eventId);
    }

    public void TJCustomEvent(String userId, String appId) {
        ActionSheetDialog.getInstance().TJCustomEvent(userId, appId);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> hashMap) {
        // Map overload of the custom event; TJEventValue(String, String, int) also ends here when
        // msgType is -1.
        ActionSheetDialog.getInstance().TJCustomEvent(eventId, hashMap);
    }

    public void TJEventValue(String eventId, HashMap<String, String> hashMap, int value) {
        ActionSheetDialog.getInstance().TJEventValue(eventId, hashMap, value);
    }

    // a value of -1 reports a custom event instead of an event value
    public void TJEventValue(String extra, String channel, int msgType) {
        // An empty or null channel reports nothing at all. Otherwise each top-level key becomes a
        // string entry, skipping empty keys. For example, channel {"a":"1"} with msgType 5 calls
        // TJEventValue(extra, {a=1}, 5). Any parsing error is printed and nothing is reported.
        try {
            if (!TextUtils.isEmpty(channel)) {
                HashMap<String, String> hashMap = new HashMap<>();
                JSONObject jsonObject = new JSONObject(channel);
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next().toString();
                    String value = jsonObject.getString(next);
                    if (!TextUtils.isEmpty(next)) {
                        hashMap.put(next, value);
                    }
                }
                if (msgType == -1) {
                    ActionSheetDialog.getInstance().TJCustomEvent(extra, hashMap);
                } else {
                    ActionSheetDialog.getInstance().TJEventValue(extra, hashMap, msgType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJPay(String pay, String product, int count) {
        // Both strings go through Double.parseDouble, so a non-numeric value throws
        // NumberFormatException and a null throws NullPointerException back to the caller; nothing
        // is caught here.
        ActionSheetDialog.getInstance().TJPay(Double.parseDouble(pay), Double.parseDouble(product), count);
    }

    public void TJPayAndBuy(String total, String orderType, int count, String orderId, int channelId) {
        // total and the fourth string are parsed with Double.parseDouble, so "6.5" and "123"
        // become 6.5 and 123.0 before they are forwarded; a non-numeric string throws to the
        // caller.
        ActionSheetDialog.getInstance().TJPayAndBuy(Double.parseDouble(total), orderType, count, Double.parseDouble(orderId), channelId);
    }

    public void TJPayAndBuy(double total, String orderType, int count, double price, int channelId) {
        ActionSheetDialog.getInstance().TJPayAndBuy(total, orderType, count, price, channelId);
    }

    public void TJPayCharge(String orderId, int money, int channelId) {
        // Fills the pay-type argument from the singleton's default pay type, read at call time.
        ActionSheetDialog.getInstance().reportPayResult(orderId, ActionSheetDialog.getInstance().getDefaultPayType(), money, channelId);
    }

    public void TJBuy(String userId, int payId, double objType) {
        // Forwards to the singleton's buy; the next few TJ methods likewise map onto use, bonus,
        // profileSignIn and profileSignOff.
        ActionSheetDialog.getInstance().buy(userId, payId, objType);
    }

    public void TJUse(String objType, int objId, double obj) {
        ActionSheetDialog.getInstance().use(objType, objId, obj);
    }

    public void TJPay(double userId, double appId, int channelId) {
        ActionSheetDialog.getInstance().TJPay(userId, appId, channelId);
    }

    public void TJChargeResult(String orderId) {
        ActionSheetDialog.getInstance().TJChargeResult(orderId);
    }

    public void TJBonus(String orderId, int userId, double appId, int objType) {
        ActionSheetDialog.getInstance().bonus(orderId, userId, appId, objType);
    }

    public void TJBonus(double userId, int appId) {
        ActionSheetDialog.getInstance().bonus(userId, appId);
    }

    public void TJProfileSignIn(String userId, String appId) {
        ActionSheetDialog.getInstance().profileSignIn(userId, appId);
    }

    public void TJProfileSignOff() {
        ActionSheetDialog.getInstance().profileSignOff();
    }

    public void openFeedback() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread; the one- and two-argument openFeedback overloads
                // follow the same pattern.
                ActionSheetDialog.getInstance().openFeedback();
            }
        });
    }

    public void setAuthForceClose(boolean flag) {
        ActionSheetDialog.getInstance().setAuthForceClose(flag);
    }

    public void setDomainType(int type) {
        ActionSheetDialog.getInstance().setDomainType(type);
    }

    public void setTrackArtifact(String code) {
        ActionSheetDialog.getInstance().setTrackArtifact(code);
    }

    public void openFeedback(String title) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openFeedback(title);
            }
        });
    }

    public void openFeedback(String title, String code) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().openFeedback(title, code);
            }
        });
    }

    public int getNetState() {
        // Synchronous getter.
        return ActionSheetDialog.getInstance().getNetState();
    }

    public void getBlackConfig(String json) {
        ActionSheetDialog.getInstance().getBlackConfig(json);
    }

    public void pullLaunchAppList(String json) {
        ActionSheetDialog.getInstance().pullLaunchAppList(json);
    }

    public void setSceneName(String name) {
        ActionSheetDialog.getInstance().setSceneName(name);
    }

    public void setAccountId(String id) {
        ActionSheetDialog.getInstance().setAccountId(id);
    }

    public void setCommonParameter(String value) {
        ActionSheetDialog.getInstance().setCommonParameter(value);
    }

    public void setTjParameter(String value) {
        ActionSheetDialog.getInstance().setTjParameter(value);
    }

    public boolean getAuditSwitch() {
        return ActionSheetDialog.getInstance().getAuditSwitch();
    }

    public String getCustomSwitch(String key) {
        return ActionSheetDialog.getInstance().getCustomSwitch(key);
    }

    public String getRedPacketSwitch() {
        return ActionSheetDialog.getInstance().getRedPacketSwitch();
    }

    public void onPageStart(final String pageName) {
        // Posted so that page start and end reach the singleton from the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().onPageStart(pageName);
            }
        });
    }

    public void onPageEnd(final String pageName) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void getUserSysInfo(final String infoKey) {
        ActionSheetDialog.getInstance().getUserSysInfo(infoKey);
    }

    public void gameHolidays() {
        ActionSheetDialog.getInstance().gameHolidays();
    }

    public int getHideAdFlag() {
        return ActionSheetDialog.getInstance().getHideAdFlag();
    }

    public void initGameConfig(int len) {
        ActionSheetDialog.getInstance().initGameConfig(len);
    }

    public int getMarketType() {
        return ActionSheetDialog.getInstance().getMarketType();
    }

    public boolean isExistModule(final String moduleName) {
        // Goes through the gameManager field rather than getInstance(), so it depends on init()
        // having run.
        return gameManager.isExistModule(moduleName);
    }

    public int authState() {
        return ActionSheetDialog.getInstance().authState();
    }

    public void setHideAdFlag(int obj) {
        ActionSheetDialog.getInstance().setHideAdFlag(obj);
    }

    public String getPkgName() {
        return ActionSheetDialog.getInstance().getPkgName();
    }

    public String getAppid() {
        return ActionSheetDialog.getInstance().getAppid();
    }

    public String getPrjid() {
        return ActionSheetDialog.getInstance().getPrjid();
    }

    public String getDnid() {
        return ActionSheetDialog.getInstance().getDnid();
    }

    public String getChannel() {
        return ActionSheetDialog.getInstance().getChannel();
    }

    public String getAppKey() {
        return ActionSheetDialog.getInstance().getAppKey();
    }

    public String getVerName() {
        return ActionSheetDialog.getInstance().getVerName();
    }

    public String getIp() {
        return ActionSheetDialog.getInstance().getIp();
    }

    public void getHbGroupMsg(int count, String txt) {
        ActionSheetDialog.getInstance().getHbGroupMsg(count, txt);
    }

    public void setLogFlag(boolean log) {
        ActionSheetDialog.getInstance().setLogFlag(log);
    }

    public int getGiftCtrlFlagUse(int obj) {
        return ActionSheetDialog.getInstance().getGiftCtrlFlagUse(obj);
    }

    public void setALiYunUpData(String data) {
        ActionSheetDialog.getInstance().setALiYunUpData(data);
    }

    public void setNodeInfo(String key) {
        ActionSheetDialog.getInstance().setNodeInfo(key);
    }

    public int getMusicVolume() {
        // This getter and those around it return the singleton's values directly on the caller's
        // thread.
        return ActionSheetDialog.getInstance().getMusicVolume();
    }

    public String getSubChannel() {
        return ActionSheetDialog.getInstance().getSubChannel();
    }

    public String getXyxConfigString() {
        return ActionSheetDialog.getInstance().getXyxConfigString();
    }

    public String getConfigValue(String key) {
        return ActionSheetDialog.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return ActionSheetDialog.getInstance().getConfigVigameValue(key);
    }

    public int getCurBatteryLev() {
        return ActionSheetDialog.getInstance().getCurBatteryLev();
    }

    public String getSignature() {
        return ActionSheetDialog.getInstance().getSignature();
    }

    public String getImei() {
        return ActionSheetDialog.getInstance().getImei();
    }

    public String getImsi() {
        return ActionSheetDialog.getInstance().getImsi();
    }

    public String getOaid() {
        return ActionSheetDialog.getInstance().getOaid();
    }

    public String getLaunchOption() {
        return ActionSheetDialog.getInstance().getLaunchOption();
    }

    public String getBuyChannel() {
        return ActionSheetDialog.getInstance().getBuyChannel();
    }

    public void xyxAdClickExposure(boolean successed, String adId) {
        ActionSheetDialog.getInstance().xyxAdClickExposure(successed, adId);
    }

    public void getMailConfig(String json) {
        ActionSheetDialog.getInstance().getMailConfig(json);
    }

    public void getDhmInfo(String payType) {
        ActionSheetDialog.getInstance().getDhmInfo(payType);
    }

    public int getBannerHeight(String adType) {
        return ActionSheetDialog.getInstance().getBannerHeight(adType);
    }

    public long getElapsedRealtime() {
        return ActionSheetDialog.getInstance().getElapsedRealtime();
    }

    public void openDB() {
        ActionSheetDialog.getInstance().openDB();
    }

    public boolean getConsumeOrderSwitch() {
        return ActionSheetDialog.getInstance().getConsumeOrderSwitch();
    }

    public String getAutoNodeInfo() {
        return ActionSheetDialog.getInstance().getAutoNodeInfo();
    }

    public String nativeGetConfigString() {
        return ActionSheetDialog.getInstance().nativeGetConfigString();
    }

    public boolean isPatch() {
        return ActionSheetDialog.getInstance().isPatch();
    }

    public boolean isSupportSocialAgent(int type) {
        return ActionSheetDialog.getInstance().isSupportSocialAgent(type);
    }

    public boolean isSupportExit() {
        return ActionSheetDialog.getInstance().isSupportExit();
    }

    public boolean isAdTypeExist(String type) {
        return ActionSheetDialog.getInstance().isAdTypeExist(type);
    }

    public String getTasksActvitys() {
        return ActionSheetDialog.getInstance().getTasksActvitys();
    }

    public boolean isPayReady() {
        return ActionSheetDialog.getInstance().isPayReady();
    }

    public boolean isBillingPointExist(String point) {
        return ActionSheetDialog.getInstance().isBillingPointExist(point);
    }

    public boolean redeemEnable() {
        return ActionSheetDialog.getInstance().redeemEnable();
    }

    public String getUpdateInfo() {
        return ActionSheetDialog.getInstance().getUpdateInfo();
    }

    public String getOpenGLVersion() {
        return ActionSheetDialog.getInstance().getOpenGLVersion();
    }

    public void setGameName(String name) {
        ActionSheetDialog.getInstance().setGameName(name);
    }

    public void showMsgAD(String txt, String extra) {
        ActionSheetDialog.getInstance().showMsgAD(txt, extra);
    }

    public void hideUpdateWin() {
        ActionSheetDialog.getInstance().hideUpdateWin();
    }

    public void getVerForNet() {
        ActionSheetDialog.getInstance().getVerForNet();
    }

    public void getSurveyVerForNet() {
        ActionSheetDialog.getInstance().getSurveyVerForNet();
    }

    public void getReportUserData() {
        ActionSheetDialog.getInstance().getReportUserData();
    }

    public void reportUserData(String level) {
        ActionSheetDialog.getInstance().reportUserData(level);
    }

    public void pvpLogin(String code, String coins, String money) {
        ActionSheetDialog.getInstance().pvpLogin(code, coins, money);
    }

    public void pvpReceiveAward(String level) {
        ActionSheetDialog.getInstance().pvpReceiveAward(level);
    }

    public void pvpWithDraw(String code) {
        ActionSheetDialog.getInstance().pvpWithDraw(code);
    }

    public void pvpWithDrawList(int page, int limit) {
        ActionSheetDialog.getInstance().pvpWithDrawList(page, limit);
    }

    public void pvpAdReport(int type) {
        ActionSheetDialog.getInstance().pvpAdReport(type);
    }

    public void pvpBindWX(String id, String token, String code) {
        ActionSheetDialog.getInstance().pvpBindWX(id, token, code);
    }

    public void pvpGameStart(String name) {
        ActionSheetDialog.getInstance().pvpGameStart(name);
    }

    public void pvpTicketReport(int pay, int onlineCount) {
        ActionSheetDialog.getInstance().pvpTicketReport(pay, onlineCount);
    }

    public String getAppName() {
        return ActionSheetDialog.getInstance().getAppName();
    }

    public String getBuyUserId() {
        return ActionSheetDialog.getInstance().getBuyUserId();
    }

    public String getWifiSSID() {
        return ActionSheetDialog.getInstance().getWifiSSID();
    }

    public String getUuid() {
        return ActionSheetDialog.getInstance().getUuid();
    }

    public String getCLsn() {
        return ActionSheetDialog.getInstance().getCLsn();
    }

    public String getHostUrl(String devHost, String betaHost) {
        return ActionSheetDialog.getInstance().getHostUrl(devHost, betaHost);
    }

    public String wordFilter(String json) {
        return ActionSheetDialog.getInstance().wordFilter(json);
    }

    public String getNativeData(String key) {
        return ActionSheetDialog.getInstance().getNativeData(key);
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        // The reflection exceptions declared by the singleton are not caught here and propagate to
        // the caller; getScreenSafeRect below does the same.
        return ActionSheetDialog.getInstance().checkHasCutout();
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return ActionSheetDialog.getInstance().getScreenSafeRect();
    }

    public boolean CDKeyIsSupport() {
        return ActionSheetDialog.getInstance().CDKeyIsSupport();
    }

    public void ClearPayList(int payId) {
        // Removes only the first matching payId and then stops, so [3, 5, 3] with payId 3 becomes
        // [5, 3]. A payId that is not present leaves the list unchanged.
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i).intValue() == payId) {
                payList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeIdList(String tradeId) {
        // Matches on substring, removing the first entry whose text contains tradeId anywhere,
        // including the joined payId part. An empty tradeId therefore matches the first entry.
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeInfoList(String tradeId) {
        // Uses the same first-substring-match rule as ClearTradeIdList, applied to the entries
        // that also carry the message.
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    public String[] GetLostTradeIdList() {
        // Returns a new array filled from the list at call time, logging each entry at error
        // level; later changes to the list do not affect the returned array.
        String[] result = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 116) + tradeList.get(i));
            result[i] = tradeList.get(i);
        }
        return result;
    }

    public String[] GetLostTradeInfoList() {
        // Returns a snapshot array of the info entries at call time.
        String[] result = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            result[i] = tradeInfoList.get(i);
        }
        return result;
    }

    public int[] GetPayList() {
        // Unboxes each payId into a new int array, so the caller receives a copy in arrival order.
        int[] result = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            result[i] = payList.get(i).intValue();
        }
        return result;
    }

    // successful payments are also kept in the lists above until the game clears them
    public void PayResultCallUnity(String state, int payId, String msg, String tradeId) {
        // state is compared with three decoded values. Only the first one also records the payment
        // in all three lists; the other two build a result without recording; an unmatched state
        // keeps the decoded default. With payId 7, msg m and tradeId t, the first branch sends 7 +
        // joiner + m + joiner + t.
        String result = StringDecoder.decode(new byte[]{}, 129);
        if (state.equals(StringDecoder.decode(new byte[]{}, 87))) {
            payList.add(Integer.valueOf(payId));
            tradeList.add(tradeId + StringDecoder.decode(new byte[]{}, 151) + payId);
            tradeInfoList.add(tradeId + StringDecoder.decode(new byte[]{}, 219) + payId
                    + AltStringDecoder.decode(new byte[]{}, 117) + msg);
            Log.e(TAG, AltStringDecoder.decode(new byte[]{}, 98) + tradeId
                    + AltStringDecoder.decode(new byte[]{}, 212) + payId
                    + StringDecoder.decode(new byte[]{}, 84) + msg);
            result = payId + AltStringDecoder.decode(new byte[]{}, 207) + msg;
        } else if (state.equals(AltStringDecoder.decode(new byte[]{}, 188))) {
            result = payId + StringDecoder.decode(new byte[]{}, 189) + msg;
        } else if (state.equals(AltStringDecoder.decode(new byte[]{}, 131))) {
            result = payId + StringDecoder.decode(new byte[]{}, 93) + msg;
        }
        // Every branch, including an unmatched state, appends decoded text and tradeId, so the
        // game always receives the trade id.
        String message = result + AltStringDecoder.decode(new byte[]{}, 65) + tradeId;
        Log.e(TAG, StringDecoder.decode(new byte[]{}, 152) + message);
        UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 165), AltStringDecoder.decode(new byte[]{}, 234), message);
    }

    // invisible tap area; five taps within two seconds open a debug panel loaded by reflection
    public void test() {
        // A transparent FrameLayout added on top of the content receives these taps without
        // drawing anything.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                long currentTimeMillis = System.currentTimeMillis();
                // Taps at 0, 500, 1000, 1500 and 1900 ms: the first one restarts the window with
                // clickTime 1, the next four raise it to 5, and the fifth opens the panel and
                // resets both counters. A tap at 2100 ms instead of 1900 ms would restart the
                // count at 1.
                if (currentTimeMillis - clickStartTime < 2000L) {
                    clickTime++;
                    if (clickTime >= 5) {
                        clickTime = 0;
                        clickStartTime = 0L;
                        LogHelper.logDebug(TAG, AltStringDecoder.decode(new byte[]{}, 238));
                        // The class name comes from ConfigStore under a decoded key and is created
                        // through its public no-argument constructor. The method name comes from
                        // config with a decoded default, and a second decoded name is used if that
                        // is empty. getMethod finds only a public method taking one Activity
                        // parameter, which receives this activity. Any failure, including a null
                        // class name, is logged and the game continues.
                        String str = ConfigStore.getDefault().getString(AltStringDecoder.decode(new byte[]{}, 195));
                        LogHelper.logDebug(TAG, StringDecoder.decode(new byte[]{}, 113) + str);
                        try {
                            Class<?> clazz = Class.forName(str);
                            Object instance = clazz.newInstance();
                            Class[] arrayOfClass = new Class[1];
                            arrayOfClass[0] = Activity.class;
                            Object[] arrayOfObject = new Object[1];
                            arrayOfObject[0] = GameActivity.this;
                            String func = ConfigStore.getDefault().getStringOrDefault(StringDecoder.decode(new byte[]{}, 213),
                                    AltStringDecoder.decode(new byte[]{}, 52));
                            if (TextUtils.isEmpty(func))
                                func = AltStringDecoder.decode(new byte[]{}, 103);
                            Method method = clazz.getMethod(func, arrayOfClass);
                            method.invoke(instance, arrayOfObject);
                        } catch (Exception exception) {
                            LogHelper.logDebug(TAG, AltStringDecoder.decode(new byte[]{}, 190) + exception.toString());
                        }
                    }
                } else {
                    clickTime = 1;
                    clickStartTime = currentTimeMillis;
                }
                LogHelper.logDebug(TAG, StringDecoder.decode(new byte[]{}, 44) + clickTime);
            }
        });
        // The tap area is 10 dp wide and 60 dp tall, anchored to the top-right corner over the
        // Unity view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dp(this, 10.0f), DisplayUtils.dp(this, 60.0f));
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addContentView(frameLayout, layoutParams);
    }

    /**
     * Runs on the main thread and dispatches on hook type. The args are cast by position, so each
     * poster must put exactly the boxed types that its case reads, or a ClassCastException is
     * thrown inside the subscriber. Types 1 and 2 share a handler; 10, 19 and any unknown types
     * fall into the default case and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ActivityStartHook hook) {
        if (hook == null) {
            return;
        }
        Object[] args = hook.getArgs();
        switch (hook.getType()) {
            case 0:
                loginResultCallUnity((boolean)args[0]);
                break;
            case 1:
                getUserInfoResultCallUnity((boolean)args[0],(String)args[1]);
                break;
            case 2:
                getUserInfoResultCallUnity((boolean)args[0],(String)args[1]);
                break;
            case 3:
                requestPushInfoCallUnity((boolean)args[0]);
                break;
            case 4:
                requestGameParamCallUnity((String)args[0],(int)args[1]);
                break;
            case 5:
                requestCashInfoCallUnity((int)args[0],(int)args[1],(String)args[2]);
                break;
            case 6:
                requestIntegralDataCallUnity((String)args[0],(String)args[1]);
                break;
            case 7:
                requestNetCashInfoCallUnity((int)args[0],(String)args[1],(String)args[2]);
                break;
            case 8:
                requestInviteInfoCallUnity((int)args[0],(String)args[1],(String)args[2]);
                break;
            case 9:
                requestGetSceneNameCallUnity();
                break;
            case 11:
                PayResultCallUnity((String) args[0], (int) args[1], (String)args[2], (String)args[3]);
                break;
            case 12:
                requestHbGroupInfoCallUnity((int)args[0],(String)args[1],(String)args[2]);
                break;
            case 13:
                requestQuestionCallUnity((String)args[0],(String)args[1]);
                break;
            case 14:
                requestCDKeyCallUnity((String)args[0],(String)args[1],(String)args[2]);
                break;
            case 15:
                requestPvpInfoCallUnity((int)args[0],(String)args[1],(String)args[2]);
                break;
            case 16:
                requestSurveyCallUnity((String)args[0],(String)args[1]);
                break;
            case 17:
                requestApkUpdateCallUnity((String)args[0]);
                break;
            case 18:
                requestGetNodeInfoCallUnity();
                break;
            case 20:
                onAdStart((boolean) args[0],(String)args[1]);
                break;
            case 21:
                msgAdResultCall((String)args[0]);
                break;
            case 22:
                openWxCustomerResultCallUnity((String)args[0],(String)args[1]);
                break;
            case 23:
                reportUserDataCallUnity((String)args[0],(int) args[1],(String)args[2]);
                break;
            case 24:
                authCertifyCallUnity((String)args[0]);
                break;
            case 25:
                coolSplashCallUnity((String)args[0],(String)args[1]);
                break;
            case 26:
                unshippedCallUnity((String)args[0],(String)args[1]);
                break;
            case 27:
                questionnaireUnity((boolean)args[0]);
                break;
            case 28:
                accountLevelUnity((String)args[0]);
                break;
            default:
                break;
        }
    }

    /**
     * Checks three decoded markers in order and stops at the first one found. The message is split
     * with String.split, which treats its argument as a regular expression, and element [1] is
     * taken, so a matched message must split into at least two parts. The second and third
     * branches add decoded prefixes before sending; null or empty messages match nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String message) {
        if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 14))) {
            String value = message.split(StringDecoder.decode(new byte[]{}, 157))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 33), value);
        } else if (!TextUtils.isEmpty(message) && message.contains(AltStringDecoder.decode(new byte[]{}, 190))) {
            String value = message.split(AltStringDecoder.decode(new byte[]{}, 68))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 237), AltStringDecoder.decode(new byte[]{}, 240),
                    StringDecoder.decode(new byte[]{}, 224) + value);
        } else if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 194))) {
            String value = message.split(StringDecoder.decode(new byte[]{}, 117))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 211),
                    StringDecoder.decode(new byte[]{}, 87) + value);
        }
    }

    public void unshippedCallUnity(String result, String orderList) {
        // Reached from type 26. The Unity payload is decoded text, then result, decoded text, then
        // the order list.
        LogHelper.logDebugDetail(TAG, AltStringDecoder.decode(new byte[]{}, 60) + result + StringDecoder.decode(new byte[]{}, 232) + orderList);
        UnityPlayer.UnitySendMessage(AltStringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 12) + result + AltStringDecoder.decode(new byte[]{}, 111) + orderList);
    }

    public void reportUserDataCallUnity(String result, int code, String msg) {
        // Reached from type 23. Code 0 chooses one decoded status and any other code chooses the
        // other, and the parts are joined with "#" as result#status#msg.
        LogHelper.logDebugDetail(TAG, msg);
        String result2 = code == 0 ? StringDecoder.decode(new byte[]{}, 130) : AltStringDecoder.decode(new byte[]{}, 162);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 249), AltStringDecoder.decode(new byte[]{}, 10), result + "#" + result2 + "#" + msg);
    }

    // reports the auth result to Unity; a parse error or any other failure still reports, the latter is rethrown
    public void authCertifyCallUnity(String authJson) {
        // code starts at 1 and age at 0. code is read only when its key is present, and age only
        // when code is 0 and a payload is present; that payload is decoded by PayloadDecoder and
        // then parsed as JSON. A JSONException sends code as read so far with age 0. For example,
        // code 0 with age 20 sends code, decoded text, the raw JSON, decoded text and 20.
        LogHelper.logDebugDetail(TAG, authJson);
        if (!TextUtils.isEmpty(authJson)) {
            int code = 1;
            int age = 0;
            boolean parsed;
            try {
                try {
                    JSONObject json = new JSONObject(authJson);
                    if (json.has(AltStringDecoder.decode(new byte[]{}, 231))) {
                        code = json.getInt(StringDecoder.decode(new byte[]{}, 38));
                        if (code == 0 && json.has(StringDecoder.decode(new byte[]{}, 99))) {
                            String infoStr = PayloadDecoder.decode(json.getString(AltStringDecoder.decode(new byte[]{}, 7)));
                            JSONObject info = new JSONObject(infoStr);
                            if (info.has(AltStringDecoder.decode(new byte[]{}, 83))) {
                                age = info.getInt(StringDecoder.decode(new byte[]{}, 196));
                            }
                        }
                    }
                    parsed = true;
                } catch (JSONException e) {
                    parsed = false;
                }
                // Only the JSON-failure path logs here; the Unity message for it is sent after the
                // outer try.
                if (!parsed) {
                    LogHelper.logDebugDetail(TAG, AltStringDecoder.decode(new byte[]{}, 244));
                }
            } catch (Throwable t) {
                // For any other failure the game still receives a message with age "0", and the
                // throwable is then rethrown to the caller.
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 181), AltStringDecoder.decode(new byte[]{}, 97), code + AltStringDecoder.decode(new byte[]{}, 175) + authJson + StringDecoder.decode(new byte[]{}, 18) + "0");
                throw t;
            }
            if (parsed) {
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 98), AltStringDecoder.decode(new byte[]{}, 68), code + StringDecoder.decode(new byte[]{}, 249) + authJson + AltStringDecoder.decode(new byte[]{}, 211) + age);
            } else {
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 179), AltStringDecoder.decode(new byte[]{}, 212), code + StringDecoder.decode(new byte[]{}, 162) + authJson + StringDecoder.decode(new byte[]{}, 85) + "0");
            }
            return;
        }
        // A null or empty input skips parsing entirely and sends only authJson wrapped in decoded
        // text, with no code or age.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 62), AltStringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 104) + authJson + StringDecoder.decode(new byte[]{}, 187));
    }
}
