/*
 * Sends ad requests to one manager per ad format, chosen by comparing each AdEvent's type with
 * decoded constants, and holds requests back until the ad SDK reports a successful start. init()
 * must run first. It builds every manager, ties the tracked activity's resume, pause and destroy
 * events to this object, and registers the init success callback. Requests made before the SDK is
 * ready are held in adParamMap, keyed by ad id, or in splashParam for a splash. On success the
 * callback replays the splash first and then every queued request through loadAD. A type that
 * matches no branch in loadAD, openAD or closeAD is only logged.
 */
package ad.banner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.interstitial.interstitial.vivo.GameSdkFacade;
import ads.base.AdEvent;
import ads.base.AppConfig;
import ads.base.NativeAdBridge3;
import ads.sdk.sdk.base.Clock;
import app.ad.ad.common.SplashAdLoader;
import app.ad.vivo.interstitial.AdCacheManager;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.LogHelper;
import app.ads.sdk.init.SdkInitCheck;
import app.text.codec.string.decode.StringDecoder;
import app.text.codec.string.decode.StringDecoder3;

/**
 * A single shared coordinator reached through getInstance(). Its manager fields stay null until
 * init() runs, so every other method depends on init() having been called.
 */
public class VivoAdManager2 {

    /**
     * Used as the prefix of every log message written by this class.
     */
    public static String TAG = StringDecoder3.decode(new byte[]{}, 191);


    /**
     * Created on the first getInstance() call and reused after that.
     */
    private static VivoAdManager2 mInstance = null;


    /**
     * Per-format managers, all built together in init(). nativeMAgent can also be built on demand
     * by the four-argument openSplash.
     */
    private BannerAdManager bannerAgent;
    private SplashAdLoader splashAgent;
    private FloatIconAdManager iconAgent;
    private NativeAdManager nativeAgent;
    private GameSdkFacade nativeMAgent;
    private AdCacheManager plaqueAgent;
    private Clock videoAgent;

    /**
     * The splash request seen while the SDK is not ready. The init success callback uses it and
     * then sets it back to null. Only one is kept, so a later request made before the SDK is ready
     * replaces an earlier one.
     */
    private AdEvent splashParam;

    private final int RESUME = 1;
    private boolean isFirstSplash = true;


    // Ads requested before the SDK finished initialising, loaded once it succeeds
    private Map<String, AdEvent> adParamMap = new HashMap<>();

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static VivoAdManager2 getInstance() {
        if (mInstance == null) {
            mInstance = new VivoAdManager2();
        }
        return mInstance;
    }
    /**
     * Passes the same item to every manager so whichever one holds it drops it. The plaque and
     * video managers take removeAd instead of clearTimeOutAd.
     */
    public void clearTimeOutAd(AdEvent item) {
        bannerAgent.clearTimeOutAd(item);
        splashAgent.clearTimeOutAd(item);
        nativeAgent.clearTimeOutAd(item);
        nativeMAgent.clearTimeOutAd(item);
        iconAgent.clearTimeOutAd(item);
        plaqueAgent.removeAd(item);
        videoAgent.removeAd(item);
    }
    /**
     * Picks the close call from the item's type. Two separate type constants both lead to
     * plaqueAgent.closeAd. Types with no branch here are only logged.
     */
    public void closeAD(AdEvent item) {

        String adAreaType = item.getType();

        Log.i(StringDecoder3.decode(new byte[]{}, 180), TAG + StringDecoder.decode(new byte[]{}, 195) + adAreaType + StringDecoder.decode(new byte[]{}, 255) + item.getExtra());

        if (adAreaType.equals(StringDecoder3.decode(new byte[]{}, 210))) {
            bannerAgent.closeBanner(item);
        } else if (adAreaType.equals(StringDecoder.decode(new byte[]{}, 129))) {
            plaqueAgent.closeAd(item);
        } else if (adAreaType.equals(StringDecoder3.decode(new byte[]{}, 140))) {
            iconAgent.closeIconAd(item);
        } else if (adAreaType.equals(StringDecoder.decode(new byte[]{}, 67))) {
            plaqueAgent.closeAd(item);
        } else if (adAreaType.equals(StringDecoder.decode(new byte[]{}, 142))) {
            videoAgent.closeAd(item);
        }
    }

    /**
     * Must run before any load, open or close call, because those calls use the managers built
     * here. It always returns true.
     */
    public boolean init() {
        bannerAgent = new BannerAdManager();
        nativeAgent = new NativeAdManager();
        nativeMAgent = new GameSdkFacade();
        iconAgent = new FloatIconAdManager();
        splashAgent = new SplashAdLoader();
        plaqueAgent = new AdCacheManager();
        videoAgent = new Clock();

        // Lifecycle events are forwarded only when they concern the activity that ActivityTracker
        // currently reports, so other activities do not pause, resume or destroy the ads.
        ActivityTracker.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (ActivityTracker.getInstance().getActivity() == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (ActivityTracker.getInstance().getActivity() == activity) {
                    onPause();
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
                if (ActivityTracker.getInstance().getActivity() == activity) {
                    onDestroy();
                }
            }
        });

