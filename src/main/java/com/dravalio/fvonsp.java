/*
 * Connects a Unity player activity to the GameSdk singleton. Unity calls the public methods here,
 * and most of them pass straight to GameSdk.getInstance(). Results go back to Unity through
 * UnityPlayer.UnitySendMessage, which takes a target object, a method name and a string payload.
 * Payment callbacks whose message matches the first checked string are also recorded in three
 * lists: codes, order-id strings and order-info strings. Unity reads these lists back as arrays
 * and removes entries one at a time by id. The lists live on this activity instance, so they hold
 * only what was recorded since it was created.
 */
package com.dravalio;

import android.util.Log;
import androidx.lifecycle.LifecycleOwner;

import app.core.core.util.util.StringDecoder;
import com.dravalio.StringDecoderB;
import com.dravalio.Logger;
import app.device.ui.ActivityLifecycleHelper;
import app.device.ui.ContentRecord;
import app.device.ui.GameSdk;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unity activity that bridges the Unity player with the game SDK: callbacks to Unity,
 * payment result handling, pending trade lists and forwarding of tracking calls.
 */
public class fvonsp extends UnityPlayerActivity implements LifecycleOwner, IStart {
    private long clickStartTime;
    private int clickTime;
    public ActivityLifecycleHelper gameLifecycle = new ActivityLifecycleHelper(this);
    public GameSdk gameManager;
    private String TAG = StringDecoder.decode(new byte[]{}, 50);
    /**
     * Holds the codes recorded by the first branch of PayResultCallUnity, in arrival order.
     * ClearPayList removes entries by value.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Each entry is the order id and the code joined by a decoded separator. The info list below
     * adds the channel as well.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    public boolean CDKeyIsSupport() {
        return GameSdk.getInstance().CDKeyIsSupport();
    }

    /**
     * Pairs each permission with the grantResults value at the same index, so grantResults must be
     * at least as long as permissions. A shorter array throws an index exception. Each entry is
     * parsed from concatenated text, so a permission string that breaks the JSON syntax makes the
     * constructor throw. In both cases the catch swallows the exception and Unity receives no
     * message at all.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int permissionsGranted) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                jsonArray.put(new JSONObject(StringDecoder.decode(new byte[]{}, 37) + permissions[i] + StringDecoderB.decode(new byte[]{}, 55) + grantResults[i] + StringDecoder.decode(new byte[]{}, 222)));
            }
            jsonObject.put(StringDecoderB.decode(new byte[]{}, 189), requestCode);
            jsonObject.put(StringDecoderB.decode(new byte[]{}, 173), permissionsGranted);
            jsonObject.put(StringDecoderB.decode(new byte[]{}, 90), jsonArray);
            Logger.error(this.TAG, StringDecoderB.decode(new byte[]{}, 162) + jsonObject.toString());
            UnityPlayer.UnitySendMessage(StringDecoderB.decode(new byte[]{}, 225), StringDecoderB.decode(new byte[]{}, 6), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static pass-through to the singleton. Any reflection exceptions raised there reach the
     * caller unchanged.
     */
    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return GameSdk.getInstance().checkHasCutout();
    }

    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return GameSdk.getInstance().getScreenSafeRect();
    }

    /**
     * The value of msg selects how the code and channel are joined. A null msg throws at the first
     * equals call.
     */
    public void PayResultCallUnity(String msg, int code, String channel, String orderId) {
        String orderId2 = orderId;
        // This default payload is used when msg matches none of the three checked strings.
        String s = StringDecoder.decode(new byte[]{}, 129);
        if (msg.equals(StringDecoderB.decode(new byte[]{}, 171))) {
            // Only this branch records the payment. For example, code 3 with order "A1" adds 3 to
            // payList and one string to each of the two trade lists.
            this.payList.add(Integer.valueOf(code));
            this.tradeList.add(orderId2 + StringDecoder.decode(new byte[]{}, 213) + code);
            this.tradeInfoList.add(orderId2 + StringDecoderB.decode(new byte[]{}, 12) + code + StringDecoderB.decode(new byte[]{}, 42) + channel);
            Log.e(this.TAG, StringDecoder.decode(new byte[]{}, 134) + orderId2 + StringDecoderB.decode(new byte[]{}, 106) + code + StringDecoderB.decode(new byte[]{}, 164) + channel);
            s = code + StringDecoderB.decode(new byte[]{}, 226) + channel;
        } else if (msg.equals(StringDecoderB.decode(new byte[]{}, 228))) {
            s = code + StringDecoderB.decode(new byte[]{}, 1) + channel;
        } else if (msg.equals(StringDecoder.decode(new byte[]{}, 173))) {
            s = code + StringDecoderB.decode(new byte[]{}, 198) + channel;
        }
        // Whatever branch was taken, the payload always ends with a separator followed by the
        // order id.
        String json = s + StringDecoderB.decode(new byte[]{}, 216) + orderId2;
        Log.e(this.TAG, StringDecoderB.decode(new byte[]{}, 10) + json);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 25), StringDecoderB.decode(new byte[]{}, 245), json);
    }

    /**
     * Copies the list into a new array in its current order. An empty list gives a zero-length
     * array.
     */
    public String[] GetLostTradeIdList() {
        String[] strArr = new String[this.tradeList.size()];
        for (int i = 0; i < this.tradeList.size(); i++) {
            Log.e(this.TAG, StringDecoderB.decode(new byte[]{}, 15) + this.tradeList.get(i));
            strArr[i] = this.tradeList.get(i);
        }
        return strArr;
    }

    public String[] GetLostTradeInfoList() {
        String[] strArr = new String[this.tradeInfoList.size()];
        for (int i = 0; i < this.tradeInfoList.size(); i++) {
            strArr[i] = this.tradeInfoList.get(i);
        }
        return strArr;
    }

    public int[] GetPayList() {
        int[] iArr = new int[this.payList.size()];
        for (int i = 0; i < this.payList.size(); i++) {
            iArr[i] = this.payList.get(i).intValue();
        }
        return iArr;
    }

    /**
     * Removes only the first entry equal to id. If the list is [5, 5] and id is 5, the list
     * becomes [5]. If nothing matches, the list is left unchanged.
     */
    public void ClearPayList(int id) {
        for (int i = 0; i < this.payList.size(); i++) {
            if (this.payList.get(i).intValue() == id) {
                this.payList.remove(i);
                return;
            }
        }
    }

    /**
     * Matches by substring, and only the first matching entry is removed. Because each entry also
     * contains the code, id "12" would remove an entry for order "123" or for a payment with code
     * 12.
     */
    public void ClearTradeIdList(String id) {
        for (int i = 0; i < this.tradeList.size(); i++) {
            if (this.tradeList.get(i).contains(id)) {
                this.tradeList.remove(i);
                return;
            }
        }
    }

    /**
     * Uses the same first-substring rule as ClearTradeIdList, but applies it to the list that also
     * holds the channel.
     */
    public void ClearTradeInfoList(String id) {
        for (int i = 0; i < this.tradeInfoList.size(); i++) {
            if (this.tradeInfoList.get(i).contains(id)) {
                this.tradeInfoList.remove(i);
                return;
            }
        }
    }

    public void AdClickedCall(String s) {
        UnityPlayer.UnitySendMessage(StringDecoderB.decode(new byte[]{}, 18), StringDecoderB.decode(new byte[]{}, 171), s);
    }

    public void AdResultCall(boolean s, ContentRecord adId) {
        // Fills eight fields of adId into one formatted string. A null adId throws here, before
        // either message is sent.
        String str = String.format(StringDecoder.decode(new byte[]{}, 178), new Object[]{adId.getName(), Boolean.valueOf(s), Integer.valueOf(adId.getRank()), adId.getTitle(), adId.getSummary(), adId.getUrl(), adId.getAuthor(), Integer.valueOf(adId.getVisible())});
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 21), str);
        // Sends a second message that carries adId.toString() rather than the formatted summary.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 170), adId.toString());
    }

    public void OpenWebGLGame(String url) {
        GameSdk.getInstance().OpenWebGLGame(url);
    }

    public void TJChargeResult(String userName) {
        GameSdk.getInstance().TJChargeResult(userName);
    }

    public void TJBuy(String itemId, int itemNum, double itemPrice) {
        GameSdk.getInstance().buy(itemId, itemNum, itemPrice);
    }

    public void TJProfileSignIn(String user, String channel) {
        GameSdk.getInstance().profileSignIn(user, channel);
    }

    public void TJPayCharge(String orderId, int price, int count) {
        GameSdk instance = GameSdk.getInstance();
        // Reports the payment with the SDK's default pay type, because the caller does not provide
        // one.
        instance.reportPayResult(orderId, GameSdk.getInstance().getDefaultPayType(), price, count);
    }

    public void TJCustomEvent(String eventName) {
        GameSdk.getInstance().TJCustomEvent(eventName);
    }

    /**
     * Passes the map through as given. Any changes the SDK makes to it are visible to the caller.
     */
    public void TJEventValue(String eventName, HashMap<String, String> msg, int code) {
        GameSdk.getInstance().TJEventValue(eventName, msg, code);
    }

    public void TJPayAndBuy(double price, String itemId, int itemNum, double itemPrice, int itemCount) {
        GameSdk.getInstance().TJPayAndBuy(price, itemId, itemNum, itemPrice, itemCount);
    }

    public void TJProfileSignOff() {
        GameSdk.getInstance().profileSignOff();
    }

    public void TJPay(double price, double itemPrice, int count) {
        GameSdk.getInstance().TJPay(price, itemPrice, count);
    }

    public void TJBonus(double gvalue, int type) {
        GameSdk.getInstance().bonus(gvalue, type);
    }

}
