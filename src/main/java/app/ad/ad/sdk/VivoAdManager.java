/*
 * Routes Vivo ad SDK requests to one agent per ad format, and holds back any request made before
 * the SDK reports a successful init. init() must run first: it creates the seven agents, forwards
 * resume, pause and destroy of the activity that ActivityTracker currently tracks, and installs
 * the SDK init callback. loadAD and both openSplash overloads check VivoSdkManager's init state.
 * Before success they park the request in adParamMap or splashParam, and the callback replays it
 * once init succeeds. openAD, closeAD and loadAD each dispatch on the ad type string to the
 * matching agent.
 */
package app.ad.ad.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ad.ad.core.VivoSdkManager;
import app.ad.core.core.sdk.ActivityTracker;
import app.ad.core.sdk.log.Logger2;
import app.ad.sdk.core.ActivityRouter;
import app.ad.sdk.core.AdInfo;
import app.ad.sdk.core.ContextHolder;
import app.ad.sdk.core.StrategyAdapter;
import app.core.core.sdk.sdk.StringDecoder;
import app.core.core.sdk.sdk.StringDecoder2;

/**
 * VIVO SDK的加载策略代理
 */
public class VivoAdManager {
    /**
     * Lazily created singleton, reused by every getInstance call.
     */
    private static VivoAdManager mInstance;
    private VivoBannerAgent mVivoAgent;
    private VivoNativeAgent mVivoNativeAgent;
    private VivoNativeMAgent mVivoNativeMAgent;
    private VivoIconAgent mVivoIconAgent;
    private VivoSplashAgent mVivoSplashAgent;
    private VivoPlaqueAgent mVivoPlaqueAgent;
    private VivoVideoAgent mVivoVideoAgent;
    private boolean isFirstSplash = true;
    public static String TAG = StringDecoder2.decode(new byte[]{}, 166);
    private final int RESUME = 1;
    /**
     * Holds at most one splash request waiting for SDK init, so a second request made before init
     * succeeds replaces the first. The init callback consumes it and resets it to null.
     */
    private AdInfo splashParam;
    /**
     * Keyed by ad id, so repeated loadAD calls for the same id before init keep only the latest
     * AdInfo. The map is drained and emptied by the init callback.
     */
    private Map<String, AdInfo> adParamMap = new HashMap<>();

