/*
 * Fans out game analytics calls to a list of TradeEvent listeners, which are created by reflection
 * from class names read out of XML documents during applicationAttachBaseContext. Most public
 * methods just loop over the listeners in registration order. Several also pass a behavior name
 * and an optional map to GameSdkFacade through trackBehavior, which probes once whether the facade
 * can be obtained and caches the outcome in sdkState. Until applicationAttachBaseContext has run,
 * listeners is empty, so the loops reach no one. init does its work at most once per instance.
 */
package com.l.t;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ads.identity.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.common.core.util.text.StringDecoder;
import app.common.core.util.text.StringDecoder2;
import app.net.facade.GameSdkFacade;
import app.net.listener.TradeEvent;
import app.net.sdk.core.config.ConfigStore;
import app.net.sdk.support.base.SingletonBase;
import app.net.sdk.support.util.AssetReader;
import app.net.sdk.support.util.Counter;
import app.net.sdk.support.util.PreferenceStore;

/**
 * 各平台SDK对外接口都在这里
 *
 */
public class AnalyticsAggregator extends SingletonBase {

    /**
     * Filled only by registerListener, in the order the names were found. Each call of
     * applicationAttachBaseContext appends another instance of every configured class.
     */
    private final List<TradeEvent> listeners = new ArrayList<>();

    /**
     * Three states: -1 not yet probed, 0 probe threw, 1 facade available.
     */
    private int sdkState = -1;
    /**
     * Guards init so its listener calls and startup events happen only on the first call.
     */
    private boolean initialized = false;

    /**
     * Relies on SingletonBase.getInstance returning an instance of the class it is given, so the
     * cast holds.
     */
    public static AnalyticsAggregator getInstance() {
        return (AnalyticsAggregator) SingletonBase.getInstance(AnalyticsAggregator.class);
    }

