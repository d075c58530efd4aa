package ads.bridge.core.impl.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.asset.loader.LogHelper;
import app.launch.splash.XmlValues;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityTracker";
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean firstRun;
    private XmlValues xmlValues;
    private final List<ResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();

    public interface ResultCallback {
        void onResult(int flag);
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        if (application == app || app == null) {
            return;
        }
        application = app;
        SharedPreferences prefs = app.getSharedPreferences("activity_tracker", Context.MODE_PRIVATE);
        firstRun = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        app.registerActivityLifecycleCallbacks(this);
    }

    public boolean isInitialized() {
        return application != null;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getActivity() {
        return currentActivity.get();
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public XmlValues getXmlValues() {
        return xmlValues;
    }

    public void addResultCallback(ResultCallback callback) {
        if (callback != null && !resultCallbacks.contains(callback)) {
            resultCallbacks.add(callback);
        }
    }

    public void notifyResults(String group, String message, int flag) {
        LogHelper.logDebugMessage(TAG, group + " " + message + " " + flag);
        for (ResultCallback callback : resultCallbacks) {
            callback.onResult(flag);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