    public static VivoAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new VivoAdManager();
        }

        return mInstance;
    }

    /**
     * Passes the same AdInfo to all seven agents and leaves each one to decide whether it holds a
     * matching timed-out ad. Agents are null until init() has run, so calling this earlier throws
     * NullPointerException.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        mVivoAgent.clearTimeOutAd(adInfo);
        mVivoSplashAgent.clearTimeOutAd(adInfo);
        mVivoNativeAgent.clearTimeOutAd(adInfo);
        mVivoNativeMAgent.clearTimeOutAd(adInfo);
        mVivoIconAgent.clearTimeOutAd(adInfo);
        mVivoPlaqueAgent.clearTimeOutAd(adInfo);
        mVivoVideoAgent.clearTimeOutAd(adInfo);
    }

    /**
     * Only some ad types have a close action. A type that matches no case, including ones loadAD
     * accepts such as the native ones, is silently ignored.
     */
    public void closeAD(AdInfo adInfo) {
        String type = adInfo.getType();
        Log.i(StringDecoder2.decode(new byte[]{}, 230), TAG + StringDecoder.decode(new byte[]{}, 64) + type + StringDecoder2.decode(new byte[]{}, 185) + adInfo.getId());
        // Java compiles a switch on a String into this form. The case picks a hash, and the equals
        // check then confirms the exact string, because different strings can share a hash.
        switch (type.hashCode()) {
        case -1396342996:
            if (type.equals(StringDecoder.decode(new byte[]{}, 73))) {
                mVivoAgent.closeBanner(adInfo);
            }
            break;

        case 433879839:
            if (type.equals(StringDecoder.decode(new byte[]{}, 228))) {
                mVivoPlaqueAgent.closeAd(adInfo);
            }
            break;

        case -985760068:
            if (type.equals(StringDecoder2.decode(new byte[]{}, 36))) {
                mVivoPlaqueAgent.closeAd(adInfo);
            }
            break;

        case 112202875:
            if (type.equals(StringDecoder2.decode(new byte[]{}, 255))) {
                mVivoVideoAgent.closeAd(adInfo);
            }
            break;

        case 3226745:
            if (type.equals(StringDecoder.decode(new byte[]{}, 143))) {
                mVivoIconAgent.closeIconAd(adInfo);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Always returns true. It must run before any method that touches an agent field, and calling
     * it again replaces every agent and registers one more lifecycle listener.
     */
    public boolean init() {
        mVivoAgent = new VivoBannerAgent();
        mVivoNativeAgent = new VivoNativeAgent();
        mVivoNativeMAgent = new VivoNativeMAgent();
        mVivoIconAgent = new VivoIconAgent();
        mVivoSplashAgent = new VivoSplashAgent();
        mVivoPlaqueAgent = new VivoPlaqueAgent();
        mVivoVideoAgent = new VivoVideoAgent();

        // Lifecycle events from every activity in the application arrive here. Only resumed,
        // paused and destroyed are acted on.
        ActivityTracker.getActivityTracker().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Compares by identity with the activity ActivityTracker currently reports, so
                // events from other activities do not pause or resume the ad agents.
                if (ActivityTracker.getActivityTracker().getActivity() == activity) {
                    VivoAdManager.this.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (ActivityTracker.getActivityTracker().getActivity() == activity) {
                    VivoAdManager.this.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (ActivityTracker.getActivityTracker().getActivity() == activity) {
                    VivoAdManager.this.onDestroy();
                }
            }
        });
        // Runs after VivoSdkManager finishes initializing. The pending splash goes first, then
        // each queued ad goes back through loadAD, which now takes its normal path because init
        // has succeeded.
        VivoSdkManager.getInstance().setInitCallback(new VivoSdkManager.InitCallback() {
            @Override
            public void onSuccess() {
                // The splash agent handles one type, and every other type goes to the native
                // message agent, the same choice openSplash makes once init has succeeded.
                if (splashParam != null) {
                    if (TextUtils.equals(splashParam.getType(), StringDecoder2.decode(new byte[]{}, 105))) {
                        mVivoSplashAgent.loadSplash(splashParam.getAdId(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    splashParam = null;
                }

                // load the ads that were requested before the SDK finished initializing
                Iterator iterator = adParamMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    AdInfo adInfo = (AdInfo) entry.getValue();
                    if (adInfo != null) {
                        loadAD(adInfo);
                    }
                }
                // Cleared after the loop rather than inside it, because iterating over the map
                // while removing entries through the map would throw
                // ConcurrentModificationException.
                adParamMap.clear();
            }
        });


        return true;

    }

    /**
     * Does nothing once init has succeeded. Otherwise it starts init with the app id from the
     * router, and the callback installed by init() handles whatever was queued meanwhile.
     */
    public void initSDK(ActivityRouter activityRouter) {
        if (!VivoSdkManager.getInstance().isInitSuccess()) {
            String appId = activityRouter.getAppId();
            VivoSdkManager.getInstance().init(ContextHolder.getHolder().getApplication(), appId);
        }
    }

    /**
     * A null adInfo is ignored. A type that matches no case is logged but not loaded.
     */
    public void loadAD(AdInfo adInfo) {
        if (adInfo == null) return;
        if (!VivoSdkManager.getInstance().isInitSuccess()) {
            Log.i(StringDecoder2.decode(new byte[]{}, 11), TAG + StringDecoder2.decode(new byte[]{}, 233) + adInfo.getType());
            // The ad is queued instead of loaded. Queuing does not itself start SDK init; that
            // happens through initSDK or openSplash.
            adParamMap.put(adInfo.getAdId(), adInfo);
            return;
        }
        String type = adInfo.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 166), TAG + StringDecoder2.decode(new byte[]{}, 107) + type);
        switch (type.hashCode()) {
        case -1396342996:
            if (type.equals(StringDecoder.decode(new byte[]{}, 16))) {
                mVivoAgent.loadBanner(adInfo);
            }
            break;

        case -895866265:
            if (type.equals(StringDecoder.decode(new byte[]{}, 126))) {
                // For this type nothing is fetched here. The AdInfo is immediately marked as
                // loaded, and openAD later starts the actual load through the splash agent for the
                // same type hash.
                adInfo.prepareLoad();
                adInfo.finishLoad();
            }
            break;

        case 108417:
            if (type.equals(StringDecoder.decode(new byte[]{}, 93))) {
                mVivoNativeAgent.loadAD(adInfo);
            }
            break;

        case 115328330:
            if (type.equals(StringDecoder2.decode(new byte[]{}, 69))) {
                mVivoNativeMAgent.loadMsg(adInfo);
            }
            break;

        case -1643404568:
            if (type.equals(StringDecoder.decode(new byte[]{}, 108))) {
                mVivoNativeMAgent.loadMsg(adInfo);
            }
            break;

        case 433879839:
            if (type.equals(StringDecoder2.decode(new byte[]{}, 252))) {
                mVivoPlaqueAgent.loadAd(adInfo);
            }
            break;

        case 112202875:
            if (type.equals(StringDecoder.decode(new byte[]{}, 175))) {
                mVivoVideoAgent.loadAd(adInfo);
            }
            break;

        case -2143881299:
            if (type.equals(StringDecoder2.decode(new byte[]{}, 155))) {
                mVivoNativeAgent.loadAD(adInfo);
            }
            break;

        case -1733298371:
            if (type.equals(StringDecoder.decode(new byte[]{}, 61))) {
                mVivoNativeAgent.loadAD(adInfo);
            }
            break;

        case 3226745:
            if (type.equals(StringDecoder2.decode(new byte[]{}, 180))) {
                mVivoIconAgent.loadIconAD(adInfo);
            }
            break;

        case -985760068:
            if (type.equals(StringDecoder2.decode(new byte[]{}, 208))) {
                mVivoPlaqueAgent.loadAd(adInfo);
            }
            break;

        default:
            break;
        }

    }

    /**
     * Returns the video agent's answer, so only the video agent can consume a back press.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.onBackPressed();
    }

    /**
     * Only the native and icon agents receive destroy.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Video, splash, native and native-message agents are paused. The banner, icon and plaque
     * agents get no pause call.
     */
    public void onPause() {
        Logger2.log(StringDecoder2.decode(new byte[]{}, 245), TAG + StringDecoder.decode(new byte[]{}, 233));
        mVivoVideoAgent.pause();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    public void onResume() {
        Logger2.log(StringDecoder2.decode(new byte[]{}, 229), TAG + StringDecoder2.decode(new byte[]{}, 101));
        mVivoVideoAgent.resume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * Unlike loadAD, this does not check init state, so it assumes the ad was already loaded or
     * can be loaded at once.
     */
    public void openAD(AdInfo adInfo, StrategyAdapter strategyAdapter) {
        String type = adInfo.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 32), TAG + StringDecoder.decode(new byte[]{}, 245) + type + StringDecoder.decode(new byte[]{}, 239) + adInfo.getId());
        switch (type.hashCode()) {
        case -1396342996:
            if (type.equals(StringDecoder.decode(new byte[]{}, 210))) {
                mVivoAgent.openBanner(adInfo, strategyAdapter);
            }
            break;

        // For this type, opening is what triggers the splash load, with the strategyAdapter passed
        // through, whereas loadAD only marked it as loaded.
        case -895866265:
            if (type.equals(StringDecoder2.decode(new byte[]{}, 53))) {
                mVivoSplashAgent.loadSplash(adInfo.getAdId(), adInfo, strategyAdapter);
            }
            break;

        case -985760068:
            if (type.equals(StringDecoder2.decode(new byte[]{}, 221))) {
                mVivoPlaqueAgent.openPlaque(adInfo, strategyAdapter);
            }
            break;

        case 433879839:
            if (type.equals(StringDecoder2.decode(new byte[]{}, 176))) {
                mVivoPlaqueAgent.openPlaque(adInfo, strategyAdapter);
            }
            break;

        case 112202875:
            if (type.equals(StringDecoder.decode(new byte[]{}, 16))) {
                mVivoVideoAgent.openVideo(adInfo, strategyAdapter);
            }
            break;

        case -1643404568:
            if (type.equals(StringDecoder2.decode(new byte[]{}, 56))) {
                mVivoNativeMAgent.openSplash(adInfo, strategyAdapter);
            }
            break;

        case 3226745:
            if (type.equals(StringDecoder.decode(new byte[]{}, 194))) {
                mVivoIconAgent.openIconAd(adInfo, strategyAdapter);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Before init succeeds, the request is stored in splashParam and SDK init is started with the
     * AdInfo's own app id.
     */
    public void openSplash(AdInfo adParam, String appId) {
        if (!VivoSdkManager.getInstance().isInitSuccess()) {
            splashParam = adParam;
            // Adds an extra to the AdInfo only on the deferred path, so ads shown after init can
            // be told apart from ads loaded straight away.
            adParam.putExtra(StringDecoder.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 143));
            VivoSdkManager.getInstance().init(ContextHolder.getHolder().getApplication(), adParam.getAppId());
        } else if (TextUtils.equals(adParam.getType(), StringDecoder2.decode(new byte[]{}, 105))) {
            mVivoSplashAgent.loadSplash(adParam.getAdId(), adParam, null);
        } else {
            mVivoNativeMAgent.loadMsg(adParam);
        }
    }

    /**
     * Builds an AdInfo from the four given values plus two fixed entries, then follows the same
     * deferred-or-immediate path as the other overload. Here the app id argument is used for init.
     */
    public void openSplash(String posId, String appId, String stype, String adType) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(StringDecoder2.decode(new byte[]{}, 94), posId);
        paramMap.put(StringDecoder.decode(new byte[]{}, 130), appId);
        paramMap.put(StringDecoder2.decode(new byte[]{}, 103), stype);
        paramMap.put(StringDecoder2.decode(new byte[]{}, 201), adType);
        paramMap.put(StringDecoder2.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 201));
        paramMap.put(StringDecoder2.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 177));
        AdInfo adInfo = new AdInfo(paramMap);
        if (!VivoSdkManager.getInstance().isInitSuccess()) {
            splashParam = adInfo;
            VivoSdkManager.getInstance().init(ContextHolder.getHolder().getApplication(), appId);
        } else {
            // Here the choice uses the adType argument rather than the built AdInfo's type.
            if (adType.equals(StringDecoder.decode(new byte[]{}, 117))) {
                mVivoSplashAgent.loadSplash(posId, adInfo, null);
            } else {
                // Created on demand, so this path does not depend on init() having built the
                // native message agent. The splash agent gets no such check.
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new VivoNativeMAgent();
                }
                mVivoNativeMAgent.loadMsg(adInfo);
            }
        }

    }
}
