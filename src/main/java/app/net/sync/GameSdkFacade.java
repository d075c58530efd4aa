/*
 * Acts as the app's central entry point for SDK plugins, lifecycle callbacks, event reporting and
 * an active flag. applicationOnCreate stores the Application, reads class names from XML config
 * entries, and instantiates the plugin-list classes at once. init() later instantiates the
 * init-list classes, so it only finds names if applicationOnCreate has already run. Plugins that
 * report being available go into tempInfo, and each lifecycle, event and pay call fans out over
 * them in insertion order. Lifecycle and event calls also notify AdInfo, and events are recorded
 * by EventMonitor, whose stored data the query methods read back.
 */
package app.net.sync;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.milevio.StatsBridge;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

import app.core.core.util.util.StringDecoder;
import app.core.core.util.util.StringDecoder2;
import app.net.core.core.config.ConfigStore;
import app.net.core.core.remote.RemoteConfig;
import app.net.core.util.base.SingletonBase;
import app.net.core.util.common.Logger2;
import app.net.core.util.common.AssetReader;
import app.net.core.util.common.PreferenceStore;

public class GameSdkFacade extends SingletonBase {

    /**
     * Last value given to setActiveFlag; getActiveFlag returns it only when reading the remote or
     * stored flag throws.
     */
    private int orderCache = 0;
    /**
     * Holds only plugins whose isAvailable returned true; it is appended to and never cleared
     * here.
     */
    private final List<SdkPlugin> tempInfo = new ArrayList<>();
    /**
     * Makes init run its setup at most once per instance.
     */
    private boolean initialized = false;

    /**
     * Both lists are static, so all instances share them; each loadConfig call empties and refills
     * them.
     */
    private static final List<String> initClassNames = new ArrayList<>();
    private static final List<String> pluginClassNames = new ArrayList<>();

    /**
     * Stays null until one of the two application callbacks runs; while null, loadConfig leaves
     * both lists empty.
     */
    private Application application = null;

    private void initClasses() {
        for (String className : initClassNames) {
            loadClass(className);
        }
    }

