/*
 * Connects one ad network to the shared agent base by forwarding load, show, close, timeout and
 * back-press calls to a singleton manager, while holding process-wide static flags and numbers.
 * When the application is created, it tracks whether the app is in the background and keeps a weak
 * handle to the latest interstitial video activity. loadAdSource starts the SDK with the config
 * and reads two on/off switches, which it re-reads when an open-type launch finishes. Seven
 * seconds later it parses rate and option numbers from the splash ad's JSON data. Every field
 * except hasInit is static, so all instances share that state.
 */
package com.adapter.vivo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.vivo.mobilead.unified.interstitial.InterstitialVideoActivity;
import com.wgmodd.ConfigReader;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import adsdk.base.util.text.strings.StringDecoder;
import adsdk.base.util.text.strings.StringDecoder3;
import adsdk.ads.core.app.launch.ActivityLauncher;
import adsdk.ads.core.app.launch.LaunchState;
import adsdk.ads.core.app.launch.LaunchType;
import adsdk.ads.core.app.splash.SplashAd;
import app.asset.loader.MainThreadRunner;
import app.asset.loader.LogHelper;
import ads.base.AppConfig;
import ads.base.AdEvent;
import ads.base.NativeAdBridge3;
import ads.base.BaseAdAgent;
import ad.banner.VivoAdManager2;

public class VivoAdapter extends BaseAdAgent {
    public static final String adapterName = StringDecoder3.decode(new byte[]{}, 200);
    public static final String TAG = StringDecoder3.decode(new byte[]{}, 194);
    /**
     * Per instance, so a second adapter instance would run the manager init again.
     */
    public boolean hasInit = false;
    /**
     * Written by two sources: the process lifecycle observer and the activity-paused check below,
     * whichever fires last wins.
     */
    public static boolean isBackGoud;//app是否进入后台

    /**
     * These four numbers stay 0 until the delayed task in loadAdSource fills them, and stay
     * unchanged if no splash data is present by then.
     */
    public static int x5_rate;
    public static int x6_rate;
    public static boolean x5Open;
    public static boolean x6Open;
    public static int pf_o;
    public static int pc_o;
    /**
     * Held weakly so the activity can still be collected; get() may return null once it is gone.
     */
    public static WeakReference<Activity> plaqueActivity;//插屏广告的activity
    /** vivo的后台插屏是否要关闭*/
    public static boolean isAcBackOpen;