        SdkInitCheck.getInstance().setInitCallback(new SdkInitCheck.InitCallback() {
            @Override
            public void onSuccess() {
                // A waiting splash is replayed before the queued requests. The same type test as
                // openSplash chooses between splashAgent and nativeMAgent, and no listener is
                // passed.
                if (splashParam != null) {
                    if (TextUtils.equals(splashParam.getType(), StringDecoder.decode(new byte[]{}, 205))) {
                        splashAgent.loadSplash(splashParam.getAdId(), splashParam, null);
                    } else {
                        nativeMAgent.loadMsg(splashParam);
                    }
                    splashParam = null;
                }

                // Each queued request goes back through loadAD, which now finds the SDK ready and
                // dispatches it. The map is cleared after the loop instead of during it, so it is
                // not changed while its iterator is in use.
                Iterator<Map.Entry<String,AdEvent>> iterator = adParamMap.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String,AdEvent> entry = iterator.next();
                    AdEvent item = entry.getValue();
                    if (item != null) {
                        loadAD(item);
                    }
                }
                adParamMap.clear();
            }
        });

        return true;
    }

    /**
     * Starts the SDK with the config's app id unless it has already started successfully. Deferred
     * requests are then loaded by the callback registered in init().
     */
    public void initSDK(AppConfig config) {
        if (!SdkInitCheck.getInstance().isInitSuccess()) {
            String ad_appId = config.getAppId();
            SdkInitCheck.getInstance().init(ActivityTracker.getInstance().getApplication(), ad_appId);
        }
    }


    /**
     * A null item is ignored. If the SDK is not ready, the item is stored in adParamMap under its
     * ad id, so two early requests with the same id keep only the later one. Once the SDK is
     * ready, the type selects the manager.
     */
    public void loadAD(AdEvent item) {

        if (item == null) {
            return;
        }

        boolean isInited = SdkInitCheck.getInstance().isInitSuccess();
        if (!isInited) {
            Log.i(StringDecoder.decode(new byte[]{}, 158), TAG + StringDecoder.decode(new byte[]{}, 9) + item.getType());
            adParamMap.put(item.getAdId(), item);
            return;
        }

        String adAreaType = item.getType();

        Log.i(StringDecoder.decode(new byte[]{}, 74), TAG + StringDecoder.decode(new byte[]{}, 19) + adAreaType);

        // For this type no manager is used: the item runs its own prepare() and then load(), in
        // that order.
        if (adAreaType.equals(StringDecoder.decode(new byte[]{}, 34))) {
            item.prepare();
            item.load();
        } else if (adAreaType.equals(StringDecoder.decode(new byte[]{}, 122))) {
            bannerAgent.loadBanner(item);
        } else if (adAreaType.equals(StringDecoder.decode(new byte[]{}, 161))) {
            // Three type constants share nativeAgent.loadAD. Two more share nativeMAgent.loadMsg
            // and two share plaqueAgent.createAd further down.
            nativeAgent.loadAD(item);
        } else if (adAreaType.equals(StringDecoder3.decode(new byte[]{}, 159))) {
            nativeAgent.loadAD(item);
        } else if (adAreaType.equals(StringDecoder.decode(new byte[]{}, 85))) {
            nativeAgent.loadAD(item);
        } else if (adAreaType.equals(StringDecoder3.decode(new byte[]{}, 223))) {
            nativeMAgent.loadMsg(item);
        } else if (adAreaType.equals(StringDecoder3.decode(new byte[]{}, 211))) {
            nativeMAgent.loadMsg(item);
        } else if (adAreaType.equals(StringDecoder3.decode(new byte[]{}, 5))) {
            plaqueAgent.createAd(item);
        } else if (adAreaType.equals(StringDecoder3.decode(new byte[]{}, 0))) {
            plaqueAgent.createAd(item);
        } else if (adAreaType.equals(StringDecoder.decode(new byte[]{}, 76))) {
            videoAgent.loadAd(item);
        } else if (adAreaType.equals(StringDecoder.decode(new byte[]{}, 104))) {
            iconAgent.loadIconAD(item);
        }
    }

    /**
     * The answer comes only from the video manager, so back presses are reported on its behalf
     * alone.
     */
    public boolean onBackPressed() {
        return videoAgent.onBackPressed();
    }

    /**
     * Only the native and icon managers are told when the tracked activity is destroyed.
     */
    public void onDestroy() {
        nativeAgent.onDestroy();
        iconAgent.onDestroy();
    }

    /**
     * Pauses the video, splash and both native managers. The banner, icon and plaque managers get
     * no pause call.
     */
    public void onPause() {
        LogHelper.logDebugDetail(StringDecoder3.decode(new byte[]{}, 108), TAG + StringDecoder.decode(new byte[]{}, 78));
        videoAgent.onPause();
        splashAgent.onPause();
        nativeAgent.onPause();
        nativeMAgent.onPause();

    }

    /**
     * Resumes the same four managers that onPause pauses. The video manager uses its own
     * onResumeVideo method.
     */
    public void onResume() {
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 186), TAG + StringDecoder3.decode(new byte[]{}, 108));
        videoAgent.onResumeVideo();
        splashAgent.onResume();
        nativeAgent.onResume();
        nativeMAgent.onResume();
    }

    /**
     * Unlike loadAD, this does not check whether the SDK is ready. It passes listener to whichever
     * manager matches the type.
     */
    public void openAD(AdEvent item, NativeAdBridge3 listener) {

        String adAreaType = item.getType();

        Log.i(StringDecoder3.decode(new byte[]{}, 87), TAG + StringDecoder.decode(new byte[]{}, 106) + adAreaType + StringDecoder3.decode(new byte[]{}, 253) + item.getExtra());

        if (adAreaType.equals(StringDecoder3.decode(new byte[]{}, 90))) {
            splashAgent.loadSplash(item.getAdId(), item, listener);
        } else if (adAreaType.equals(StringDecoder3.decode(new byte[]{}, 231))) {
            nativeMAgent.openSplash(item, listener);
        } else if (adAreaType.equals(StringDecoder.decode(new byte[]{}, 144))) {
            bannerAgent.openBanner(item, listener);
        } else if (adAreaType.equals(StringDecoder.decode(new byte[]{}, 127))) {
            plaqueAgent.loadAd(item, listener);
        } else if (adAreaType.equals(StringDecoder.decode(new byte[]{}, 64))) {
            plaqueAgent.loadAd(item, listener);
        } else if (adAreaType.equals(StringDecoder.decode(new byte[]{}, 175))) {
            videoAgent.showAd(item, listener);
        } else if (adAreaType.equals(StringDecoder3.decode(new byte[]{}, 251))) {
            iconAgent.openIconAd(item, listener);
        }
    }

    /**
     * If the SDK is not ready, the item is stored in splashParam and given a load state, and the
     * SDK is started with the item's secret as its app id. The success callback loads it later. If
     * the SDK is ready, the splash loads at once.
     */
    public void openSplash(AdEvent item, String interactionId) {

        boolean isInited = SdkInitCheck.getInstance().isInitSuccess();
        if (!isInited) {
            splashParam = item;
            splashParam.setLoadState(StringDecoder.decode(new byte[]{}, 247),StringDecoder3.decode(new byte[]{}, 36));
            String ad_appId = item.getSecret();
            SdkInitCheck.getInstance().init(ActivityTracker.getInstance().getApplication(), ad_appId);
        } else if (TextUtils.equals(item.getType(), StringDecoder.decode(new byte[]{}, 205))) {
            splashAgent.loadSplash(item.getAdId(), item, null);
        } else {
            nativeMAgent.loadMsg(item);
        }

    }

    /**
     * Builds an AdEvent from the four arguments plus two fixed entries. It then waits or loads in
     * the same way as the other overload, but it sets no load state and starts the SDK with the
     * appId argument.
     */
    public void openSplash(String splashId, String appId, String extra, String type) {

        HashMap<String, String> config = new HashMap<>();
        config.put(StringDecoder.decode(new byte[]{}, 129), splashId);
        config.put(StringDecoder.decode(new byte[]{}, 143), appId);
        config.put(StringDecoder3.decode(new byte[]{}, 56), extra);
        config.put(StringDecoder3.decode(new byte[]{}, 30), type);
        config.put(StringDecoder3.decode(new byte[]{}, 202), StringDecoder3.decode(new byte[]{}, 163));
        config.put(StringDecoder3.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 194));

        AdEvent item = new AdEvent(config);

        boolean isInited = SdkInitCheck.getInstance().isInitSuccess();
        if (!isInited) {
            splashParam = item;
            String ad_appId = appId;
            SdkInitCheck.getInstance().init(ActivityTracker.getInstance().getApplication(), ad_appId);
            return;
        }

        // Any type that does not match falls back to nativeMAgent. That manager is created here if
        // init() has not built it yet.
        if (type.equals(StringDecoder.decode(new byte[]{}, 30))) {
            splashAgent.loadSplash(splashId, item, null);
        } else {
            if (nativeMAgent == null) {
                nativeMAgent = new GameSdkFacade();
            }
            nativeMAgent.loadMsg(item);
        }
    }
}