    /**
     * 行为事件
     *
     * @param behavior 游戏行为
     * @param args     参数
     */
    public void trackBehavior(String behavior, HashMap<String, String> args) {
        // probe once whether the facade is available
        if (sdkState == -1) {
            // Set to 0 before probing, so a throwing getInstance leaves 0 and later calls skip the
            // facade without probing again.
            sdkState = 0;
            try {
                GameSdkFacade.getInstance();
                sdkState = 1;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        // args may be null here, because the single-id event overload and the level methods pass
        // null.
        if (sdkState == 1) {
            GameSdkFacade.getInstance().keyBehaviorEvent(behavior, args);
        }
    }

    /**
     * activity life cycle
     *
     * @param activity activity
     */
    public void activityOnCreate(Activity activity) {
        // Like the other forwarding loops, this reaches no listener before
        // applicationAttachBaseContext has loaded them.
        for (TradeEvent listener : listeners) {
            listener.onCreate(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (TradeEvent listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (TradeEvent listener : listeners) {
            listener.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (TradeEvent listener : listeners) {
            listener.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (TradeEvent listener : listeners) {
            listener.onResume(activity);
        }
    }

    /**
     * application life cycle
     *
     * @param application application
     */
    public void applicationOnCreate(Application application) {
        for (TradeEvent listener : listeners) {
            listener.applicationOnCreate(application);
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Listeners must be loaded before the loop below, so this has to be the first lifecycle
        // call that reaches this class.
        loadListeners(application);
        for (TradeEvent listener : listeners) {
            listener.applicationAttachBaseContext(application);
        }
    }

    public void bonus(String virtualCurrency, int currencyAmount,
                      double unitCurrencyAmountInDollar, int channel) {
        for (TradeEvent listener : listeners) {
            listener.bonus(virtualCurrency, currencyAmount, unitCurrencyAmountInDollar,
                    channel);
        }
    }

    public void bonus(double inCoin, int amount) {
        for (TradeEvent listener : listeners) {
            listener.bonus(inCoin, amount);
        }
    }

    public void buy(String inItem, int amount, double totalCurrencyAmount) {
        for (TradeEvent listener : listeners) {
            listener.buy(inItem, amount, totalCurrencyAmount);
        }
    }

    public void event(Context context, String eventId) {
        // Ids with a fixed prefix are rewritten into the map form with a counter value. Any other
        // id goes straight to the listeners and then to the facade without arguments.
        if (!TextUtils.isEmpty(eventId) && eventId.startsWith(StringDecoder.decode(new byte[]{}, 34)))
        {
            HashMap<String, String> args = new HashMap<>();
            int limitVal = Counter.getInstance().getCount();
            if (limitVal > 40) {
                String valString = "" + 40;
                args.put(StringDecoder2.decode(new byte[]{}, 222), valString);
                String bString = StringDecoder2.decode(new byte[]{}, 181);
                args.put(StringDecoder2.decode(new byte[]{}, 184), bString);
            } else {
                String valString = "" + limitVal;
                args.put(StringDecoder.decode(new byte[]{}, 237), valString);
            }
            String val = "" + limitVal;
            args.put(StringDecoder2.decode(new byte[]{}, 233), val);
            // Goes through the map overload, so for prefixed ids the listeners get the map form,
            // never the single-id form.
            event(context, eventId, args);
        } else {
            for (TradeEvent listener : listeners) {
                listener.event(context, eventId);
            }
            trackBehavior(eventId, null);
        }
    }

    public void event(Context context, String eventId, String value) {
        // A null value falls back to the id-only overload, including its prefix handling.
        if (value == null) {
            event(context, eventId);
            return;
        }
        for (TradeEvent listener : listeners) {
            listener.event(context, eventId, value);
        }
        HashMap<String, String> map = new HashMap<>(1);
        // The facade gets a one-entry map whose key is the event id itself.
        map.put(eventId, value);
        trackBehavior(eventId, map);
    }

    public void event(Context context, String eventId, HashMap<String, String> args) {
        try {
            // The copy throws NullPointerException for null args. That is caught below, so nothing
            // is sent. Each listener and the facade get separate copies, so changes made by one
            // receiver are not seen by the others.
            HashMap<String, String> tmp = new HashMap<>(args);
            for (TradeEvent listener : listeners) {
                listener.event(context, eventId, new HashMap<>(tmp));
            }
            trackBehavior(eventId, new HashMap<>(tmp));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes args through without copying and does not call trackBehavior.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> args,
                           int value) {
        for (TradeEvent listener : listeners) {
            listener.eventValue(context, eventId, args, value);
        }
    }

    public void failLevel(String level, String reason) {
        for (TradeEvent listener : listeners) {
            listener.failLevel(level, reason);
        }
        // The behavior name is a fixed prefix followed by the level text.
        trackBehavior(StringDecoder2.decode(new byte[]{}, 147) + level, null);
    }

    public void finishLevel(String level, String score) {
        for (TradeEvent listener : listeners) {
            listener.finishLevel(level, score);
        }
        trackBehavior(StringDecoder2.decode(new byte[]{}, 156) + level, null);
    }

    public void init(Context context) {
        if (!initialized) {
            // Set before notifying, so a nested call to init from a listener does nothing.
            initialized = true;
            for (TradeEvent listener : listeners) {
                listener.init(context);
            }
            // If the stored int is 0, which is also the default when nothing is stored, an int is
            // written and an extra event is sent before the event below.
            int val = PreferenceStore.getInt(StringDecoder2.decode(new byte[]{}, 59), 0);
            if (val == 0) {
                PreferenceStore.putInt(StringDecoder.decode(new byte[]{}, 99), 1);
                event(context, StringDecoder2.decode(new byte[]{}, 232));
            }
            // Sent on every instance's first init, after the listeners have been initialised.
            event(context, StringDecoder2.decode(new byte[]{}, 10));
        }
    }

    public void limitedEvent(Context context, String eventId,
                             HashMap<String, String> argMap) {
        // A null map is replaced so the device fields can still be added.
        if (argMap == null) {
            argMap = new HashMap<>();
        }
        // These four puts write into the caller's map, so the caller sees the added entries
        // afterwards.
        String wifiSsid = DeviceInfo.getWifiSsid();
        argMap.put(StringDecoder2.decode(new byte[]{}, 48), wifiSsid);
        String musicVol = "" + DeviceInfo.getMusicVolume();
        argMap.put(StringDecoder2.decode(new byte[]{}, 5), musicVol);
        String plugType = "" + DeviceInfo.getPlugType();
        argMap.put(StringDecoder2.decode(new byte[]{}, 237), plugType);
        String ballPowerLevel = "" + DeviceInfo.getBatteryLevel();
        argMap.put(StringDecoder.decode(new byte[]{}, 165), ballPowerLevel);

        // Every listener gets the same map instance, unlike the map overload of event. The facade
        // is not called.
        for (TradeEvent listener : listeners) {
            listener.event(context, eventId, argMap);
        }
    }

    public void onPageEnd(String pageName) {
        for (TradeEvent listener : listeners) {
            listener.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        for (TradeEvent listener : listeners) {
            listener.onPageStart(pageName);
        }
    }

    public void pay(double cash, double coin, int source) {
        for (TradeEvent listener : listeners) {
            listener.pay(cash, coin, source);
        }
    }

    public void pay(double cash, String inItem, int inAmount, double inPrice, int source) {
        for (TradeEvent listener : listeners) {
            listener.pay(cash, inItem, inAmount, inPrice, source);
        }
    }

    public void profileSignIn(String userId) {
        for (TradeEvent listener : listeners) {
            listener.profileSignIn(userId);
        }
    }

    public void profileSignIn(String provider, String userId) {
        for (TradeEvent listener : listeners) {
            listener.profileSignIn(provider, userId);
        }
    }

    public void profileSignOff() {
        for (TradeEvent listener : listeners) {
            listener.profileSignOff();
        }
    }

    public void setAccountId(String accountId) {
        for (TradeEvent listener : listeners) {
            listener.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (TradeEvent listener : listeners) {
            listener.setFirstLaunchEvent(context, list);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (TradeEvent listener : listeners) {
            listener.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        for (TradeEvent listener : listeners) {
            listener.setPlayerLevel(level);
        }
        // The int level is turned into text and joined to a fixed prefix.
        trackBehavior(StringDecoder2.decode(new byte[]{}, 164) + level, null);
    }

    public void startLevel(String level) {
        for (TradeEvent listener : listeners) {
            listener.startLevel(level);
        }
        // Same pattern as setPlayerLevel, with a different prefix.
        trackBehavior(StringDecoder.decode(new byte[]{}, 90) + level, null);
    }

    public void use(String item, int amount, double price) {
        for (TradeEvent listener : listeners) {
            listener.use(item, amount, price);
        }
    }

    public void trackCommonParameter(Map<String, Object> args) {
        for (TradeEvent listener : listeners) {
            listener.trackCommonParameter(args);
        }
    }

    public void trackCustomParameter(String paramaters) {
        for (TradeEvent listener : listeners) {
            listener.trackCustomParameter(paramaters);
        }
    }

    // reads listener class names from the configured XML documents
    private void loadListeners(Context context) {

        // Names from all documents go into one list. Duplicates are skipped and first-seen order
        // is kept, and that order becomes the order in which listeners are called.
        List<String> listenerNames = new ArrayList<>();
        try {
            List<String> xmlList = AssetReader.loadXmlList(context,
                    ConfigStore.getInstance().getString(StringDecoder.decode(new byte[]{}, 163)));
            // With no documents, nothing is registered.
            if (xmlList == null || xmlList.size() == 0) {
                return;
            }
            for (String xml : xmlList) {
                // Each document string is turned into bytes with the platform default charset and
                // parsed with a fresh builder.
                Element rootEle = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
                if (rootEle != null) {
                    // Only the first matching element of each document counts. Its text content is
                    // the class name.
                    Element listener = (Element) rootEle.getElementsByTagName(StringDecoder.decode(new byte[]{}, 208)).item(0);
                    if (listener != null && !listenerNames.contains(listener.getTextContent())) {
                        listenerNames.add(listener.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // A failure in any document ends the parsing loop. Names gathered before it are still
            // registered below.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        for (String listener : listenerNames) {
            registerListener(listener, context);
        }
    }

    @SuppressWarnings("unchecked")
    private void registerListener(String className, Context context) {
        if (className == null) {
            return;
        }
        // Loads by name with this class's own class loader.
        ClassLoader loader = getClass().getClassLoader();
        try {
            Class superClz = TradeEvent.class;
            Class<?> clz = loader.loadClass(className);
            // Classes that do not implement TradeEvent are skipped. Any exception, such as an
            // unknown class name or no accessible no-argument constructor, is swallowed and the
            // class is left out.
            if (superClz.isAssignableFrom(clz)) {
                TradeEvent listener = (TradeEvent) clz.newInstance();
                listeners.add(listener);
            }
        } catch (Exception e) {
        }
    }
}
