/*
 * Tracks the host app's activities and foreground state through Application lifecycle callbacks,
 * and uses that state to decide when to show a prompt for a package that a broadcast reports.
 * addPageEntry records a package name with its time on a worker thread. registerPackageReceiver
 * registers one PackageChangeReceiver, whose matching broadcasts call preloadNext. preloadNext
 * marks the record ready and, when the app is in front and the switch timeout has passed, hands
 * one recent ready record to loadPage on the main thread. A single instance is created lazily
 * through InstanceHolder.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.util.InstalledAppPrompt;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import protect.strings.runtime.codec.impl.StringDecoder;
import protect.strings.runtime.codec.impl.StringDecoder2;

public class ActivityMonitor {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, 23);
    /**
     * Last resumed activity. Its application context is used for receivers and package lookups,
     * and it is the prompt's parent. It is null until the first resume, and the methods that use
     * it return early while it is null.
     */
    private Activity activity;
    private InstalledAppPrompt pageLoader;
    private ForegroundListener listener;
    private PackageChangeReceiver packageReceiver;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private Handler mainHandler;
    /**
     * Maps a package name to its record in insertion order, so preloadNext scans older entries
     * first; it is only touched from tasks posted to workerHandler.
     */
    private LinkedHashMap<String, PageRecord> pageRecords;
    /**
     * Minimum gap in ms between two prompts, 300000 (five minutes) by default; setTimeout ignores
     * negative values.
     */
    private long timeout;
    /**
     * Time of the last prompt handed to loadPage; it starts at 0, so the first timeout check
     * passes.
     */
    private long lastSwitchTime;
    private boolean enabled;
    private final LinkedList<String> activityStack;
    private boolean inBackground;
    /**
     * Registration goes ahead only when this is 0, and unregistering only when it is above 0, so a
     * second registerPackageReceiver before an unregister does nothing.
     */
    private AtomicInteger registerCount;
    private android.app.Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private ActivityMonitor() {
        registerCount = new AtomicInteger(0);
        mainHandler = new Handler(Looper.getMainLooper());
        timeout = 300000L;
        enabled = true;
        activityStack = new LinkedList<String>();
        inBackground = false;
        lifecycleCallbacks = new android.app.Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Any resume brings the app back to the foreground and makes the resumed activity
                // the one used for context and prompts.
                inBackground = false;
                if (listener != null) {
                    listener.onForeground();
                }
                SettingsManager.getInstance().onAppForeground();
                SettingsManager.getInstance().setForeground(!inBackground);
                ActivityMonitor.this.activity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // A pause counts as going to the background only when the paused activity's class
                // is last in the stack, or when isTopActivity cannot tell.
                if (isTopActivity(activity)) {
                    inBackground = true;
                    if (listener != null) {
                        listener.onBackground();
                    }
                    SettingsManager.getInstance().onAppBackground();
                    SettingsManager.getInstance().setForeground(!inBackground);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroying any activity dismisses an open prompt, since the prompt was built on
                // an activity that may be this one.
                if (pageLoader != null) {
                    pageLoader.dismiss();
                    pageLoader = null;
                }

                removeActivity(activity);
            }
        };
        pageRecords = new LinkedHashMap<String, PageRecord>();
        // All record bookkeeping and receiver registration run on this thread's queue, one task at
        // a time.
        workerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 142));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public static ActivityMonitor getInstance() {
        return ActivityMonitor.InstanceHolder.getInstance();
    }

    /**
     * Returns the simple class name of the most recently added activity still tracked, or an empty
     * string when none is tracked.
     */
    public String getTopActivityName() {
        if (activityStack.isEmpty()) {
            return "";
        }
        return activityStack.getLast();
    }

    public boolean isBackground() {
        return inBackground;
    }

    public boolean isForeground() {
        return !inBackground;
    }

    /**
     * The count is decremented before unregistering, so a failed unregister is still counted as
     * done and is only logged.
     */
    public void unregisterPackageReceiver() {
        if (activity == null) {
            return;
        }
        if (registerCount.get() > 0) {
            registerCount.decrementAndGet();

            try {
                activity.getApplicationContext().unregisterReceiver(packageReceiver);
            } catch (Exception e) {
                LogUtil.error(LOG_TAG, StringDecoder.decode(new byte[]{}, 152));
            }
        }

    }

    private void removeEntry(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        pageRecords.remove(name);
    }

    /**
     * Each class name is stored once, so a second instance of the same activity class is not added
     * again, and destroying either instance removes the name.
     */
    private void addActivity(Activity target) {
        if (target == null || target.getClass() == null || TextUtils.isEmpty(target.getClass().getSimpleName())) {
            return;
        }
        String name = target.getClass().getSimpleName();
        if (!activityStack.contains(name)) {
            activityStack.add(name);
        }
    }

    private void removeActivity(Activity target) {
        if (target == null || target.getClass() == null || TextUtils.isEmpty(target.getClass().getSimpleName())) {
            return;
        }
        String name = target.getClass().getSimpleName();
        activityStack.remove(name);
    }

    /**
     * Any lookup failure, including an unknown package, gives an empty string, which loadPage
     * treats as nothing to show.
     */
    private String queryAppLabel(String packageName) {
        if (activity == null) {
            return "";
        }
        PackageManager pm = activity.getApplicationContext().getPackageManager();

        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info != null ? pm.getApplicationLabel(info).toString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see, and can change, the monitor's own
     * state.
     */
    public LinkedList<String> getActivityStack() {
        return activityStack;
    }

    /**
     * The stack, the foreground state and the activity reference are kept only after this call,
     * because it is the only place the callbacks are registered.
     */
    public void registerLifecycle(Application app) {
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Registration runs on the worker thread; it is skipped when monitoring is disabled or no
     * activity has resumed yet.
     */
    public void registerPackageReceiver() {
        if (!enabled) {
            return;
        }
        if (activity == null) {
            return;
        }
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (registerCount.get() == 0) {
                    registerCount.incrementAndGet();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(StringDecoder2.decode(new byte[]{}, 185));
                    filter.addDataScheme(StringDecoder2.decode(new byte[]{}, 104));
                    packageReceiver = new PackageChangeReceiver();

                    try {
                        // The overload taking a flags argument exists only from API 26.
                        if (Build.VERSION.SDK_INT >= 26) {
                            activity.getApplicationContext().registerReceiver(packageReceiver, filter, 2);
                        } else {
                            activity.getApplicationContext().registerReceiver(packageReceiver, filter);
                        }
                    } catch (Exception e) {
                        LogUtil.error(StringDecoder2.decode(new byte[]{}, 25), StringDecoder2.decode(new byte[]{}, 88));
                    }
                }

            }
        });
    }

    /**
     * Posts to the main thread because the prompt is UI. Any earlier prompt is dismissed first, so
     * only one is shown, and a package with no label shows nothing.
     */
    public void loadPage(final String packageName) {
        if (activity == null) {
            return;
        }
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String appName = queryAppLabel(packageName);
                    if (TextUtils.isEmpty(appName)) {
                        return;
                    }
                    if (pageLoader != null) {
                        pageLoader.dismiss();
                    }
                    pageLoader = new InstalledAppPrompt(activity);
                    pageLoader.show(packageName, appName);
                } catch (Exception e) {
                    LogUtil.error(StringDecoder2.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 83));
                }
            }
        });
    }

    /**
     * A package never added by addPageEntry is ignored. Otherwise its record is marked ready. If
     * the app is in front and more than timeout ms have passed since the last prompt, all records
     * are scanned in insertion order: each ready one is removed, and the first created within the
     * last 600000 ms (ten minutes) is prompted, which ends the scan. Example: with timeout 300000
     * and the last prompt at t, a broadcast at t+200000 only marks ready, while one at t+400000
     * may prompt it or an older ready record.
     */
    public void preloadNext(final String packageName) {
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                PageRecord record = pageRecords.get(packageName);
                if (record == null) {
                    return;
                }

                record.setReady(true);

                boolean timeFlag = System.currentTimeMillis() - lastSwitchTime > timeout;

                if (isForeground() && timeFlag) {
                    try {
                        // iterate over a copy, entries are removed from the map while looping
                        Iterator<Map.Entry<String, PageRecord>> entries = new ArrayList<>(pageRecords.entrySet()).iterator();
                        while (true) {
                            if (!entries.hasNext()) {
                                break;
                            }

                            Map.Entry<String, PageRecord> entry = entries.next();
                            PageRecord entryRecord = entry.getValue();
                            if (!entryRecord.isReady()) {
                                continue;
                            }
                            String appName = entry.getKey();
                            removeEntry(appName);
                            // Ready records older than ten minutes are dropped without a prompt,
                            // and the scan moves on.
                            if (!(System.currentTimeMillis() - entryRecord.getTime() <= 600000L)) {
                                continue;
                            }
                            lastSwitchTime = System.currentTimeMillis();
                            loadPage(appName);
                            break;
                        }
                    } catch (Exception e) {
                        String error = StringDecoder.decode(new byte[]{}, 132) + e.getMessage();
                        LogUtil.error(StringDecoder2.decode(new byte[]{}, 74), error);
                    }
                    // With no records left there is nothing to wait for, so the receiver is
                    // released; records not yet ready keep it registered. This check is reached
                    // only on the foreground, past-timeout path.
                    if (pageRecords.size() == 0) {
                        unregisterPackageReceiver();
                    }
                }

            }
        });
    }

    /**
     * The package is recorded once with its creation time and ready set to false. A repeat call
     * keeps the first time, so preloadNext's ten-minute window counts from the first call.
     */
    public void addPageEntry(final String name) {
        if (!enabled) {
            return;
        }
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                PageRecord record = pageRecords.get(name);
                if (record == null) {
                    record = new PageRecord();
                    record.setName(name);
                    record.setTime(System.currentTimeMillis());
                    record.setReady(false);
                    pageRecords.put(name, record);
                }
            }
        });
    }

    public void setListener(ForegroundListener l) {
        this.listener = l;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Zero removes the gap between prompts, leaving only the ready and ten-minute checks.
     */
    public void setTimeout(long newTimeout) {
        if (newTimeout < 0L) {
            return;
        }
        this.timeout = newTimeout;
    }

    /**
     * Disabling stops new records and new registrations; records and a receiver already in place
     * stay and are still processed.
     */
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Returns true whenever it cannot compare (empty stack, null activity or empty class name), so
     * an uncertain pause is treated as the top activity going away.
     */
    public boolean isTopActivity(Activity activity) {
        if (activityStack.size() == 0 ||
                activity == null ||
                activity.getClass() == null ||
                TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String name = activity.getClass().getSimpleName();
        return name.equals(activityStack.get(activityStack.size() - 1));
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    /**
     * Holder idiom: the instance, and with it the worker thread, is created on the first
     * getInstance call, and class initialization makes that happen once.
     */
    public static class InstanceHolder {
        private static final ActivityMonitor instance;

        public static ActivityMonitor getInstance() {
            return ActivityMonitor.InstanceHolder.instance;
        }

        static {
            instance = new ActivityMonitor();
        }
    }
}
