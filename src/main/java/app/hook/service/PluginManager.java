/*
 * Reads a list of plugin class names from an asset, builds each plugin by reflection, and passes
 * application and activity lifecycle callbacks on to registered listeners. The host calls
 * applicationAttachBaseContext first, which fills the name list and runs reInit once. init later
 * runs initExts over the same names, also once. Plugins that extend BaseHook are kept in
 * loadedPlugins under their class name, so a second pass reuses them instead of building new ones;
 * other plugin classes get a method looked up by name and called with a Context. A single
 * pay-result listener can be set to receive forwarded results.
 */
package app.hook.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.common.strings.codec.impl.StringDecoder;
import app.common.strings.codec.impl.StringDecoder2;
import app.asset.base.SingletonBase;
import app.asset.loader.AssetLoader;
import app.asset.loader.LogHelper;
import app.hook.core.config.AssetConfig;
import ads.bridge.core.impl.sdk.ActivityTracker;

public final class PluginManager extends SingletonBase {
    /**
     * Returns the object SingletonBase hands out for this class, cast to PluginManager.
     */
    public static PluginManager getInstance() {
        return (PluginManager) SingletonBase.getInstance(PluginManager.class);
    }
    /**
     * Only BaseHook plugins are stored here, keyed by the class name from the list; non-hook
     * plugins are never recorded, so each pass creates them anew. All fields here are changed
     * without any locking.
     */
    private HashMap<String, BaseHook> loadedPlugins;
    /**
     * May hold null or duplicate entries; every dispatch loop skips nulls and calls a duplicate
     * once per entry.
     */
    private final ArrayList<LifeCycleListener> lifecycleListeners;
    private PayResultListener payResultListener;
    private final ArrayList<String> pluginClassNames;
    /**
     * Set on the first reInit call so every later call returns at once.
     */
    private boolean reInitDone;
    /**
     * Set on the first init call so later calls only log.
     */
    private boolean initialized;
    public PluginManager() {
        super();
        this.lifecycleListeners = new ArrayList<>();
        this.pluginClassNames = new ArrayList<>();
        this.loadedPlugins = new HashMap<>();
        this.initialized = false;
        this.reInitDone = false;
        this.payResultListener = null;
    }

