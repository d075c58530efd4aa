/*
 * Adapts the AdData base to the AdManager singleton. applicationOnCreate sets up lifecycle
 * observers that keep the process-wide isBackGoud flag current. Init, loading, splash, open,
 * close, back-press and timeout calls are forwarded to AdManager. init calls AdManager.init at
 * most once per adapter instance, guarded by hasInit. loadAdSource then hands the router to
 * AdManager.initSDK. The static flags and rates are shared across the process; isBackGoud is the
 * only one this class writes.
 */
package com.synovan.cap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.core.core.base.base.StringDecoder;
import app.core.core.base.base.StringDecoder2;
import app.net.core.base.log.Logger2;
import app.net.base.core.AdInfo;
import app.net.base.core.AdListener;
import app.net.base.core.ActivityRouter;
import app.net.base.core.AdData;
import app.net.net.base.AdManager;

public class MediationAdapter extends AdData {

    /**
     * This is the process-wide background flag. It is set to true on process pause, or when an
     * activity with one decoded class name pauses, and it is cleared only on process resume.
     */
    public static boolean isBackGoud = false;
    public static boolean isAcBackOpen = false;
    public static int x6_rate;
    public static boolean x6Open = false;
    public static int x5_rate;
    public static boolean x5Open = false;
    public static final String adapterName = StringDecoder.decode(new byte[]{}, 8);
    public final static String TAG = StringDecoder2.decode(new byte[]{}, 180);

    /**
     * This guard is per instance, not static, so repeated init calls on this adapter reach
     * AdManager.init only once.
     */
    public boolean hasInit = false;

    @Override
    public void applicationOnCreate(Application application) {
        super.applicationOnCreate(application);
        // ProcessLifecycleOwner reports the visibility of the whole app, so ON_PAUSE here means no
        // activity is in the foreground, not that a single screen paused.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event.equals(Lifecycle.Event.ON_RESUME)) {
                    //应用可见
                    isBackGoud = false;
                } else if (event.equals(Lifecycle.Event.ON_PAUSE)) {
                    //应用不可见
                    isBackGoud = true;
                }
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // The match is on the simple class name, so the flag flips as soon as that one
                // activity pauses, before the process-level ON_PAUSE, which is dispatched with a
                // delay.
                if (activity.getClass().getSimpleName().equals(StringDecoder2.decode(new byte[]{}, 108))) {
                    isBackGoud = true;
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 203) + isBackGoud);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    // 获取适配器名称
    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, 11);
    }

    @Override
    public boolean init(final Activity activity) {
        // The base init runs on every call; only the AdManager setup is guarded.
        super.init(activity);
        if (!hasInit) {
            AdManager.getInstance().init();
            Logger2.log(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{},
                    52));
            hasInit = true;
        }
        // Returns true even when init had already been done.
        return true;
    }

    @Override
    public void loadAdSource(ActivityRouter routerMgr) {
        Logger2.log(StringDecoder2.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 228));
        AdManager.getInstance().initSDK(routerMgr);
    }

    @Override
    public void checkAD(AdInfo pAdInfo) {
    }

    @Override
    public void loadAD(AdInfo pAdInfo) {
        AdManager.getInstance().loadAD(pAdInfo);
    }

    @Override
    public void openSplash(String type, String mediation, String name, String weight) {
        AdManager.getInstance().openSplash(type, mediation, name, weight);
    }

    /**
     * This overload is not marked as an override; it takes an AdInfo and a source name instead of
     * four strings.
     */
    public void openSplash(AdInfo pAdInfo, String pAdSource) {
        AdManager.getInstance().openSplash(pAdInfo, pAdSource);
    }

    @Override
    public void openAD(AdInfo pAdInfo, AdListener pListener) {
        AdManager.getInstance().openAD(pAdInfo, pListener);
    }

    @Override
    public void closeAD(AdInfo pAdInfo) {
        AdManager.getInstance().closeAD(pAdInfo);
    }

    @Override
    public boolean onBackPressed() {
        // Returns AdManager's boolean unchanged; this adapter adds no back-press handling of its
        // own.
        return AdManager.getInstance().onBackPressed();
    }

    @Override
    public void clearTimeOutAd(AdInfo pAdInfo) {
        // Delegates the timeout cleanup for the given ad to AdManager.
        AdManager.getInstance().clearTimeOutAd(pAdInfo);
    }

}
