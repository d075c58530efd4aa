/*
 * Fans out analytics calls to a list of plugin objects and mirrors some events to
 * ApplicationAgent. The plugin list is filled only by applicationAttachBaseContext, which reads
 * XML descriptors, collects class names and instantiates them. Every other public method loops
 * over that list, so calls made before attach reach no plugin. Some event methods add attributes
 * before forwarding, and trackSdkEvent probes ApplicationAgent once and keeps the result in
 * initState.
 */
package com.p.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zicexh.AdIdHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import sdk.common.util.text.codec.StringDecoder;
import sdk.common.util.text.codec.StringDecoder2;
import app.analytics2.AnalyticsApi;
import app.storage.ConfigStore;
import app.asset.base.SingletonBase;
import app.asset.loader.KvStore;
import app.asset.loader.SessionInfo;
import app.sdk.core.manager.util.AssetLoader;
import app.analytics.ApplicationAgent;

/**
 * Instances are fetched through getInstance, which delegates to SingletonBase keyed by this class,
 * so all callers share one plugin list and one set of flags.
 */
public class AnalyticsManager extends SingletonBase{
    /**
     * Filled only by loadPlugin, in the order the class names appear in the descriptors, and every
     * fan-out method calls plugins in that order; loadPlugins never clears it, so a second attach
     * would add instances again.
     */
    private final List<AnalyticsApi> plugins = new ArrayList<AnalyticsApi>();
    /**
     * Three states: -1 not yet probed, 0 probe under way or failed, 1 ApplicationAgent reachable;
     * only trackSdkEvent changes it.
     */
    private int initState = -1;
    /**
     * Guards init so plugin init and the launch events run at most once per instance.
     */
    private boolean initialized = false;