    public void loadPluginNames(Context context) {
        // Clears first so each call replaces the list rather than appending to it.
        this.pluginClassNames.clear();
        List entries = null;
        boolean loaded = false;
        try {
            // Any failure here leaves loaded false and the list empty, and the final log then
            // reports a count of 0.
            entries = AssetLoader.loadXmlList(context, AssetConfig.getListPath().getPath(StringDecoder2.decode(new byte[0], 145)));
            loaded = true;
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(loaded) {
            String tag = StringDecoder.decode(new byte[0], 82);

            try {
                LogHelper.logInfoMessage(tag, StringDecoder2.decode(new byte[0], 152) + entries.size());

                // A parse error on one entry ends the whole loop: for entries empty, valid,
                // malformed, valid, the empty one is skipped, the first valid one is kept, the
                // malformed one throws, and the last is never read, giving a count of 1.
                for(int i = 0; i < entries.size(); ++i) {
                    String entry = (String) entries.get(i);
                    if(!TextUtils.isEmpty(entry)) {
                        JSONObject json = new JSONObject(entry);
                        // Entries without the checked key are skipped; the class name is read with
                        // getString, which throws if its key is absent, and that also ends the
                        // loop.
                        if(json.has(StringDecoder2.decode(new byte[0], 68))) {
                            this.pluginClassNames.add(json.getString(StringDecoder2.decode(new byte[0], 105)));
                        }
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        String message = StringDecoder2.decode(new byte[0], 251) + this.pluginClassNames.size();
        LogHelper.logInfoMessage(StringDecoder2.decode(new byte[0], 127), message);
    }

    public void activityOnCreate(Activity activity) {
        ArrayList<LifeCycleListener> listeners = this.lifecycleListeners;
        Iterator<LifeCycleListener> iterator = listeners.iterator();
        // Walks the live list, so adding a listener from inside a callback makes the ArrayList
        // iterator throw ConcurrentModificationException.
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }
            else {
                Object next = iterator.next();
                LifeCycleListener listener = (LifeCycleListener) next;
                if(listener == null) {
                    continue;
                }
                listener.onActivityCreated(activity);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        ArrayList<LifeCycleListener> listeners = this.lifecycleListeners;
        Iterator<LifeCycleListener> iterator = listeners.iterator();

        // Same null-skipping dispatch as activityOnCreate, calling onActivityPaused.
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }
            else {
                Object next = iterator.next();
                LifeCycleListener listener = (LifeCycleListener) next;
                if(listener == null) {
                    continue;
                }
                listener.onActivityPaused(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
        ArrayList<LifeCycleListener> listeners = this.lifecycleListeners;
        Iterator<LifeCycleListener> iterator = listeners.iterator();

        // Same null-skipping dispatch as activityOnCreate, calling onActivityResumed.
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }
            else {
                Object next = iterator.next();
                LifeCycleListener listener = (LifeCycleListener) next;
                if(listener == null) {
                    continue;
                }
                listener.onActivityResumed(activity);
            }
        }
    }

    public void addLifeCycleListener(LifeCycleListener listener) {
        // No null or duplicate check; nulls are skipped at dispatch, and a listener added twice
        // receives every callback twice.
        this.lifecycleListeners.add(listener);
    }

    public void applicationAttachBaseContext(Application application) {
        LogHelper.logInfoMessage(StringDecoder.decode(new byte[0], 228), StringDecoder.decode(new byte[0], 247));
        // Names must be loaded before reInit, which walks them; listeners get attachBaseContext
        // only after all plugins are set up, so any listener a plugin adds during setup is already
        // in the list when the loop below runs.
        this.loadPluginNames(application);
        this.reInit();
        ArrayList<LifeCycleListener> listeners = this.lifecycleListeners;
        Iterator<LifeCycleListener> iterator = listeners.iterator();

        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            Object next = iterator.next();
            LifeCycleListener listener = (LifeCycleListener) next;
            if(listener == null) {
                continue;
            }
            listener.attachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        LogHelper.logInfoMessage(StringDecoder.decode(new byte[0], 175), StringDecoder2.decode(new byte[0], 31));
        // Loads neither names nor plugins; it only dispatches to listeners already registered.
        ArrayList<LifeCycleListener> listeners = this.lifecycleListeners;
        Iterator<LifeCycleListener> iterator = listeners.iterator();

        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            Object next = iterator.next();
            LifeCycleListener listener = (LifeCycleListener) next;
            if(listener == null) {
                continue;
            }
            listener.onApplicationCreate(application);
        }
    }

    public void init() {
        String message = StringDecoder2.decode(new byte[0], 40) + this.pluginClassNames.toString();
        LogHelper.logDebug(StringDecoder.decode(new byte[0], 241), message);
        // Hands each name to initExts once; a second init call logs the names and does nothing
        // else.
        if(!this.initialized) {
            this.initialized = true;
            Iterator<String> iterator = this.pluginClassNames.iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                this.initExts(((String) next));
            }
        }
    }

    public void initExts(String className) {
        String message = StringDecoder2.decode(new byte[0], 240) + className;
        LogHelper.logDebug(StringDecoder2.decode(new byte[0], 200), message);

        ClassLoader classLoader = PluginManager.class.getClassLoader();
        // For a class already recorded as a hook, release is called only if its released flag is
        // still false, then the method returns without creating anything.
        if(this.loadedPlugins.containsKey(className)) {
            String tag = StringDecoder2.decode(new byte[0], 4);
            try {
                LogHelper.w(tag, StringDecoder2.decode(new byte[0], 124) + className);
                BaseHook loaded = this.loadedPlugins.get(className);
                if(loaded != null && !loaded.released) {
                    LogHelper.w(StringDecoder.decode(new byte[0], 234), StringDecoder2.decode(new byte[0], 123));
                    loaded.release(ActivityTracker.getInstance().getApplication());
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            return;
        }

        Class pluginClass;
        Object instance;
        try {
            pluginClass = classLoader.loadClass(className);
            // newInstance needs an accessible no-argument constructor; any failure here, including
            // a class that cannot be found, is printed and ends the call.
            instance = pluginClass.newInstance();
            if(instance == null) {
                return;
            }

            if(instance instanceof BaseHook) {
                LogHelper.w(StringDecoder2.decode(new byte[0], 44), StringDecoder.decode(new byte[0], 84));
                BaseHook hook = (BaseHook) instance;
                // The flag is set before release so a later initExts for the same name skips the
                // release branch; the hook is then recorded for reuse.
                hook.released = true;
                hook.release(ActivityTracker.getInstance().getApplication());
                this.loadedPlugins.put(className, hook);
                return;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            return;
        }

        // Plugins that are not hooks are started through a named method taking a Context
        String methodName = StringDecoder2.decode(new byte[0], 188);
        try {
            // getDeclaredMethod finds only methods declared on the plugin class itself, not
            // inherited ones, and throws NoSuchMethodException when none matches; that exception
            // and any thrown by the invoked method are caught and printed.
            Method method = pluginClass.getDeclaredMethod(methodName, Context.class);
            if(method != null) {
                method.invoke(instance, ActivityTracker.getInstance().getContext());
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void onPayResult(int code, long value) {
        PayResultListener listener = this.payResultListener;
        // Results are dropped when no listener has been set.
        if(listener == null) {
            return;
        }

        listener.onPayResult(code, value);
    }

    public void reInit() {
        // Runs its body once per instance however often it is called; names loaded after that
        // first call are never processed here.
        if(this.reInitDone) {
            return;
        }

        this.reInitDone = true;
        Iterator<String> iterator = this.pluginClassNames.iterator();
        while(iterator.hasNext()) {
            Object next = iterator.next();
            String className = ((String) next);
            ClassLoader classLoader = PluginManager.class.getClassLoader();
            // A hook loaded earlier has init called only when its reInitDone flag is still false;
            // any exception moves on to the next name.
            if(this.loadedPlugins.containsKey(className)) {
                String tag = StringDecoder.decode(new byte[0], 206);
                try {
                    LogHelper.w(tag, StringDecoder.decode(new byte[0], 208) + className);
                    BaseHook loaded = this.loadedPlugins.get(className);
                    if(loaded != null && !loaded.reInitDone) {
                        LogHelper.w(StringDecoder2.decode(new byte[0], 26), StringDecoder2.decode(new byte[0], 184));
                        loaded.init(ActivityTracker.getInstance().getApplication());
                    }
                    // A plugin that was already loaded is not loaded again
                    continue;
                }
                catch(Exception e) {
                    continue;
                }
            }

            Class pluginClass;
            Object instance;
            try {
                // Load or construction failures skip this name without printing anything.
                pluginClass = classLoader.loadClass(className);
                instance = pluginClass.newInstance();
                if(instance == null) {
                    continue;
                }
                if(instance instanceof BaseHook) {
                    LogHelper.w(StringDecoder.decode(new byte[0], 236), StringDecoder2.decode(new byte[0], 8));
                    BaseHook hook = (BaseHook) instance;
                    // Marked before init so a later reInit pass treats it as already initialized,
                    // then recorded for reuse.
                    hook.reInitDone = true;
                    hook.init(ActivityTracker.getInstance().getApplication());
                    this.loadedPlugins.put(className, hook);
                    continue;
                }
            }
            catch(Exception e) {
                continue;
            }

            // Non-hook plugins get a named method called with the tracker's Context, the same
            // pattern as initExts; lookup or invoke failures skip to the next name.
            String methodName = StringDecoder2.decode(new byte[0], 58);
            try {
                Method method = pluginClass.getDeclaredMethod(methodName, Context.class);
                if(method != null) {
                    method.invoke(instance, ActivityTracker.getInstance().getContext());
                }
            }
            catch(Exception e) {
                continue;
            }
        }
    }

    public void setOnPayResult(PayResultListener listener) {
        // Replaces any earlier listener; passing null turns forwarding off.
        this.payResultListener = listener;
    }

    /**
     * Callbacks that the dispatch methods above deliver, each matching one host entry point.
     */
    public interface LifeCycleListener {
        void attachBaseContext(Application application);
        void onActivityCreated(Activity activity);
        void onActivityPaused(Activity activity);
        void onActivityResumed(Activity activity);
        void onApplicationCreate(Application application);
    }

    /**
     * Receives the code and value that onPayResult forwards, unchanged.
     */
    public interface PayResultListener {
        void onPayResult(int code, long value);
    }
}
