/*
 * Exposes public methods on the Unity activity, and each one hands its arguments to the
 * GameSdkFacade singleton, fetched with getInstance() on every call. Analytics, login, report, URL
 * and cash-withdraw calls go straight through to the facade. Share, ad, feedback and every
 * orderPay overload instead wrap the facade call in a Runnable given to MainThreadRunner.post.
 * Some methods reshape their input first: pay ids and amounts arrive as strings and are parsed to
 * doubles, and JSON text is flattened into a HashMap of string pairs. In the other direction, the
 * EventBus subscriber turns tagged string messages into UnityPlayer.UnitySendMessage calls.
 */
package com.dravalio;

import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import app.device.ui.GameSdkFacade;
import java.util.HashMap;
import java.util.Iterator;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class declares no fields, so any state between calls lives in the facade singleton or the
 * Unity player.
 */
public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    public void wordFilterUpdate(){
        GameSdkFacade.getInstance().wordFilterUpdate();
    }
  

    /**
     * Both arguments pass through unchanged, and adId is not checked here.
     */
    public void xyxAdClickExposure(boolean isShow, String adId) {
        GameSdkFacade.getInstance().xyxAdClickExposure(isShow, adId);
    }

    /**
     * payId and money arrive as decimal text and are parsed with Double.parseDouble before
     * forwarding, so "12.5" becomes 12.5. Null throws NullPointerException and non-numeric text
     * throws NumberFormatException; neither is caught here, so the facade is not reached in those
     * cases.
     */
    public void TJPayAndBuy(String payId, String goodsId, int goodNum, String money, int type){
   
        GameSdkFacade.getInstance().TJPayAndBuy(Double.parseDouble(payId), goodsId, goodNum,Double.parseDouble(money), type);
    }

    /**
     * Parses the same way as TJPayAndBuy, without the goods id and count.
     */
    public void TJPay(String payId, String money, int type){
        GameSdkFacade.getInstance().TJPay(Double.parseDouble(payId),Double.parseDouble(money), type);
    }

    /**
     * Forwards to the facade's bonus method; the amount is already a double, so nothing is parsed.
     */
    public void TJBonus(String couponID, int couponCount, double virtualCurrencyAmount,int paySource){
    GameSdkFacade.getInstance().bonus(couponID,couponCount,virtualCurrencyAmount,paySource);
    }

    public void TJCustomEvent(String eventName,String eventId) {
        GameSdkFacade.getInstance().TJCustomEvent(eventName, eventId);
      }

    /**
     * Java picks this overload when the static type of the second argument is HashMap; a String id
     * goes to the overload above.
     */
    public void TJCustomEvent(String eventName, HashMap<String, String> map) {
        GameSdkFacade.getInstance().TJCustomEvent(eventName, map);
    }

    /**
     * key carries a whole JSON object as text, not a single key. A value of -1 sends the event
     * through TJCustomEvent with no value attached.
     */
    public void TJEventValue(String eventName, String key, int value) {

      try {
              // With a null or empty key nothing is sent at all, not even a bare event.
              if (!TextUtils.isEmpty(key)) {
                HashMap<String,String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(key);
                Iterator iterator = jsonObject.keys();
                while(iterator.hasNext()){
                  String json_key = iterator.next().toString();
                  // getString coerces non-string JSON values to text, so {"lvl":3} yields the pair
                  // lvl="3".
                  String json_value = jsonObject.getString(json_key);
                   
                  // Members with an empty name are dropped from the map.
                  if (!TextUtils.isEmpty(json_key) ){
                    map.put(json_key, json_value);
                  }
                }

                  // Example: key {"stage":"2"} with value 5 calls TJEventValue(eventName,
                  // {stage=2}, 5); the same key with value -1 calls TJCustomEvent(eventName,
                  // {stage=2}).
                  if (value == -1) {
                    GameSdkFacade.getInstance().TJCustomEvent(eventName,map);
                  }else{
                    GameSdkFacade.getInstance().TJEventValue(eventName,map,value);
                  }
                }
      } catch (Exception e) {
          // Any failure, malformed JSON included, is caught and printed here, so the caller gets
          // no signal and no event is sent.
          e.printStackTrace();
      }

      }


    /**
     * Copies every member of the parsed JSON object into a string map before posting, so the
     * Runnable captures only the finished map.
     */
    public void share(final String shareParams) {
      try {
        JSONObject jsonObject = new JSONObject(shareParams);
        Iterator iterator = jsonObject.keys();
        final HashMap<String, String> map = new HashMap();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            String value = jsonObject.getString(key);
            // Unlike TJEventValue, this loop keeps members with empty names.
            map.put(key, value);
        }
         
          MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().share(map);
            }
        });
      } catch (JSONException e) {
          // Only JSONException is caught, and with malformed text nothing is posted.
          e.printStackTrace();
      }

      }

    
      public void gameSystemLogin(String req_app_id, String req_account_type, String product_id, int os,
                                      int vers_id, int product_version, int app_name_id, String lng,
                                      String version_code, String version, String vendor_id) {
        // Fills in the fixed code 1001 and an empty uid, so callers supply only the app and device
        // fields.
        GameSdkFacade.getInstance().gameSystemLogin(1001, "",
                            req_app_id, req_account_type, product_id,
                            os, vers_id, product_version, app_name_id,
                            lng, version_code, version, vendor_id);
    }

      /**
       * Same as the overload above, but a params map takes the place of lng; that eighth
       * argument's static type decides which overload runs.
       */
      public void gameSystemLogin(String req_app_id, String req_account_type, String product_id, int os,
                                      int vers_id, int product_version, int app_name_id, HashMap<String, String> params,
                                      String version_code, String version, String vendor_id) {
        GameSdkFacade.getInstance().gameSystemLogin(1001, "",
                            req_app_id, req_account_type, product_id,
                            os, vers_id, product_version, app_name_id,
                            params, version_code, version, vendor_id);
    }

    public void gameSystemQuery(String uid) {
        // Reuses the facade's login entry point with code 1002 and only the uid; every other
        // string is empty and every int is 0.
        GameSdkFacade.getInstance().gameSystemLogin(1002, uid, "",
                            "", "",
                            0, 0, 0, 0,
                            "", "", "", "");
    }

    /**
     * Full-field query: code 1002 with the given uid, and the remaining arguments in the same
     * order as the first login overload.
     */
    public void gameSystemQuery(String uid, String req_app_id, String req_account_type, String product_id, int os,
                                    int vers_id, int product_version, int app_name_id, String lng,
                                    String version_code, String version, String vendor_id) {
        GameSdkFacade.getInstance().gameSystemLogin(1002, uid,
                            req_app_id, req_account_type, product_id,
                            os, vers_id, product_version, app_name_id,
                            lng, version_code, version, vendor_id);
    }

    public void gameSystemReport(String op, int app_mode, int stage, int os, String uid, String string, String version_code) {
        // Prepends the fixed code 2001 and keeps the remaining arguments in their given order.
        GameSdkFacade.getInstance().gameSystemReport(2001, op,
            app_mode, stage,
            os, uid, string, version_code);
    }

    public void setGameSystemUrl(String auditUrl, String realUrl) {
        GameSdkFacade.getInstance().setGameSystemUrl(auditUrl, realUrl);
    }

    public void openAd(String appId, int type, int orientation, int width, int height) {

        // The facade call is handed to MainThreadRunner.post instead of being made directly; the
        // method returns nothing and reports no outcome to its caller.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                  GameSdkFacade.getInstance().openAd(appId, type,
                  orientation, width, height);
            }
        });
    }

    /**
     * Arguments come in the order width, height, orientation, flag and go to openYsAdLimitSize,
     * whereas openAd takes orientation before width and height.
     */
    public void openYsAd(String id, int type, int width, int height, int orientation,int flag) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                 GameSdkFacade.getInstance().openYsAdLimitSize(id, type,
                 width, height, orientation, flag);
            }
        });
    }

    public void openFeedback(String appName) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
              GameSdkFacade.getInstance().openFeedback(appName);
            }
        });
    }

    /**
     * Adds a feedback URL to the single-argument form and defers the call in the same way.
     */
    public void openFeedback(String appName, String feedBackUrl) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().openFeedback(appName, feedBackUrl);
            }
        });
    }

    /**
     * Each of the nine orderPay overloads defers through MainThreadRunner.post; they differ only
     * in which fields they pass on.
     */
    public void orderPay(final int payChannel, final int price) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(payChannel, price);
            }
        });
    }

    public void orderPay(final int payChannel, final String goodsId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(payChannel, goodsId);
            }
        });
    }

    public void orderPay(final int payChannel, final int price, final String creator) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(payChannel, price, creator);
            }
        });
    }

    public void orderPay(final int payChannel, final int price, final int count, final String creator) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(payChannel, price, count, creator);
            }
        });
    }

    /**
     * Here goodsId comes before goodsName and count sits between them. The overload below takes
     * creator, goodsId, count, then goodsName, so callers must match the exact order of the
     * overload they pick.
     */
    public void orderPay(final int payChannel, final int price, final String goodsId, final String goodsName,
                         final int count,
                         final String describe, final String coverUrl, final String exInfo) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(payChannel, price, goodsId,
            goodsName, count, describe, coverUrl, exInfo);
            }
        });
    }

    public void orderPay(final int payChannel, final int price, final String creator, final String goodsId,
                         final int count, final String goodsName,
                         final String describe, final String coverUrl, final String exInfo) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                  GameSdkFacade.getInstance().orderPay(payChannel,
                  price, creator, goodsId,
            count, goodsName,
            describe, coverUrl, exInfo);
            }
        });
    }

    /**
     * This map form and the String form further down share a name; Java picks one by the static
     * argument type, and the String form passes its text to the facade unparsed.
     */
    public void orderPay(HashMap<String,String> params) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                  GameSdkFacade.getInstance().orderPay(params);
            }
        });
    }

    public void orderPay(int channel, HashMap<String,String> params) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                  GameSdkFacade.getInstance().orderPay(channel,params);
            }
        });
    }

      public void orderPay(final String params) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                  GameSdkFacade.getInstance().orderPay(params);
            }
        });
      }

    /**
     * The three cash methods forward directly without deferral and pass their thresholds as
     * floats.
     */
    public void netCashGetRequireWithDraw(String level, String balance, float minWithDrawThreshold) {
        GameSdkFacade.getInstance().netCashGetRequireWithDraw(level, balance, minWithDrawThreshold);
    }

    public void netCashLimitWithdraw(String level, int adLevel, float extra) {
        GameSdkFacade.getInstance().netCashLimitWithdraw(level, adLevel, extra);
    }

    public void netCashWithdraw(String level, int pageTurn, float requireCount) {
        GameSdkFacade.getInstance().netCashWithdraw(level, pageTurn, requireCount);
    }

    // Forwards tagged bus messages to Unity, passing on the part after the separator.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String message) {
        // The branches are tested in order, and only the first one whose marker the message
        // contains runs. The message is then split on a separator, and element 1, the text between
        // the first and second separator, becomes the payload.
        if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 94))) {
            String payload = message.split(StringDecoderB.decode(new byte[]{}, 80))[1];
            // UnitySendMessage takes a target object name, a method name and one string argument;
            // this branch sends the payload as it is.
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 24),
                    StringDecoderB.decode(new byte[]{}, 240), payload);
        } else if (!TextUtils.isEmpty(message) && message.contains(StringDecoderB.decode(new byte[]{}, 71))) {
            String payload = message.split(StringDecoderB.decode(new byte[]{}, 50))[1];
            // This branch and the next put a prefix back in front of the payload before sending it
            // to Unity.
            UnityPlayer.UnitySendMessage(StringDecoderB.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 80),
                    StringDecoderB.decode(new byte[]{}, 71) + payload);
        } else if (!TextUtils.isEmpty(message) && message.contains(StringDecoderB.decode(new byte[]{}, 224))) {
            String payload = message.split(StringDecoderB.decode(new byte[]{}, 20))[1];
            UnityPlayer.UnitySendMessage(StringDecoderB.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 192),
                    StringDecoderB.decode(new byte[]{}, 80) + payload);
        }

    }

}