    @Override
    public void applicationOnCreate(final Application application) {
        super.applicationOnCreate(application);

        // Process-level events cover all activities together, so switching between the app's own
        // screens does not flip the flag.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event.equals(Lifecycle.Event.ON_RESUME)) {//从后台回到前台
                    isBackGoud = false;
                } else if (event.equals(Lifecycle.Event.ON_PAUSE)) {//应用进入后台
                    isBackGoud = true;
                }
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Only interstitial video activities are recorded; each new one replaces the
                // previous reference.
                if (activity instanceof InterstitialVideoActivity){
                    plaqueActivity = new WeakReference<>(activity);
                }

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Matches one activity by simple class name and marks the app as backgrounded at
                // that activity's pause, without waiting for the process-level ON_PAUSE.
                if (activity.getClass().getSimpleName().equals(StringDecoder.decode(new byte[]{}, 255))){
                    isBackGoud = true;
                    LogHelper.log(StringDecoder.decode(new byte[]{}, 78),StringDecoder.decode(new byte[]{}, 109)+isBackGoud);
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

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, 77);
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        // super.init runs on every call, but the manager init and its log happen only on the first
        // call for this instance.
        if (!hasInit) {
            VivoAdManager2.getInstance().init();
            LogHelper.log(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 141));
            hasInit = true;
        }
        return true;
    }

    @Override
    public void loadAdSource(AppConfig appConfig) {
        LogHelper.log(StringDecoder3.decode(new byte[]{}, 104), StringDecoder3.decode(new byte[]{}, 161));
        VivoAdManager2.getInstance().initSDK(appConfig);

        // Each flag is true only when the config value equals the expected text exactly; any other
        // value, including an empty one, gives false.
        x5Open = ConfigReader.getValue(StringDecoder3.decode(new byte[]{}, 213)).equals(StringDecoder3.decode(new byte[]{}, 210));
        x6Open = ConfigReader.getValue(StringDecoder3.decode(new byte[]{}, 60)).equals(StringDecoder.decode(new byte[]{}, 90));

        // Only the pair open plus FINISH re-reads the two switches; every other type and state
        // combination is ignored.
        ActivityLauncher.getInstance().register(new ActivityLauncher.Callback() {
            @Override
            public void onResult(LaunchType first, LaunchState second) {
                if ((first==LaunchType.open)&&(second== LaunchState.FINISH)) {
                    x5Open = ConfigReader.getValue(StringDecoder3.decode(new byte[]{}, 116)).equals(StringDecoder3.decode(new byte[]{}, 53));
                    x6Open = ConfigReader.getValue(StringDecoder3.decode(new byte[]{}, 128)).equals(StringDecoder3.decode(new byte[]{}, 52));
                    LogHelper.log(StringDecoder.decode(new byte[]{}, 170),x5Open?StringDecoder.decode(new byte[]{}, 36):StringDecoder3.decode(new byte[]{}, 205));
                }
            }
        });

        // Posted to the main thread 7000 ms after loadAdSource, so readers of the rate fields
        // before then see 0 or values from an earlier run.
        MainThreadRunner.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashAd splashAd = ActivityLauncher.getInstance().getSplashAd();
                if (splashAd != null){
                    String data = splashAd.getData();
                    LogHelper.log(StringDecoder3.decode(new byte[]{}, 254),StringDecoder.decode(new byte[]{}, 105)+data);
                    // Empty or null data skips parsing and leaves all four fields as they were.
                    if (!TextUtils.isEmpty(data)){
                        // A malformed string fails in the JSONObject constructor before any
                        // assignment, so the fields keep their old values and the error is only
                        // printed.
                        try {
                            JSONObject jData = new JSONObject(data);
                            // optInt yields 0 for a missing or non-numeric key. If the JSON holds
                            // only one of the four keys, the other three fields become 0.
                            x5_rate = jData.optInt(StringDecoder.decode(new byte[]{}, 47));
                            x6_rate = jData.optInt(StringDecoder3.decode(new byte[]{}, 62));

                            pf_o = jData.optInt(StringDecoder.decode(new byte[]{}, 102));
                            pc_o = jData.optInt(StringDecoder.decode(new byte[]{}, 162));
                            // Only pc_o equal to 1 selects the first log text; 0, 2 or any other
                            // value selects the second.
                            LogHelper.log(StringDecoder3.decode(new byte[]{}, 73),pc_o==1?StringDecoder.decode(new byte[]{}, 51):StringDecoder3.decode(new byte[]{}, 205));
                            LogHelper.log(StringDecoder3.decode(new byte[]{}, 198),StringDecoder3.decode(new byte[]{}, 198)+pf_o);
                            LogHelper.log(StringDecoder.decode(new byte[]{}, 27),StringDecoder.decode(new byte[]{}, 19)+x5_rate+StringDecoder3.decode(new byte[]{}, 49)+x6_rate);
                        } catch (Exception e) {
                            e.printStackTrace();;
                        }
                    }
                }
            }
        },7000L);
    }

    @Override
    public void loadAD(AdEvent ad) {
        VivoAdManager2.getInstance().loadAD(ad);

    }
    /**
     * Not an override, this two-argument overload forwards the event and string unchanged to the
     * manager.
     */
    public void openSplash(AdEvent ad, String s) {
        VivoAdManager2.getInstance().openSplash(ad,s);

    }
    @Override
    public void checkAD(AdEvent ad) {

    }

    @Override
    public void openAD(AdEvent ad, NativeAdBridge3 adEvent) {
        // Both arguments are passed unchanged; showing and its callbacks are handled by the
        // manager.
        VivoAdManager2.getInstance().openAD(ad,adEvent);


    }

    @Override
    public void openSplash(String providerStr, String adIdStr, String parent, String appId) {

        // All four strings go through unchanged, so any null checking happens in the manager.
        VivoAdManager2.getInstance().openSplash(providerStr, adIdStr, parent,appId);

    }


    @Override
    public void clearTimeOutAd(AdEvent ad) {
        // Forwards the timed-out event so the manager can drop its state for that ad.
        VivoAdManager2.getInstance().clearTimeOutAd(ad);

    }

    @Override
    public void closeAD(AdEvent ad) {
        VivoAdManager2.getInstance().closeAD(ad);

    }

    @Override
    public boolean onBackPressed() {
        // The boolean comes straight from the manager, so whether a back press counts as consumed
        // is decided there.
        return VivoAdManager2.getInstance().onBackPressed();

    }

}
