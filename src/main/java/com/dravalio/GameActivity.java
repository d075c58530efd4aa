/*
 * Links the Unity game and a game SDK in both directions. The public methods are entry points that
 * forward to the GameSdkFacade singleton; some are first posted through MainThreadRunner. Results
 * go back to Unity through UnityPlayer.UnitySendMessage, which takes a target object name, a
 * method name and one string message, so results with several parts are joined into that one
 * string. Ad events arrive from EventBus as ContentRecord objects and are routed by event type in
 * adevent.
 */
package com.dravalio;

import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;

import app.device.ui.ContentRecord;
import app.device.ui.GameSdkFacade;
import app.device.ui.GameSdk;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Log tag shared by the debug logging in this class.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, 50);

    public void TJUse(String itemName, int itemCount, double itemCost) {
        GameSdkFacade.getInstance().use(itemName, itemCount, itemCost);
    }

    /**
     * Logs the level, then passes it to Unity as the message string; concatenating with an empty
     * string gives "null" for a null level rather than a null message.
     */
    public void accountLevelUnity(String level) {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 127) + level);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 79),
                StringDecoder.decode(new byte[]{}, 190),
                "" + level);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver these events on the main thread, whatever thread
     * posted them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(ContentRecord event) {
        if (event == null) {
            return;
        }
        String msg = event.getMsg();
        String adId = event.getAdId();
        int adType = event.getAdType();
        Logger.info(StringDecoder2.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 141) + event.getEventType() + StringDecoder2.decode(new byte[]{}, 87) + msg);
        // Type 0 reports a click with the event's message; type 3 reports a result only when the
        // ad id differs from one fixed id; any other type is only logged.
        if (event.getEventType() == 0) {
            AdClickedCall(msg);
        } else if (event.getEventType() == 3 && !adId.equals(StringDecoder2.decode(new byte[]{}, 236))) {
            Logger.info(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 73) + adType);
            // The success flag is true only for ad type 0, so type 2 gives AdResultCall(false,
            // event).
            if (adType == 0) {
                AdResultCall(true, event);
            } else {
                AdResultCall(false, event);
            }
        }

    }

    /**
     * The exit call is posted to the main thread rather than run on the calling thread.
     */
    public void applicationExit() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().applicationExit();
            }
        });
    }

    /**
     * State defaults to 1 and answer to 0, and each is replaced only when the parsed JSON has the
     * matching key. For example, valid JSON without the state key sends state 1 and answer 0. The
     * nested answer object is read only when state is 0, after GameSdk.decode turns that field
     * into a JSON string.
     */
    public void authCertifyCallUnity(String json) {
        Logger.debug(TAG, json);
        if (!TextUtils.isEmpty(json)) {
            int state = 1;
            int answer = 0;
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 81))) {
                    state = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 76));
                    if (state == 0 && jsonObject.has(StringDecoder.decode(new byte[]{}, 66))) {
                        String answerJson = GameSdk.decode(jsonObject.getString(StringDecoder2.decode(new byte[]{}, 76)));
                        JSONObject answerObj = new JSONObject(answerJson);
                        if (answerObj.has(StringDecoder2.decode(new byte[]{}, 86))) {
                            answer = answerObj.getInt(StringDecoder.decode(new byte[]{}, 97));
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse failure keeps whatever state and answer were set before it, and the
                // finally block still reports them.
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 19));
            } finally {
                // state, the raw json and the answer always go back to Unity
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 163),
                        StringDecoder.decode(new byte[]{}, 14),
                        state + StringDecoder2.decode(new byte[]{}, 150) + json + StringDecoder2.decode(new byte[]{}, 127) + answer);
            }
        } else {
            // Null or empty input skips parsing and sends the json wrapped between two fixed
            // strings, with no state or answer.
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 255),
                    StringDecoder2.decode(new byte[]{}, 203),
                    StringDecoder2.decode(new byte[]{}, 245) + json + StringDecoder2.decode(new byte[]{}, 142));
        }
    }

    public int authState() {
        return GameSdkFacade.getInstance().authState();
    }

    public void cashMoney(int type, String orderId, String item_json, float price, int count) {
        GameSdkFacade.getInstance().cashMoney(type, orderId, item_json, price, count);
    }

    public void certification(String name, String idCardNo) {
        GameSdkFacade.getInstance().certification(name, idCardNo);
    }

    public void checkOrderId(String orderId) {
        GameSdkFacade.getInstance().checkOrderId(orderId);
    }

    /**
     * Posted to the main thread, like applicationExit.
     */
    public void closeAccount() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().closeAccount();
            }
        });
    }


    /**
     * The orientation is captured by the runnable, so it must stay effectively final.
     */
    public void closeAd(String orientation) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().closeAd(orientation);
            }
        });
    }

    public void closeAutoPos(String direction) {
        GameSdkFacade.getInstance().closeAutoPos(direction);
    }

    public void closeMSGAD(String adPos) {
        GameSdkFacade.getInstance().closeMSGAD(adPos);
    }

    /**
     * Returns the facade's result string to the caller unchanged.
     */
    public String consumePayOrder(String orderID) {
        return GameSdkFacade.getInstance().consumePayOrder(orderID);
    }

    /**
     * The code and message are logged, then joined into one string with a separator, because
     * UnitySendMessage carries a single string.
     */
    public void coolSplashCallUnity(String code, String msg) {
        Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 2) + code + StringDecoder.decode(new byte[]{}, 133) + msg);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 146),
                StringDecoder.decode(new byte[]{}, 23),
                code + StringDecoder.decode(new byte[]{}, 48) + msg);

    }


    public void downloadApp(String appUrl) {
        GameSdkFacade.getInstance().downloadApp(appUrl);
    }

}
