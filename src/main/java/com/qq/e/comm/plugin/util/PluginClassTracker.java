/*
 * Tracks plugin class names: four name lists, a list of loaded names and per-key failure counts.
 * Every method body forwards to a gdtadv call with a fixed number, a flag, the receiver or
 * tracker, and the arguments, then casts the result to its declared type. The flag is 1 for static
 * methods and 0 for instance methods. No method here reads or writes the fields directly.
 * ClassLoadTask relies on the static list getters and record methods.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import encoded.text.strings.runtime.decoder.StringDecoder2;

import yaq.gdtadv;

/**
 * 插件类加载跟踪，方法实现经 gdtadv 桥接执行
 */
public class PluginClassTracker {
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 100);

    /**
     * Names checked by ClassLoadTask's first loop, through getPrimaryClasses.
     */
    private String[] primaryClasses;
    /**
     * Names checked by ClassLoadTask's second loop, through getSecondaryClasses.
     */
    private String[] secondaryClasses;
    private String[] fallbackClasses;
    private String[] extraClasses;
    /**
     * CopyOnWriteArrayList and ConcurrentHashMap allow concurrent reads and writes without
     * external locking.
     */
    private CopyOnWriteArrayList<String> loadedClasses;
    private ConcurrentHashMap<String, Integer> failureCounts;
    /**
     * Field initializers run before the constructor body, so init() always sees false here.
     */
    private boolean initialized = false;

    /**
     * The JVM creates instance once, on the first call to InstanceHolder.get(), because class
     * initialization is serialized.
     */
    public static class InstanceHolder {
        private static PluginClassTracker instance = new PluginClassTracker();

        public static PluginClassTracker get() {
            return instance;
        }
    }

    /**
     * Does not touch InstanceHolder itself. It returns whatever gdtadv yields for its number, cast
     * to this type.
     */
    public static PluginClassTracker getInstance() {
        return (PluginClassTracker) gdtadv.getobjresult(155, 1);
    }

    public static String getPluginDir() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    /**
     * Private, so new instances come only from code inside this class. Constructing one
     * immediately runs the forwarded init().
     */
    private PluginClassTracker() {
        init();
    }

    private void init() {
        gdtadv.getVresult(158, 0, this);
    }

    /**
     * Static form that takes the tracker explicitly. ClassLoadTask calls it after a primary class
     * loads.
     */
    public static void recordLoaded(PluginClassTracker tracker, String className) {
        gdtadv.getVresult(146, 1, tracker, className);
    }

    /**
     * Called by ClassLoadTask after a class from the secondary list loads.
     */
    public static void recordLoadedSecondary(PluginClassTracker tracker, String className) {
        gdtadv.getVresult(151, 1, tracker, className);
    }

    private void processClass(String className) {
        gdtadv.getVresult(152, 0, this, className);
    }

    private void processSecondaryClass(String className) {
        gdtadv.getVresult(156, 0, this, className);
    }

    public void flush() {
        gdtadv.getVresult(162, 0, this);
    }

    /**
     * Static counterpart of handleError with the same parameters, forwarded with a different
     * number.
     */
    public static void reportError(PluginClassTracker tracker, boolean hasError, StackTraceElement[] stackTrace, String category, String[] logTags, int action) {
        gdtadv.getVresult(147, 1, tracker, hasError, stackTrace, category, logTags, action);
    }

    private void handleError(boolean hasError, StackTraceElement[] stackTrace, String category, String[] logTags, int action) {
        gdtadv.getVresult(149, 0, this, hasError, stackTrace, category, logTags, action);
    }

    private void logEvent(String category, String tag, String message, int action) {
        gdtadv.getVresult(148, 0, this, category, tag, message, action);
    }

    private void logMetric(String category, String tag, String message, int action) {
        gdtadv.getVresult(153, 0, this, category, tag, message, action);
    }

    /**
     * Returns an int through getIresult rather than through a cast object result.
     */
    public int getCount(String key) {
        return gdtadv.getIresult(160, 0, this, key);
    }

    public void setCount(String key, int count) {
        gdtadv.getVresult(161, 0, this, key, count);
    }

    /**
     * May return null. ClassLoadTask treats null and an empty array the same, skipping the loop.
     */
    public static String[] getPrimaryClasses(PluginClassTracker tracker) {
        return (String[]) gdtadv.getobjresult(150, 1, tracker);
    }

    public static String[] getSecondaryClasses(PluginClassTracker tracker) {
        return (String[]) gdtadv.getobjresult(154, 1, tracker);
    }

    public static String[] getFallbackClasses(PluginClassTracker tracker) {
        return (String[]) gdtadv.getobjresult(157, 1, tracker);
    }

    public static String[] getExtraClasses(PluginClassTracker tracker) {
        return (String[]) gdtadv.getobjresult(159, 1, tracker);
    }
}