    // Plugins are kept only when they report being available; other known types are just initialised.
    private boolean loadClass(String className) {
        // A null name fails without logging.
        if (className == null) {
            return false;
        }
        String tag = StringDecoder.decode(new byte[]{}, 57);
        Logger2.logError(tag, className);
        try {
            Class<?> clsBase = SdkPlugin.class;
            // An unknown name throws here; the catch below turns that into a false result.
            // newInstance needs an accessible no-argument constructor.
            Class<?> cls = Class.forName(className);
            if (clsBase.isAssignableFrom(cls)) {
                SdkPlugin plugin = (SdkPlugin) cls.newInstance();
                if (plugin.isAvailable(application)) {
                    tempInfo.add(plugin);
                }
                // Returns true even when the plugin is unavailable and therefore not kept.
                return true;
            }
            // A class that is neither a plugin nor an OfflineSyncManager returns false without
            // being instantiated.
            clsBase = OfflineSyncManager.class;
            if (clsBase.isAssignableFrom(cls)) {
                ((OfflineSyncManager) cls.newInstance()).init(application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Reads the class names to load from the XML entries of the configured file.
    private void loadConfig() {
        initClassNames.clear();
        pluginClassNames.clear();
        if (application == null) {
            return;
        }

        String fileName = null;
        try {
            // If this lookup or the asset read below throws, the method returns with both lists
            // empty, so no classes get loaded.
            fileName = ConfigStore.getInstance().getString(StringDecoder2.decode(new byte[]{}, 113));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        List<String> list;
        String tag = StringDecoder2.decode(new byte[]{}, 101);
        try {
            Logger2.logInfo(tag, StringDecoder.decode(new byte[]{}, 231) + fileName);
            list = AssetReader.loadXmlList(application, fileName);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
		
		tag = StringDecoder2.decode(new byte[]{}, 169);
        try {
            Logger2.logDebug(tag, StringDecoder.decode(new byte[]{}, 13) + list.size());
            // Each list entry is parsed as its own XML document.
            for (int i = 0; i < list.size(); i++) {
                String item = list.get(i);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // Makes the parser reject any entry with a DOCTYPE declaration; parsers that
                    // lack the feature skip this setting.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // parser does not support this feature
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                org.w3c.dom.Document document = builder.parse(new ByteArrayInputStream(item.getBytes()));
                Element rootElement = document.getDocumentElement();
                if (rootElement != null) {
                    // Only the first matching element of each tag is read, so one entry can add at
                    // most one init name and one plugin name.
                    Element element = (Element) rootElement.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 231)).item(0);
                    if (element != null) {
                        // The contains check keeps names unique: two entries naming the same class
                        // load it only once.
                        if (!initClassNames.contains(element.getTextContent())) {
                            initClassNames.add(element.getTextContent());
                        }
                    }
                    element = (Element) rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 0)).item(0);
                    if (element != null) {
                        if (!pluginClassNames.contains(element.getTextContent())) {
                            pluginClassNames.add(element.getTextContent());
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static GameSdkFacade getInstance() {
        return (GameSdkFacade) SingletonBase.getInstance(GameSdkFacade.class);
    }

    /**
     * Forwards only to plugins; unlike the other activity callbacks, AdInfo is not told.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SdkPlugin plugin : tempInfo) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (SdkPlugin plugin : tempInfo) {
            plugin.onCreate(activity);
        }

        String tag = StringDecoder.decode(new byte[]{}, 117);
        String msg = StringDecoder2.decode(new byte[]{}, 139);
        Logger2.logInfo(tag, msg);
        // Plugins are notified before AdInfo, as in the other activity callbacks.
        AdInfo.instance().onCreate();
    }

    public void activityOnDestroy(Activity activity) {
        for (SdkPlugin plugin : tempInfo) {
            plugin.onDestroy(activity);
        }
        // AdInfo receives the destroyed activity itself, not just a notification.
        AdInfo.instance().setFlagAndReport(activity);
    }

    public void activityOnPause(Activity activity) {
        for (SdkPlugin plugin : tempInfo) {
            plugin.onPause(activity);
        }

        String tag = StringDecoder.decode(new byte[]{}, 86);
        String msg = StringDecoder2.decode(new byte[]{}, 133);
        Logger2.logInfo(tag, msg);
        AdInfo.instance().onPause();
    }

    public void activityOnResume(Activity activity) {
        for (SdkPlugin plugin : tempInfo) {
            plugin.onResume(activity);
        }

        String tag = StringDecoder2.decode(new byte[]{}, 33);
        String msg = StringDecoder2.decode(new byte[]{}, 193);
        Logger2.logInfo(tag, msg);
        AdInfo.instance().onResume();
    }

    /**
     * Only records the application; config loading waits for applicationOnCreate.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        String tag = StringDecoder.decode(new byte[]{}, 126);
        String msg = StringDecoder.decode(new byte[]{}, 226);
        Logger2.logInfo(tag, msg);
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        // Plugin-list classes are instantiated right away, while init-list classes wait for
        // init().
        loadConfig();

        for (String className : pluginClassNames) {
            loadClass(className);
        }
        String tag = StringDecoder2.decode(new byte[]{}, 181);
        String msg = StringDecoder.decode(new byte[]{}, 163) + pluginClassNames.size() + StringDecoder.decode(new byte[]{}, 174) + initClassNames.size();
        Logger2.logInfo(tag, msg);
    }

    /**
     * Has no catch: if a plugin throws, the exception propagates and later plugins are skipped.
     */
    public void event(String eventName, String eventValue) {
        for (SdkPlugin plugin : tempInfo) {
            plugin.onEvent(getApplication(), eventName, eventValue);
        }
    }

    /**
     * A null map is treated as empty.
     */
    public void event(String eventName, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }

        String tag = StringDecoder2.decode(new byte[]{}, 192);
        String msg = StringDecoder.decode(new byte[]{}, 211) + eventName + StringDecoder2.decode(new byte[]{}, 143) + map.toString();
        Logger2.logInfo(tag, msg);

        HashMap<String, String> newMap = new HashMap<String, String>();
        try {
            if (map.size() > 0) {
                newMap.putAll(map);
            }

            for (SdkPlugin plugin : tempInfo) {
                // Each plugin gets its own copy, so changes one plugin makes don't reach other
                // plugins, AdInfo or EventMonitor.
                plugin.onEventMap(getApplication(), eventName, new HashMap<String, String>(newMap));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        keyBehaviorEvent(eventName, newMap);
        EventMonitor.getInstance().report(eventName, newMap);
    }

    /**
     * Updates both the local fallback and AdInfo's copy of the flag.
     */
    public void setActiveFlag(int flag) {
        orderCache = flag;
        AdInfo.instance().setFlag(orderCache);
    }

    public int getActiveFlag() {
        try {
            int myOrder = 0;
            // A non-empty remote value takes priority over the stored preference.
            String orderRemote = RemoteConfig.getInstance().getString(StringDecoder.decode(new byte[]{}, 131));

            if (!TextUtils.isEmpty(orderRemote)) {
                // For example, "3" yields 3, which is pushed to AdInfo; a non-numeric value throws
                // NumberFormatException, which is logged, and orderCache is returned.
                myOrder = Integer.parseInt(orderRemote);
                AdInfo.instance().setFlag(myOrder);
                return myOrder;
            } else {
                // Unlike the remote value, the stored preference (default 0) is returned without
                // updating AdInfo.
                myOrder = PreferenceStore.getInt(StringDecoder.decode(new byte[]{}, 190), 0);

                return myOrder;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String tag = StringDecoder.decode(new byte[]{}, 24);
            String msg = StringDecoder2.decode(new byte[]{}, 17) + e;
            Logger2.logError(tag, msg);
        }

        return orderCache;
    }

    public Application getApplication() {
        return application;
    }

    public void init() {
        String tag = StringDecoder2.decode(new byte[]{}, 188);
        String msg = StringDecoder.decode(new byte[]{}, 78);
        Logger2.logInfo(tag, msg);

        // The log above runs on every call, including repeated ones.
        if (initialized) {
            return;
        }

        initialized = true;
        // Sets up StatsBridge before the init classes are loaded and before AdInfo is initialised.
        StatsBridge.init();
        initClasses();
        AdInfo.instance().init();
    }

    public boolean isQueryEventTrigger(String event) {
        return EventMonitor.getInstance().readBoolean(event);
    }

    /**
     * Reports only to AdInfo, not to plugins or EventMonitor; a null map becomes empty.
     */
    public void keyBehaviorEvent(String event, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }

        String tag = StringDecoder2.decode(new byte[]{}, 18);
        String msg = StringDecoder2.decode(new byte[]{}, 119) + event + StringDecoder2.decode(new byte[]{}, 175) + map;
		Logger2.logInfo(tag, msg);

        AdInfo.instance().event(event, map);
    }

    /**
     * Itemised purchase details go to each plugin in turn, with no exception handling.
     */
    public void pay(double amount, String orderName, int orderCount, double singlePrice, int index) {
        for (SdkPlugin plugin : tempInfo) {
            plugin.onPayDetail(amount, orderName, orderCount, singlePrice, index);
        }
    }

    /**
     * Balance-and-currency purchase reports go to each plugin, with no exception handling.
     */
    public void pay(double balance, double amount, int currencyID) {
        for (SdkPlugin plugin : tempInfo) {
            plugin.onPay(balance, amount, currencyID);
        }
    }

    /**
     * This and the following query methods read values kept by EventMonitor for the given key.
     */
    public int queryAdTypeDisPlayCount(String type) {
        return EventMonitor.getInstance().readCount(type);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String type) {
        return EventMonitor.getInstance().readInt(type);
    }

    public long queryEventTriggerNewTime(String event) {
        return EventMonitor.getInstance().readLong(event);
    }

    /**
     * Registers which events EventMonitor should track.
     */
    public void registerMonitorEvent(ArrayList<String> eventList) {
        EventMonitor.getInstance().saveList(eventList);
    }

    /**
     * Sets the listener that EventMonitor calls back for its monitored events.
     */
    public void setAppointEventListener(EventMonitor.Listener listener) {
        EventMonitor.getInstance().setListener(listener);
    }

}
