/*
 * Bridges a Unity game to a game SDK facade. Nearly every public method forwards its arguments to
 * the GameSdkFacade singleton and returns the facade's value. failLevel and finishLevel defer
 * their call through MainThreadRunner. The login, query and register calls all go through the
 * facade's gameSystemLogin with a numeric request code, and reports use their own code. Results
 * travel back as EventMessage objects posted on EventBus, and event() maps each message's integer
 * code to a Unity-facing callback. Lifecycle ownership comes from an ActivityLifecycleHelper held
 * in a field.
 */
package com.dravalio;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.device.ui.ActivityLifecycleHelper;
import app.device.ui.GameSdkFacade;
import app.device.ui.EventMessage;

/**
 * Unity activity that routes incoming event messages to the Unity callbacks
 * and forwards the game SDK calls.
 */
public class UnityGameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Built during field initialisation, before any constructor body or lifecycle callback runs,
     * and handed this activity. getLifecycle returns this helper's Lifecycle, so observers
     * registering against the activity as a LifecycleOwner are actually tracking the helper.
     */
    public ActivityLifecycleHelper gameLifecycle = new ActivityLifecycleHelper(this);

    /**
     * Forwards on the caller's thread with no switch. The id and weight strings pass through
     * unchanged, and no null check is done here.
     */
    public void exposure(String adId, String weight) {
        GameSdkFacade.getInstance().exposure(adId, weight);
    }

    /**
     * Unlike the plain forwarders, this wraps the facade call in a Runnable handed to
     * MainThreadRunner.runOnMain, so the method can return before failLevel reaches the facade.
     * Both type and params are captured by the anonymous class and so must stay effectively final.
     */
    public void failLevel(String type, final String params) {
        MainThreadRunner.runOnMain(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().failLevel(type, params);
            }
        });
    }

    /**
     * Uses the same deferral as failLevel. If a fail and a finish are issued back to back, the
     * order in which they reach the facade depends on how runOnMain queues its Runnables.
     */
    public void finishLevel(String type, final String params) {
        MainThreadRunner.runOnMain(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().finishLevel(type, params);
            }
        });
    }

    public void gameHolidays() {
        GameSdkFacade.getInstance().gameHolidays();
    }

    /**
     * Passes straight through, with the guest flag kept as an int rather than a boolean.
     */
    public void gameSystemBind(String nickName, String inviteId, String lsn, String info, String extra, int isGuest) {
        GameSdkFacade.getInstance().gameSystemBind(nickName, inviteId, lsn, info, extra, isGuest);
    }

    /**
     * Login uses request code 1001 on the facade's shared gameSystemLogin entry, followed by the
     * twelve received arguments in the order they arrived.
     */
    public void gameSystemLogin(String inviteId, String nickName, String userMail, String now, int updataToken, int isEncryption, int isStream, int isShowGameBtn, HashMap<String, String> dataMap, String appInfo, String extra, String extendFields) {
        GameSdkFacade.getInstance().gameSystemLogin(1001, inviteId, nickName, userMail, now, updataToken, isEncryption, isStream, isShowGameBtn, dataMap, appInfo, extra, extendFields);
    }

    /**
     * Shares the login entry point. It differs from gameSystemLogin in its request code, 1002, and
     * in the names of its first two parameters.
     */
    public void gameSystemQuery(String nickName, String inviteId, String userMail, String now, int updataToken, int isEncryption, int isStream, int isShowGameBtn, HashMap<String, String> dataMap, String appInfo, String extra, String extendFields) {
        GameSdkFacade.getInstance().gameSystemLogin( 1002, nickName, inviteId, userMail, now, updataToken, isEncryption, isStream, isShowGameBtn, dataMap, appInfo, extra, extendFields);
    }

    public void gameSystemRegister(String inviteId, String md5_info, String lsn, int is_sex, int level, int vip, int updataToken, HashMap<String, String> dataMap, String info, String extra, String extendFields) {
        // Registration reuses gameSystemLogin and the same code 1001 as login, with an empty
        // string placed ahead of inviteId. Every argument is positional, so any change to the
        // facade's parameter list must be mirrored in all three callers.
        GameSdkFacade.getInstance().gameSystemLogin(1001, "",inviteId,md5_info, lsn,is_sex,level,vip,updataToken,dataMap,info,extra,extendFields);
    }

    /**
     * Reporting goes to a separate facade method tagged 2001, outside the 100x codes used by the
     * login family.
     */
    public void gameSystemReport(String runId, int defaultLevel, int promoteId, int userId, HashMap<String, String> dataMap, String info, String extra) {
        GameSdkFacade.getInstance().gameSystemReport(2001, runId, defaultLevel, promoteId, userId, dataMap, info, extra);
    }

    public void getAccountLevel() {
        GameSdkFacade.getInstance().getAccountLevel();
    }

    /**
     * Returns whatever the facade returns, null included. Nothing is cached in this class, so
     * every call queries the facade again.
     */
    public String getAdPositionParam(String key1, String key2) {
        return  GameSdkFacade.getInstance().getAdPositionParam(key1, key2);
    }

    public String getAndroidId() {
        return  GameSdkFacade.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return GameSdkFacade.getInstance().getAppKey();
    }

    public String getAppName() {
        return GameSdkFacade.getInstance().getAppName();
    }

    public String getAppid() {
        return GameSdkFacade.getInstance().getAppid();
    }

    public String getAssetsFileData(String fileName) {
        return GameSdkFacade.getInstance().getAssetsFileData(fileName);
    }

    public boolean getAuditSwitch() {
        return GameSdkFacade.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return GameSdkFacade.getInstance().getAutoNodeInfo();
    }

    /**
     * adType is passed through unchanged, and the height comes back as an int from the facade.
     */
    public int getBannerHeight(String adType) {
        return GameSdkFacade.getInstance().getBannerHeight(adType);
    }

    public void getBlackConfig(String fileName) {
        GameSdkFacade.getInstance().getBlackConfig(fileName);
    }

    /**
     * The int argument is forwarded unchanged, and its meaning is settled by the facade.
     */
    public int getButtonType(int p) {
        return GameSdkFacade.getInstance().getButtonType(p);
    }

    public String getBuyChannel() {
        return GameSdkFacade.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return GameSdkFacade.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        GameSdkFacade.getInstance().getCashConfig();
    }

    public String getChannel() {
        return GameSdkFacade.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return GameSdkFacade.getInstance().getChargeStatus();
    }

    public void getChatList() {
        GameSdkFacade.getInstance().getChatList();
    }

    public String getCity() {
        return GameSdkFacade.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return GameSdkFacade.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return GameSdkFacade.getInstance().getConfigVigameValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        return GameSdkFacade.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return GameSdkFacade.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String key) {
        return GameSdkFacade.getInstance().getCustomSwitch(key);
    }

    public String getDefaultFeeInfo() {
        return GameSdkFacade.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int id) {
        return GameSdkFacade.getInstance().getDefaultFeeItem(id);
    }

    public int getDefaultPayType() {
        return GameSdkFacade.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String key) {
        GameSdkFacade.getInstance().getDhmInfo(key);
    }

    public String getDnid() {
        return GameSdkFacade.getInstance().getDnid();
    }

    /**
     * Returns the facade's long value directly, with no unit conversion here.
     */
    public long getElapsedRealtime() {
        return GameSdkFacade.getInstance().getElapsedRealtime();
    }

    /**
     * wxAlipayFlag picks the fee table. getFeeItemByTypeAndId below narrows the lookup to one item
     * id within the chosen table.
     */
    public String getFeeInfoByType(int wxAlipayFlag) {
        return GameSdkFacade.getInstance().getFeeInfoByType(wxAlipayFlag);
    }

    public String getFeeItemByTypeAndId(int wxAlipayFlag, int id) {
        return GameSdkFacade.getInstance().getFeeItemByTypeAndId(wxAlipayFlag, id);
    }

    public void getGameNoticeConfig() {
        GameSdkFacade.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int index) {
        return GameSdkFacade.getInstance().getGiftCtrlFlagUse(index);
    }

    public void getHbGroupMsg(int grpType, String grpCate) {
        // Both the group type and the category string are forwarded as given.
        GameSdkFacade.getInstance().getHbGroupMsg(grpType,grpCate);
    }

    public int getHideAdFlag() {
        return GameSdkFacade.getInstance().getHideAdFlag();
    }

    public String getHostUrl(String key, String key2) {
        return  GameSdkFacade.getInstance().getHostUrl(key, key2);
    }

    public String getImei() {
        return GameSdkFacade.getInstance().getImei();
    }

    public String getImsi() {
        return GameSdkFacade.getInstance().getImsi();
    }

    public void getIntegralData() {
        GameSdkFacade.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int isremove, int useDetailInfo) {
        GameSdkFacade.getInstance().getInviteDevoteList(isremove, useDetailInfo);
    }

    public void getInviteDrawList(int n1, int n2) {
        GameSdkFacade.getInstance().getInviteDrawList(n1, n2);
    }

    public void getInviteInfo() {
        GameSdkFacade.getInstance().getInviteInfo();
    }

    public String getIp() {
        return GameSdkFacade.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return GameSdkFacade.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return GameSdkFacade.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return GameSdkFacade.getInstance().getLaunchOption();
    }

    @Override
    public Lifecycle getLifecycle() {
        // Implements LifecycleOwner by delegating to the helper field, so this must not be called
        // before that field is initialised.
        return gameLifecycle.getLifecycle();
    }

    public void getLoginNoticeConfig() {
        GameSdkFacade.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        GameSdkFacade.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        GameSdkFacade.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return GameSdkFacade.getInstance().getLsn();
    }

    public void getMailConfig(String str) {
        GameSdkFacade.getInstance().getMailConfig(str);
    }

    public int getMarketType() {
        return GameSdkFacade.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return GameSdkFacade.getInstance().getMusicVolume();
    }

    public String getNativeData(String key) {
        return GameSdkFacade.getInstance().getNativeData(key);
    }

    public int getNetState() {
        return GameSdkFacade.getInstance().getNetState();
    }

    public String getOaid() {
        return GameSdkFacade.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return GameSdkFacade.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String key) {
        GameSdkFacade.getInstance().getOrderData(key);
    }

    public void getOrderDataV3(String key) {
        GameSdkFacade.getInstance().getOrderDataV3(key);
    }

    public String getPkgName() {
        return GameSdkFacade.getInstance().getPkgName();
    }

    public String getPrjid() {
        return GameSdkFacade.getInstance().getPrjid();
    }

    /**
     * Returns nothing, so the caller gets no product data from this call directly. The V3 variant
     * below has the same shape.
     */
    public void getProdouctData() {
        GameSdkFacade.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        GameSdkFacade.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return GameSdkFacade.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        GameSdkFacade.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return GameSdkFacade.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        GameSdkFacade.getInstance().getReportUserData();
    }

    public String getSignature() {
        return GameSdkFacade.getInstance().getSignature();
    }

    public int getSurveyResState() {
        return GameSdkFacade.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        GameSdkFacade.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        GameSdkFacade.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return GameSdkFacade.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        // Synchronous variant: the list comes back as the return value.
        return GameSdkFacade.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        // Void variant: unlike getUnshippedOrderList, it returns nothing to the caller.
        GameSdkFacade.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return GameSdkFacade.getInstance().getUpdateInfo();
    }

    public void getUserInfo(int id) {
        // This is the only method here that passes a callback. The facade's ResultCallback result
        // is repackaged as an EventMessage built from 1, the success flag and the info string,
        // then posted to the default EventBus. A MAIN-mode subscriber such as event() therefore
        // receives it on the main thread, whatever thread the callback fired on.
        GameSdkFacade.getInstance().getUserInfo(id, new GameSdkFacade.ResultCallback() {
            @Override
            public void onUserInfoResult(boolean b, String info) {
                EventBus.getDefault().post(new EventMessage(1, b, info));
            }
        });
    }

    // Dispatches SDK results to the matching Unity callback by message type.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventMessage event) {
        // A null message is dropped without doing anything.
        if (event != null) {
            // primaryList() supplies the payload array and blockedList() the integer that selects
            // a handler. Each case casts elements by position, so a payload shorter than the case
            // expects throws ArrayIndexOutOfBoundsException, and an element of the wrong type
            // throws ClassCastException, both on the main thread.
            Object[] obj = event.primaryList();
            switch (event.blockedList()) {
                case 0:
                    loginResultCallUnity((Boolean) obj[0]);
                    break;
                case 1:
                // Codes 1 and 2 share one handler. For getUserInfo's message to land here,
                // blockedList() must yield 1 and the payload must hold the Boolean at index 0 and
                // the String at index 1.
                case 2:
                    getUserInfoResultCallUnity((Boolean) obj[0], (String) obj[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((Boolean) obj[0]);
                    break;
                case 4:
                    // Here the element order is String then Integer, the reverse of cases 5, 7 and
                    // 8, which start with an Integer.
                    requestGameParamCallUnity((String) obj[0], (Integer) obj[1]);
                    break;
                case 5:
                    requestCashInfoCallUnity((Integer) obj[0], (Integer) obj[1], (String) obj[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) obj[0], (String) obj[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((Integer) obj[0], (String) obj[1], (String) obj[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((Integer) obj[0], (String) obj[1], (String) obj[2]);
                    break;
                case 9:
                    // Codes 9 and 18 read no payload, so an empty array is enough for them.
                    requestGetSceneNameCallUnity();
                    break;
                // There is no case for 10, so a message with code 10 falls through to default and
                // is ignored.
                case 11:
                    PayResultCallUnity((String) obj[0], (Integer) obj[1], (String) obj[2], (String) obj[3]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) obj[0], (String) obj[1], (String) obj[2]);
                    break;
                case 13:
                    requestQuestionCallUnity((String) obj[0], (String) obj[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) obj[0], (String) obj[1], (String) obj[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((Integer) obj[0], (String) obj[1], (String) obj[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) obj[0], (String) obj[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) obj[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                // Code 19 has no case either, so numbering resumes at 20 for the ad-related
                // messages.
                case 20:
                    onAdStart((Boolean) obj[0], (String) obj[1]);
                    break;
                case 21:
                    msgAdResultCall((String) obj[0]);
                    break;
                case 22:
                    openWxCustomerResultCallUnity((String) obj[0], (String) obj[1]);
                    break;
                case 23:
                    // Takes a String, an Integer and a String, in that order, matching the
                    // getReportUserData request family.
                    reportUserDataCallUnity((String) obj[0], (Integer) obj[1], (String) obj[2]);
                    break;
                case 24:
                    authCertifyCallUnity((String) obj[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String) obj[0], (String) obj[1]);
                    break;
                case 26:
                    unshippedCallUnity((String) obj[0], (String) obj[1]);
                    break;
                case 27:
                    questionnaireUnity((Boolean) obj[0]);
                    break;
                case 28:
                    accountLevelUnity((String) obj[0]);
                    break;
                // Any code without a case, including 10, 19, negatives and anything above 28, is
                // dropped silently without logging.
                default:
                    break;
            }
        }
    }
}