    // Reads the plugin XML descriptors from the configured asset and instantiates each class named in them.
    private void loadPlugins(Context context){
        List<String> pluginClasses = new ArrayList<String>();
        try {
            // The asset path comes from ConfigStore under a decoded key, and each returned string
            // is parsed as one XML document.
            List<String> pluginXmls = AssetLoader.loadConfigs(context, ConfigStore.getInstance().getString(StringDecoder.decode(new byte[]{}, 46)));
            // A null or empty result returns before any plugin is loaded, leaving the list
            // unchanged.
            if(pluginXmls==null || pluginXmls.size()==0){
                return;
            }
            for(String s: pluginXmls){
                // A fresh factory per document; DOCTYPE declarations are rejected where the parser
                // supports that feature, and entity references are not expanded.
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                try {
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // parser does not support the feature; keep its defaults
                }
                dbf.setExpandEntityReferences(false);
                DocumentBuilder builder = dbf.newDocumentBuilder();
                // getBytes uses the platform default charset to encode the descriptor text.
                InputStream is = new ByteArrayInputStream(s.getBytes());
                Element root = builder.parse(is).getDocumentElement();
                if(root!=null){
                    // Only the first element with the decoded tag name is read, and a class name
                    // already collected from an earlier descriptor is not added twice.
                    NodeList _classes = root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 136));
                    Element _class = (Element) _classes.item(0);
                    if(_class!=null && !pluginClasses.contains(_class.getTextContent())){
                        pluginClasses.add(_class.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // A read or parse failure on one descriptor ends the loop, but names collected before
            // it are still loaded below.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Instantiation runs only after all parsing, so each distinct class name yields one
        // instance per call.
        for(String claz: pluginClasses){
            loadPlugin(claz, context);
        }
    }

    /**
     * Loads the class through this class's loader and creates it with newInstance, so it needs an
     * accessible no-argument constructor; classes not implementing AnalyticsApi are skipped, and
     * any exception leaves the plugin silently absent.
     */
    private void loadPlugin(String pluginClass, Context context){
        if(pluginClass==null){
            return;
        }
        ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            Class<?> taskInterface = AnalyticsApi.class;
            Class<?> plugin = classLoader.loadClass(pluginClass);
            if(taskInterface.isAssignableFrom(plugin)){
                AnalyticsApi pluginInstance = (AnalyticsApi)plugin.newInstance();
                plugins.add(pluginInstance);
            }
        } catch (Exception e) {
        }
    }

    public static AnalyticsManager getInstance() {
        return (AnalyticsManager)SingletonBase.getInstance(AnalyticsManager.class);
    }

    // Forwards the event to the behavior SDK, checking once whether it is available.
    public void trackSdkEvent(String name, HashMap<String, String> attrs){
        // Only the first call probes; if ApplicationAgent.getInstance throws anything, including a
        // linkage error, initState stays 0 and later calls skip the SDK without retrying.
        if(initState==-1){
            initState=0;
            try{
                ApplicationAgent.getInstance();
                initState=1;
            }catch(Throwable t){
                t.printStackTrace();
            }
        }
        if(initState==1){
            ApplicationAgent.getInstance().keyBehaviorEvent(name, attrs);
        }
    }

    /**
     * Like the other plain fan-out methods, this has no exception handling, so a throwing plugin
     * stops the loop and the exception reaches the caller.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for(AnalyticsApi provider:plugins){
            provider.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for(AnalyticsApi provider:plugins){
            provider.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for(AnalyticsApi provider:plugins){
            provider.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for(AnalyticsApi provider:plugins){
            provider.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for(AnalyticsApi provider:plugins){
            provider.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // Plugins are created here, so this call must precede every other method for them to
        // receive anything.
        loadPlugins(application);
        for(AnalyticsApi provider:plugins){
            provider.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for(AnalyticsApi provider:plugins){
            provider.applicationOnCreate(application);
        }
    }

    public void bonus(double coins, int source) {
        for(AnalyticsApi provider:plugins){
            provider.bonus(coins,source);
        }
    }

    public void bonus(String item, int amount, double coins, int source) {
        for(AnalyticsApi provider:plugins){
            provider.bonus(item,amount,coins,source);
        }
    }

    public void buy(String item, int amount, double price) {
        for(AnalyticsApi provider:plugins){
            provider.buy(item,amount,price);
        }
    }

    /**
     * The try wraps the whole loop, so a throwing plugin skips the remaining ones but the caller
     * sees no exception.
     */
    public void crashUpload(final String event, final HashMap<String, Object> message) {
        try {
            for(AnalyticsApi provider:plugins){
                provider.crashUpload(event, message);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Events starting with a decoded prefix are rerouted to the attribute version with
     * session-derived attributes. For 55 seconds, one key gets "40" plus a marker value; for 12
     * seconds, a different key gets "12". The raw seconds always go under a third key.
     */
    public void event(Context context, String event){
        // TextUtils.isEmpty is true for null, so a null event skips this branch and goes straight
        // to the plugins.
        if(!TextUtils.isEmpty(event) && event.startsWith(StringDecoder2.decode(new byte[]{}, 166))){
            HashMap<String, String> attrs = new HashMap<String, String>();
            int level = SessionInfo.getInstance().getSessionSeconds();
            if(level>40) {
                attrs.put(StringDecoder.decode(new byte[]{}, 57), "" + 40);
                attrs.put(StringDecoder.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 196));
            }else{
                attrs.put(StringDecoder.decode(new byte[]{}, 83), ""+level);
            }
            attrs.put(StringDecoder2.decode(new byte[]{}, 2),""+level);
            event(context, event, attrs);
            // The attribute version already calls trackSdkEvent, so returning here prevents
            // sending the event to the SDK twice.
            return;
        }
        for(AnalyticsApi provider:plugins) {
            provider.event(context, event);
        }
        trackSdkEvent(event, null);
    }

    public void event(Context context, String event, String label) {
        // A null label falls back to the two-argument version, including its prefix handling.
        if(label==null){
            event(context, event);
            return;
        }
        for(AnalyticsApi provider:plugins) {
            provider.event(context, event, label);
        }
        // The label is stored under the event name, so event "shop" with label "open" reaches the
        // SDK as {shop=open}.
        HashMap<String, String> attrs = new HashMap<String, String>(1);
        attrs.put(event, label);
        trackSdkEvent(event, attrs);
    }

    public void event(Context context, String event, HashMap<String, String> attrs) {
        try {
            // Copying a null map throws inside the try, so nothing is dispatched. Each plugin and
            // the SDK get their own copy, so changes made by one receiver do not reach the others.
            HashMap<String, String> _attrs = new HashMap<String, String>(attrs);
            for(AnalyticsApi provider:plugins) {
                HashMap<String, String> _item_attrs = new HashMap<String, String>(_attrs);
                provider.event(context, event, _item_attrs);
            }
            trackSdkEvent(event, new HashMap<String, String>(_attrs));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Attributes pass through uncopied, and this path does not reach trackSdkEvent.
     */
    public void eventValue(Context context, String event, HashMap<String, String> attrs, final int acc) {
        for(AnalyticsApi provider:plugins) {
            provider.eventValue(context, event, attrs,acc);
        }
    }

    public void failLevel(String level, String cause) {
        for(AnalyticsApi provider:plugins) {
            provider.failLevel(level,cause);
        }
        // The SDK receives a decoded prefix followed by the level text, with no attributes.
        trackSdkEvent(StringDecoder2.decode(new byte[]{}, 190)+level, null);
    }

    public void finishLevel(String level, String score) {
        for(AnalyticsApi provider:plugins) {
            provider.finishLevel(level,score);
        }
        trackSdkEvent(StringDecoder2.decode(new byte[]{}, 221)+level, null);
    }

    public void init(Context context) {
        // The flag is set before the plugin loop, so a repeated or re-entrant call returns at
        // once.
        if(initialized){
            return;
        }
        initialized=true;
        for(AnalyticsApi provider:plugins) {
            provider.init(context);
        }
        // A stored value of 0, which is also the default when nothing is stored, writes 1 and
        // sends one extra event before the event that every first init sends.
        int d = KvStore.getInt(StringDecoder.decode(new byte[]{}, 15), 0);
        if(d==0) {
            KvStore.putInt(StringDecoder.decode(new byte[]{}, 152),1);
            event(context, StringDecoder.decode(new byte[]{}, 138));
        }
        event(context, StringDecoder.decode(new byte[]{}, 103));
    }

    /**
     * The caller's map is changed in place, so the added device entries remain visible to the
     * caller afterwards.
     */
    public void limitedEvent(Context context, String event, HashMap<String, String> attributes) {
        if(attributes==null){
            attributes = new HashMap<String, String>();
        }
        String wifiName = AdIdHelper.getWifiName();
        // Device readings from AdIdHelper are stored as strings under decoded keys; this path
        // reaches plugins only, not trackSdkEvent.
        attributes.put(StringDecoder.decode(new byte[]{}, 64), wifiName);
        String musicVolume = ""+AdIdHelper.getMusicVolume();
        attributes.put(StringDecoder2.decode(new byte[]{}, 226), musicVolume);
        String powValue = ""+AdIdHelper.getBatteryValue();
        attributes.put(StringDecoder.decode(new byte[]{}, 114), powValue);
        String powState = ""+AdIdHelper.getBatteryLevel();
        attributes.put(StringDecoder.decode(new byte[]{}, 53), powState);
        for(AnalyticsApi provider:plugins) {
            provider.event(context, event, attributes);
        }
    }

    public void onPageEnd(String pageName) {
        for(AnalyticsApi provider:plugins) {
            provider.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        for(AnalyticsApi provider:plugins) {
            provider.onPageStart(pageName);
        }
    }

    public void pay(double pricePaid, double usdAmount, int currencyAmount) {
        for(AnalyticsApi provider:plugins) {
            provider.pay(pricePaid,usdAmount,currencyAmount);
        }
    }

    public void pay(double pricePaid, String item, int amount, double price, int source) {
        for(AnalyticsApi provider:plugins) {
            provider.pay(pricePaid,item,amount, price,source);
        }
    }

    public void profileSignIn(String uniqueId) {
        for(AnalyticsApi provider:plugins) {
            provider.profileSignIn(uniqueId);
        }
    }

    public void profileSignIn(String provider, String uniqueId) {
        for(AnalyticsApi provider2:plugins) {
            provider2.profileSignIn(provider,uniqueId);
        }
    }

    public void profileSignOff() {
        for(AnalyticsApi provider:plugins) {
            provider.profileSignOff();
        }
    }

    /**
     * As in crashUpload, one failing plugin ends the loop without the exception reaching the
     * caller.
     */
    public void realTimeUpload(final String event, final HashMap<String, Object> message) {
        try {
            for(AnalyticsApi provider:plugins){
                provider.realTimeUpload(event, message);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setAccountId(String channel) {
        for(AnalyticsApi provider:plugins) {
            provider.setAccountId(channel);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
        for(AnalyticsApi provider:plugins) {
            provider.setFirstLaunchEvent(context, events);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for(AnalyticsApi provider:plugins) {
            provider.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        for(AnalyticsApi provider:plugins) {
            provider.setPlayerLevel(level);
        }
        // The level is mirrored to the SDK as a decoded prefix plus the number, for example prefix
        // followed by "7".
        trackSdkEvent(StringDecoder2.decode(new byte[]{}, 249)+level, null);
    }

    public void startLevel(String level) {
        for(AnalyticsApi provider:plugins) {
            provider.startLevel(level);
        }
        // The start of a level is mirrored the same way, using a different decoded prefix.
        trackSdkEvent(StringDecoder.decode(new byte[]{}, 199)+level, null);
    }

    public void trackCommonParameter(Map<String, Object> params) {
        for(AnalyticsApi provider:plugins) {
            provider.trackCommonParameter(params);
        }
    }

    public void trackCustomParameter(String param) {
        for(AnalyticsApi provider:plugins) {
            provider.trackCustomParameter(param);
        }
    }

    /**
     * Like buy and the pay overloads, use reaches the plugins only and has no SDK mirror.
     */
    public void use(String item, int amount, double price) {
        for(AnalyticsApi provider:plugins) {
            provider.use(item,amount,price);
        }
    }
}
