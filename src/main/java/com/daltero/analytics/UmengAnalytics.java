/*
 * Forwards the app's analytics calls to Umeng's MobclickAgent and UMGameAgent, so callers code
 * against AnalyticsApi instead of the SDK. applicationOnCreate runs the SDK pre-initialisation,
 * and init does the one-time setup and sets a flag that the pause, resume and destroy hooks check
 * first. Generic events pass through a parameter-building step before they are sent, while value,
 * page, profile and game calls go straight to the SDK. Pay sources are translated to another
 * numbering scheme on the way out.
 */
package com.daltero.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.zicexh.AdIdHelper;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.analytics2.AnalyticsApi;
import app.analytics.bridge.umeng.StringDecoder3;
import app.asset.loader.DeviceUtils;
import app.asset.loader.LogHelper;
import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.StringDecoder2;

public class UmengAnalytics extends AnalyticsApi {

    public static final String TAG = null;
    /**
     * Set by init; until then the activity lifecycle hooks skip the SDK entirely.
     */
    private boolean inited = false;

    @Override
    public void setOpenGLContext(GL10 gl) {
        //no use
    }

    @Override
    public boolean init(Context context) {
        // Repeated init calls skip the setup but still report success.
        if (!inited) {
            StringDecoder3.initAnalytics(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void setDebugMode(boolean enable) {
        //no use
    }

    @Override
    public void applicationAttachBaseContext(Application application) {

    }

    @Override
    public void applicationOnCreate(Application application) {
        // Runs whether or not init has been called, because it depends only on the Application.
        UMConfigure.preInit(application, DeviceUtils.getMetaData(application, StringDecoder.decode(new byte[]{}, 253)), AdIdHelper.getCachedId());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        //no use
    }

    @Override
    public void onCreate(Activity activity) {
        //no use
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void event(Context context, String eventId) {
        // A null map is handed to the map overload, so all three event forms share one send path.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String eventId, String eventLabel) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The label is stored under the event id itself, giving a one-entry map.
        paramsMap.put(eventId, eventLabel);
        event(context, eventId, paramsMap);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> paramsMap) {
        HashMap<String, Object> objectHashMap = StringDecoder3.buildDeviceParams(paramsMap);
        LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 25) + eventId + StringDecoder2.decode(new byte[]{}, 188) + objectHashMap);
        // For one specific event id, a string parameter is swapped for an integer under a
        // different key, for example "7" becomes 7.
        if (TextUtils.equals(eventId, StringDecoder.decode(new byte[]{}, 159)) && objectHashMap.containsKey(StringDecoder2.decode(new byte[]{}, 177))) {
            try {
                String levelStr = (String) objectHashMap.get(StringDecoder2.decode(new byte[]{}, 161));
                // The value is read and the entry removed before parsing, so a value such as "abc"
                // loses this entry and no integer replaces it. A non-string value fails at the
                // cast before anything is removed.
                objectHashMap.remove(StringDecoder.decode(new byte[]{}, 151));
                objectHashMap.put(StringDecoder.decode(new byte[]{}, 70), Integer.parseInt(levelStr));
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
        // An empty map is sent as null rather than as an empty object.
        if (objectHashMap.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, objectHashMap);
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> paramsMap, int value) {
        // Skips the parameter building and debug logging that event applies.
        MobclickAgent.onEventValue(context, eventId, paramsMap, value);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void profileSignIn(String UID) {
        MobclickAgent.onProfileSignIn(UID);
    }

    @Override
    public void profileSignIn(String provider, String UID) {
        MobclickAgent.onProfileSignIn(provider, UID);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String type) {
        // The type argument is accepted but not passed on; failLevel does the same.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String type) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void pay(double cash, double coin, int source) {
        UMGameAgent.pay(cash, coin, convertPayType(source));
    }

    @Override
    public void pay(double cash, String item, int number, double price, int source) {
        UMGameAgent.pay(cash, item, number, price, convertPayType(source));
    }

    @Override
    public void buy(String goods, int number, double price) {
        UMGameAgent.buy(goods, number, price);
    }

    @Override
    public void use(String goods, int number, double price) {
        UMGameAgent.use(goods, number, price);
    }

    @Override
    public void bonus(double coin, int source) {
        // Bonus sources are passed through unchanged, unlike pay, which translates them with
        // convertPayType.
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String goods, int number, double price, int source) {
        UMGameAgent.bonus(goods, number, price, source);
    }

    // Maps source ids 1..29 to 21..49 and 100..149 to 50..99; anything else becomes 1
    private static int convertPayType(int sourceId) {
        int payType = 1;
        // Example: source 5 becomes 25, source 120 becomes 70, and source 60 keeps the default of
        // 1.
        if (sourceId >= 1 && sourceId <= 29) {
            payType = sourceId + 20;
        } else if (sourceId >= 100 && sourceId < 150) {
            payType = sourceId + 50 - 100;
        }
        // Both branches give values from 21 to 99 and the default is 1, so each of these falls
        // within the accepted range and is returned as is.
        if (payType > 0 && payType < 100) {
            return payType;
        }
        return 1;
    }

    public static String[] getTestDeviceInfo(Context context) {
        // Slot 0 holds a device id and slot 1 holds a MAC value. Both stay null for a null
        // context.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }
}
