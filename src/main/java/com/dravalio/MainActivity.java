/*
 * Bridges a Unity game to a native SDK layer. Request methods pass their arguments to the
 * GameSdkFacade singleton: ad and payment calls are posted through MainThreadRunner, and the rest
 * run on the calling thread. Methods ending in CallUnity go the other way. Each builds one string,
 * often from values joined with decoded separators, and hands it to UnityPlayer.UnitySendMessage
 * with a decoded target object and method name.
 */
package com.dravalio;

import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import app.device.ui.GameSdkFacade;

public class MainActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Log tag used by questionnaireUnity and reportUserDataCallUnity.
     */
    private String TAG = StringStore.decode(new byte[]{}, 50);

    public void openWxCustomerResultCallUnity(String data, String msgs) {
        // The decoded separator sits between data and msgs, so the receiving Unity method must
        // split on that same separator to recover both parts.
        String result = data + StringStore.decode(new byte[]{}, 10) + msgs;
        Logger.record(TextStore.decode(new byte[]{}, 250), StringStore.decode(new byte[]{}, 11) + result);
        UnityPlayer.UnitySendMessage(StringStore.decode(new byte[]{}, 70), TextStore.decode(new byte[]{}, 198), result);
    }

    /**
     * Only tag, width, timeout and nativeStyle reach the facade. The parameters are final because
     * the anonymous Runnable captures them.
     */
    public void openYsAd(final String tag, final int width, final int height, final int timeout, final int nativeStyle) {
        // The facade call is posted through MainThreadRunner rather than made on the caller's
        // thread.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().openYsAd(tag, width, timeout, nativeStyle);
            }
        });
    }

    public int openZfbDp(){
        // Reads the contents of a bundled asset file, named by a decoded string, and uses it as
        // the deep link URL.
        String url = getAssetsFileData(TextStore.decode(new byte[]{}, 165));
        // The facade's integer result goes back to the caller unchanged.
        int res = GameSdkFacade.getInstance().openDeepLink(url);
        return res;
    }

    public void orderPay(final int param) {
        // Payment starts through MainThreadRunner, as with openYsAd and orderPayWithType.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(param);
            }
        });
    }

    public void orderPayWithType(final int chargeQuota, final int payType, final int gameCoin, final String orderInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPayWithType(chargeQuota, payType, gameCoin, orderInfo);
            }
        });
    }

    /**
     * From here through requestPermissions, the request methods call the facade directly on
     * whatever thread invokes them.
     */
    public void pullLaunchAppList(String deepLink){
        GameSdkFacade.getInstance().pullLaunchAppList(deepLink);
    }

    public void pvpAdReport(int times){
        GameSdkFacade.getInstance().pvpAdReport(times);
    }

    public void pvpBindWX(String unionId, String nickName, String head_icon) {
        GameSdkFacade.getInstance().pvpBindWX(unionId, nickName, head_icon);
    }

    public void pvpGameStart(String param){
        GameSdkFacade.getInstance().pvpGameStart(param);
    }

    public void pvpLogin(String userId, String nickName, String head_icon) {
        GameSdkFacade.getInstance().pvpLogin(userId, nickName, head_icon);
    }

    public void pvpReceiveAward(String orderId) {
        GameSdkFacade.getInstance().pvpReceiveAward(orderId);
    }

    public void pvpTicketReport(int ticketPrice, int level){
        GameSdkFacade.getInstance().pvpTicketReport(ticketPrice, level);
    }

    public void pvpWithDraw(String withdrawId) {
        GameSdkFacade.getInstance().pvpWithDraw(withdrawId);
    }

    public void pvpWithDrawList(int page, int pageSize) {
        GameSdkFacade.getInstance().pvpWithDrawList(page, pageSize);
    }

    public void questionnaireUnity(boolean show){
        Logger.log(TAG, TextStore.decode(new byte[]{}, 16) + show);
        // show + "" turns the flag into the text "true" or "false" before sending it to Unity.
        UnityPlayer.UnitySendMessage(TextStore.decode(new byte[]{}, 232), TextStore.decode(new byte[]{}, 52), show + "");
    }

    public boolean redeemEnable() {
        return GameSdkFacade.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        GameSdkFacade.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String actionName) {
        GameSdkFacade.getInstance().reportAbTestAction(actionName);
    }

    public void reportBalance(int fraction, int isRealFlgAndScrop) {
        GameSdkFacade.getInstance().reportBalance(fraction, isRealFlgAndScrop);
    }

    public void reportIntegral(String data) {
        GameSdkFacade.getInstance().reportIntegral(data);
    }

    public void reportUserData(String data) {
        GameSdkFacade.getInstance().reportUserData(data);
    }

    public void reportUserDataCallUnity(String reportType, int code, String msgs) {
        Logger.log(TAG, msgs);
        String result;
        // Only code 0 selects the first decoded status string. Any other value, negative ones
        // included, selects the second.
        if (code == 0) result = TextStore.decode(new byte[]{}, 24);
        else result = StringStore.decode(new byte[]{}, 215);
        // The payload has three parts joined by literal '#'. For example, reportType "sign" with
        // code 0 becomes "sign#" followed by the first status string, then "#" and msgs. A '#'
        // inside msgs would add extra fields on the receiving side.
        UnityPlayer.UnitySendMessage(TextStore.decode(new byte[]{}, 101), TextStore.decode(new byte[]{}, 231), reportType + "#" + result + "#" + msgs);
    }

    /**
     * All nine values are forwarded to the facade in the same order.
     */
    public void reportUserGameInfo(String rChainFlag, String lvChainFlag, int fractionChainFlagAndCoinBflagAndTradeC,
                                   String flagX, String msg, String signIn, int GFlagAndRedF, int countOfBagKeys,
                                   String keyGiftFlg) {
        GameSdkFacade.getInstance().reportUserGameInfo(rChainFlag, lvChainFlag, fractionChainFlagAndCoinBflagAndTradeC,
                flagX, msg, signIn, GFlagAndRedF, countOfBagKeys, keyGiftFlg);
    }

    public void requestApkUpdateCallUnity(String data) {
        // The data string is forwarded to Unity as given.
        UnityPlayer.UnitySendMessage(TextStore.decode(new byte[]{}, 157), StringStore.decode(new byte[]{}, 242), data);
    }

    public void requestCDKeyCallUnity(String successCode, String failureCode, String describeCode) {
        // The three codes are joined in a fixed order with two decoded separators, so Unity must
        // parse them in that order.
        UnityPlayer.UnitySendMessage(TextStore.decode(new byte[]{}, 142), TextStore.decode(new byte[]{}, 63),
                successCode + TextStore.decode(new byte[]{}, 115) + failureCode
                + TextStore.decode(new byte[]{}, 170) + describeCode);
    }

    public void requestCashInfoCallUnity(int code, int errorCode, String errorMsg) {
        // The order differs from the parameter list: errorMsg comes first, then code, then
        // errorCode.
        UnityPlayer.UnitySendMessage(TextStore.decode(new byte[]{}, 129), StringStore.decode(new byte[]{}, 10),
                errorMsg + StringStore.decode(new byte[]{}, 228) + code
                + StringStore.decode(new byte[]{}, 173) + errorCode);
    }

    public void requestGameParamCallUnity(String msgs, int code) {
        // Only code reaches Unity, sent as its decimal text. For example, 0 becomes "0".
        UnityPlayer.UnitySendMessage(StringStore.decode(new byte[]{}, 102), TextStore.decode(new byte[]{}, 107), code + "");
    }

    public void requestGetNodeInfoCallUnity() {
        Logger.show(StringStore.decode(new byte[]{}, 254), TextStore.decode(new byte[]{}, 9));
        // Sends an empty message, so the call only signals Unity. It carries no data.
        UnityPlayer.UnitySendMessage(TextStore.decode(new byte[]{}, 156), TextStore.decode(new byte[]{}, 124), "");
    }

    public void requestGetSceneNameCallUnity() {
        // Also sends an empty message.
        UnityPlayer.UnitySendMessage(TextStore.decode(new byte[]{}, 69), StringStore.decode(new byte[]{}, 232), "");
    }

    public void requestHbGroupInfoCallUnity(int code, String msgs, String data) {
        // The message is code, msgs and data joined by two decoded separators. The int code
        // becomes its decimal text through string concatenation.
        UnityPlayer.UnitySendMessage(TextStore.decode(new byte[]{}, 30), TextStore.decode(new byte[]{}, 127),
                code + StringStore.decode(new byte[]{}, 65) + msgs
                + TextStore.decode(new byte[]{}, 86) + data);
    }

    public void requestIntegralDataCallUnity(String type, String msg) {
        // The message is type and msg joined by one decoded separator.
        UnityPlayer.UnitySendMessage(StringStore.decode(new byte[]{}, 68), TextStore.decode(new byte[]{}, 32),
                type + StringStore.decode(new byte[]{}, 74) + msg);
    }

    public void requestInviteInfoCallUnity(int code, String id, String msg) {
        // The message is code, id and msg joined by decoded separators.
        // requestNetCashInfoCallUnity below builds the same shape with different decoded strings.
        UnityPlayer.UnitySendMessage(StringStore.decode(new byte[]{}, 229), TextStore.decode(new byte[]{}, 6),
                code + TextStore.decode(new byte[]{}, 36) + id
                + StringStore.decode(new byte[]{}, 39) + msg);
    }

    public void requestNetCashInfoCallUnity(int code, String id, String msg) {
        UnityPlayer.UnitySendMessage(TextStore.decode(new byte[]{}, 36), StringStore.decode(new byte[]{}, 31),
                code + StringStore.decode(new byte[]{}, 17) + id
                + TextStore.decode(new byte[]{}, 71) + msg);
    }

    public void requestPermissions(String permissions){
        // The permissions string is passed as is. Parsing it is left to the facade.
        GameSdkFacade.getInstance().requestPermissions(permissions);
    }
}
