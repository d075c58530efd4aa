/*
 * Connects a Unity game to the GameSdk singleton. Unity calls the public methods, and most of them
 * forward straight to GameSdk.getInstance(). Results go back to Unity through
 * UnityPlayer.UnitySendMessage, which carries one string argument. The two login methods instead
 * post an EventMessage on the default EventBus. init() must run before isExistModule(), because
 * only init() sets gameManager and registers it with this activity's lifecycle.
 */
package com.dravalio;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import androidx.lifecycle.LifecycleOwner;

import app.TradeEvent.sdk.ui.bar.UiRegistry;
import app.TradeEvent.util.ActivityLifecycleHelper;
import app.TradeEvent.util.EventMessage;
import app.TradeEvent.util.GameSdk;
import app.TradeEvent.util.export.ExportUtils;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/*
 * 游戏Activity
 */
public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Null until init() assigns the GameSdk singleton. Only isExistModule() reads this field;
     * every other method fetches the singleton itself.
     */
    public GameSdk gameManager;

    /**
     * Built at construction with this activity. It receives forwarded activity results and back
     * presses.
     */
    public ActivityLifecycleHelper gameLifecycle = new ActivityLifecycleHelper(this);

    //回调 登录结果
    public void loginResultCallUnity(boolean success) {
        // Starts as the string for the failure case, so a false result needs no branch and only
        // success replaces it.
        String loginResult = xmStringUtil.getStringFromBytes(new byte[]{}, 203);
        if (success) {
            loginResult = xmStringUtil.getStringFromBytes(new byte[]{}, 229);
        }
        // The target Unity object and method names are strings resolved through xmByteUtil. Unity
        // receives only the chosen result string.
        UnityPlayer.UnitySendMessage(xmByteUtil.getStringFromBytes(new byte[]{}, 172), xmByteUtil.getStringFromBytes(new byte[]{}, 254), loginResult);
    }

    //回调 广告结果
    public void msgAdResultCall(String msg) {
        // Logs the message at error level with a prefix, then forwards msg to Unity unchanged.
        Log.e(xmByteUtil.getStringFromBytes(new byte[]{}, 189), xmByteUtil.getStringFromBytes(new byte[]{}, 223) + msg);
        UnityPlayer.UnitySendMessage(xmStringUtil.getStringFromBytes(new byte[]{}, 192), xmByteUtil.getStringFromBytes(new byte[]{}, 70), msg);
    }

    //回调 用户信息结果
    public void getUserInfoResultCallUnity(boolean success, String info) {
        String getUserInfoResult;
        if (success) {
            // Both branches keep info and append a suffix that depends on success, so Unity can
            // read the outcome from the end of the string.
            getUserInfoResult = info + xmByteUtil.getStringFromBytes(new byte[]{}, 232);
        } else {
            getUserInfoResult = info + xmStringUtil.getStringFromBytes(new byte[]{}, 213);
        }
        // Logs the combined string, the same value that is sent to Unity next.
        Logger.log(xmStringUtil.getStringFromBytes(new byte[]{}, 121), xmStringUtil.getStringFromBytes(new byte[]{}, 20) + getUserInfoResult);
        UnityPlayer.UnitySendMessage(xmByteUtil.getStringFromBytes(new byte[]{}, 166), xmByteUtil.getStringFromBytes(new byte[]{}, 211), getUserInfoResult);
    }

    //回调 广告开始 传 2个参数结果 是否有广告 和 广告类型
    public void onAdStart(boolean result, String type) {
        // Builds one string from the flag, a separator and the type. For example, result false
        // with type "banner" gives "false", then the separator, then "banner". Unity has to split
        // it to get both values.
        String tempString = Boolean.toString(result) + xmByteUtil.getStringFromBytes(new byte[]{}, 58) + type;
        Log.e(xmByteUtil.getStringFromBytes(new byte[]{}, 23), xmByteUtil.getStringFromBytes(new byte[]{}, 174) + tempString);
        UnityPlayer.UnitySendMessage(xmStringUtil.getStringFromBytes(new byte[]{}, 71), xmStringUtil.getStringFromBytes(new byte[]{}, 55), tempString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, then the lifecycle helper gets the same request
        // code, result code and intent.
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // UiRegistry holds these as static fields that may be unset, so each one is null-checked
        // before it is told about the configuration change.
        BarManager barManager = UiRegistry.barManager;
        if (barManager != null) {
            barManager.onConfigChanged();
        }
        ActivityRouter activityRouter = UiRegistry.activityRouter;
        if (activityRouter != null) {
            activityRouter.onConfigChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the platform's default finish-on-back does not
        // happen. The helper's onBackground() runs instead.
        gameLifecycle.onBackground();
    }

    //=========================Native 方法区 | Unity调用native 方法==================

    //  判断当前 广告类型是否存在
    public boolean isAdTypeExist(String adType) {
        // Entry points that Unity calls. Most are thin pass-throughs to the GameSdk singleton and
        // return its answer unchanged.
        return GameSdk.getInstance().isAdTypeExist(adType);
    }

    // 初始化
    public void init() {
        // ExportUtils is set up with this activity before GameSdk gets its context.
        ExportUtils.getInstance().init(this);
        // 配置游戏信息
        gameManager = GameSdk.getInstance();
        gameManager.initContext(this);
        // Adding GameSdk as an observer lets it follow this activity's lifecycle events from this
        // point on.
        getLifecycle().addObserver(gameManager);
    }

    // 隐藏更新窗口
    public void hideUpdateWin() {
        GameSdk.getInstance().hideUpdateWin();
    }

    public void initGameConfig(final int cpsChannel) {
        GameSdk.getInstance().initGameConfig(cpsChannel);
    }

    // 判断模块是否存在
    public boolean isExistModule(String adType) {
        // Reads the gameManager field rather than getInstance(), so calling this before init()
        // throws a NullPointerException.
        return gameManager.isExistModule(adType);
    }

    // 判断广告是否可用 返回值 true有 false没有
    public boolean isAdReady(String adType) {
        return GameSdk.getInstance().isAdReady(adType);
    }

    // 判断广告当前是否在开启关卡内 返回值 true有 false没有
    public boolean isAdBeOpenInLevel(String adType, int level) {
        return GameSdk.getInstance().isAdBeOpenInLevel(adType, level);
    }

    public boolean isSupportExit() {
        return GameSdk.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int pageid) {
        return GameSdk.getInstance().isSupportSocialAgent(pageid);
    }

    public void getVerForNet() {
        GameSdk.getInstance().getVerForNet();
    }

    public void getUserSysInfo(String info) {
        GameSdk.getInstance().getUserSysInfo(info);
    }

    public String getUuid() {
        return GameSdk.getInstance().getUuid();
    }

    public String getVerName() {
        return GameSdk.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return GameSdk.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int type) {
        GameSdk.getInstance().getWeChatInfo(type);
    }

    public String getWifiSSID() {
        return GameSdk.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return GameSdk.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permission) {
        return GameSdk.getInstance().grantedPermission(permission);
    }

    public boolean identityCardVerification(String idCard) {
        return GameSdk.getInstance().identityCardVerification(idCard);
    }

    public void inviteADReport(int count) {
        GameSdk.getInstance().inviteADReport(count);
    }

    public void inviteBindWX(String openId, String nickName, String headUrl, String unionId) {
        GameSdk.getInstance().inviteBindWX(openId, nickName, headUrl, unionId);
    }

    public void inviteGetRankInfo() {
        GameSdk.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        GameSdk.getInstance().inviteLogin();
    }

    public void invitePassReport(int level) {
        GameSdk.getInstance().invitePassReport(level);
    }

    public void inviteShare() {
        GameSdk.getInstance().inviteShare();
    }

    public void inviteVisit() {
        GameSdk.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int id, float amount) {
        GameSdk.getInstance().inviteWithDraw(id, amount);
    }

    public boolean isBillingPointExist(String billingPoint) {
        return GameSdk.getInstance().isBillingPointExist(billingPoint);
    }

    public boolean isMoreGameBtn() {
        return GameSdk.getInstance().isMoreGameBtn();
    }

    public boolean isPayReady() {
        return GameSdk.getInstance().isPayReady();
    }

    public void kafkaReport(int resultNum, String tag) {
        GameSdk.getInstance().kafkaReport(resultNum, tag);
    }

    public void login(int type) {
        // The callback reduces the result to an EventMessage with code 0 and the success flag. The
        // info string is dropped.
        GameSdk.getInstance()
                .login(type, new GameSdk.LoginCallback() {
            @Override
            public void onResult(boolean success, String info) {
                EventBus.getDefault().post(new EventMessage(0, success));
            }
        });
    }

    public void loginAndGetUserInfo(int type) {
        GameSdk.getInstance()
                .loginAndGetUserInfo(type, new GameSdk.LoginCallback() {
            @Override
            public void onResult(boolean success, String info) {
                // Code 2 also carries info, so subscribers get both the outcome and the returned
                // user data.
                EventBus.getDefault().post(new EventMessage(2, success, info));
            }
        });
    }

    public String nativeGetConfigString() {
        return GameSdk.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int coins) {
        GameSdk.getInstance().netCashAwardCoins(coins);
    }

    public void netCashBindAL(String account) {
        GameSdk.getInstance().netCashBindAL(account);
    }

    public void netCashBindWX(String openId, String nickName, String headUrl, String unionId) {
        GameSdk.getInstance().netCashBindWX(openId, nickName, headUrl, unionId);
    }

    public void netCashCustomWithDraw(String type, float amount) {
        GameSdk.getInstance().netCashCustomWithDraw(type, amount);
    }

    public void netCashEnterWallet() {
        GameSdk.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        GameSdk.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String type, String extra, float amount) {
        GameSdk.getInstance().netCashGetNewWithDraw(type, extra, amount);
    }

    public void netCashGetPiggly() {
        GameSdk.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        GameSdk.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String type) {
        GameSdk.getInstance().netCashGetRecordRequire(type);
    }

    public void netCashGetRequireWithDraw(String type, String extra, int amount) {
        GameSdk.getInstance().netCashGetRequireWithDraw(type, extra, amount);
    }

    public void netCashGetUserInfo(String userId, String token) {
        GameSdk.getInstance().netCashGetUserInfo(userId, token);
    }

    public void netCashGetWithDrawConfig() {
        GameSdk.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int id, float amount) {
        // The first argument is a fixed string from xmStringUtil. The caller supplies only id and
        // amount.
        GameSdk.getInstance()
                .netCashLimitWithdraw(xmStringUtil.getStringFromBytes(new byte[]{}, 117), id, amount);
    }

    public void netCashLogin() {
        GameSdk.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int id, String type, int count) {
        GameSdk.getInstance().netCashQuickAward(id, type, count);
    }

    public void netCashWXLogin(String openId, String nickName, String headUrl, String unionId) {
        GameSdk.getInstance().netCashWXLogin(openId, nickName, headUrl, unionId);
    }

    public void netCashWithDrawCoins(String type, int coins, float amount) {
        GameSdk.getInstance().netCashWithDrawCoins(type, coins, amount);
    }

    public void netCashWithdraw(int id, float amount) {
        // As in netCashLimitWithdraw, the leading argument is fixed, here taken from xmByteUtil.
        GameSdk.getInstance()
                .netCashWithdraw(xmByteUtil.getStringFromBytes(new byte[]{}, 184), id, amount);
    }

    // 在主线程发送通知
    public void notifyNotification(int id, String text,
            long time, int type, HashMap<String, String> params) {
        // The SDK call is wrapped in a Runnable for the UI thread. The anonymous class can capture
        // the parameters because none of them is reassigned in this method.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance()
                        .notifyNotification(id, text,
                        time, type, params);
            }
        });
    }
}
