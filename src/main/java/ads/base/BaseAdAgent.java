/*
 * Routes ad lifecycle requests to one of several per-format agent slots that a subclass fills in.
 * loadAD, openAD, closeAD and clearTimeOutAd each read the type string from the incoming AdEvent
 * and map it to a small index with a hash switch that equals then confirms. They call the matching
 * slot and skip it when that slot is null, and they report a failure on the event when no type
 * matches. loadAD holds requests back while the init holder exists but is not enabled, or while a
 * one-shot delay is set, and retries later on the main thread. The lifecycle and back-press hooks
 * are empty defaults that subclasses override.
 */
package ads.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.asset.loader.LogHelper;
import app.asset.loader.MainThreadRunner;
import sdk.ad.events.AdActionListener;
import sdk.ad.core.events.AdAgent;
import sdk.ad.events.AdEventListener;
import sdk.ad.events.AdRewardListener;
import sdk.ad.events.AdStateHolder;
import sdk.ad.events.AdViewListener;
import ads.video.view.overlay.OverlayLayout;
import sdk.lib.common.text.codec.StringDecoder2;
import sdk.lib.common.text.codec.StringDecoder3;

/**
 * 通用广告代理基类
 */
public abstract class BaseAdAgent {
    /**
     * Set while the base part of the object is being constructed, by the overridable getLogTag. An
     * override in a subclass therefore runs before that subclass's own fields are initialized, so
     * it must not read them.
     */
    public String TAG = getLogTag();

    // 广告初始化组件
    public AdStateHolder baseInitAgent;
    /**
     * Each slot stays null unless a subclass assigns it. Every routing method checks for null and
     * then does nothing for that type instead of failing.
     */
    public AdActionListener baseIntersitialAgent;
    public AdEventListener baseBannerAgent;
    public AdRewardListener baseRewardVideoAgent;
    /**
     * Typed as the core AdEvent; openSplash hands it the init holder through its stateHolder
     * field.
     */
    public sdk.ad.core.events.AdEvent baseSplashAgent;
    public AdViewListener baseMsgAgent;

    public String getLogTag() {
        return BaseAdAgent.class.getSimpleName();
    }


    abstract public String getName();

    abstract public void checkAD(AdEvent adItem);

    /**
     * Default does nothing and returns true.
     */
    public boolean init(Activity activity) {
        return true;
    }

    public void loadAndShowAD(AdEvent adItem) {
    }

    /**
     * Starts the init holder's update only when a holder exists and is not yet enabled. The
     * callback passed has no overrides, so this class learns of completion only through the
     * enabled flag that loadAD checks.
     */
    public void loadAdSource(AppConfig appConfig) {
        if (baseInitAgent != null) {
            if (!baseInitAgent.enabled) {
                baseInitAgent.update(appConfig, new AdStateHolder.Callback2() {
                });
            }
        }
    }

    /**
     * Dispatches at once only when the init holder is absent or enabled and no delay is pending.
     * Otherwise it reschedules itself with the same event, so a holder that never becomes enabled
     * keeps retrying every two seconds.
     */
    public void loadAD(final AdEvent downloader) {
        LogHelper.logDebugDetail(TAG, StringDecoder3.decode(new byte[]{}, 67) + downloader.getType());
        String key = downloader.getType();
        if ((baseInitAgent == null || baseInitAgent.enabled) && delayLoadAdTime == 0) {
            dispatchAd(key, downloader);
        } else {
            LogHelper.logDebugDetail(TAG, downloader.getSource() + StringDecoder2.decode(new byte[]{}, 148) + downloader.getType());

            // 初始化未完成时 2 秒后重试，否则按设置的延迟秒数重试
            long delayTime = 2000;

            // With a ready holder this branch is reached only because a delay is pending, so the
            // delay is converted from seconds and cleared. For example, a delay of 3 gives 3000 ms
            // and the field becomes 0; the rerun then takes the first branch if the holder is
            // still enabled. When the holder is not ready, the pending delay is kept for later.
            if (baseInitAgent == null || baseInitAgent.enabled) {

                delayTime = delayLoadAdTime * 1000;
                delayLoadAdTime = 0;
            }

            // The retry re-enters loadAD rather than dispatchAd, so the readiness and delay checks
            // run again after the wait.
            MainThreadRunner.runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAD(downloader);
                }
            }, delayTime);

        }

    }

    /**
     * Maps eleven type strings to indices 0 to 10. The message-view slot handles six of them, each
     * through a different callback (load, click, show, error, ready). The banner, interstitial,
     * splash and reward-video slots take load-style calls, and the interstitial slot also takes a
     * render call.
     */
    private void dispatchAd(String key, AdEvent downloader) {
        // 先按哈希值分派，再核对类型字符串
        int index;
        switch (key.hashCode()) {
            case -1643404568:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 100)) ? 0 : -1;
                break;
            case -1396342996:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 215)) ? 1 : -1;
                break;
            case -985760068:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 71)) ? 2 : -1;
                break;
            case -895866265:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 122)) ? 3 : -1;
                break;
            case 108417:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 24)) ? 4 : -1;
                break;
            case 3091780:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 217)) ? 5 : -1;
                break;
            case 3226745:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 67)) ? 6 : -1;
                break;
            case 112202875:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 17)) ? 7 : -1;
                break;
            case 115328330:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 22)) ? 8 : -1;
                break;
            case 433879839:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 19)) ? 9 : -1;
                break;
            case 797318756:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 74)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Index -1 covers both an unknown hash and a hash match whose equals check fails, so both
        // fall through to the failure report.
        switch (index) {
            case 0:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onViewLoad(downloader);
                }
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onLoad(downloader);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onLoad(downloader);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.apply(downloader);
                }
                break;
            case 4:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onViewClick(downloader);
                }
                break;
            case 5:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onViewShow(downloader);
                }
                break;
            // Two different type strings share the error callback.
            case 6:
            case 10:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onViewError(downloader);
                }
                break;
            case 7:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onLoad(downloader);
                }
                break;
            case 8:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onViewReady(downloader);
                }
                break;
            case 9:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onRender(downloader);
                }
                break;
            // An unrecognized type is reported back on the event itself instead of throwing.
            default:
                downloader.reportFailure("", StringDecoder3.decode(new byte[]{}, 24));
                break;
        }
    }


    /**
     * The delay is in seconds and is used once by loadAD, which resets it to zero after scheduling
     * the delayed retry.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    /**
     * Zero means no delay is pending.
     */
    private int delayLoadAdTime = 0;

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Recognizes six types. The banner and splash slots receive the params object alongside the
     * event, while the interstitial and reward-video slots get only the event. Two interstitial
     * types map to onDisplay and onShow.
     */
    public void openAD(final AdEvent downloader, final NativeAdBridge3 params) {
        LogHelper.logDebugDetail(TAG, StringDecoder2.decode(new byte[]{}, 87) + downloader.getType());
        String key = downloader.getType();
        int index;
        switch (key.hashCode()) {
            case -1643404568:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 176)) ? 0 : -1;
                break;
            case -1396342996:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 167)) ? 1 : -1;
                break;
            case -985760068:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 45)) ? 2 : -1;
                break;
            case -895866265:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 147)) ? 3 : -1;
                break;
            case 112202875:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 13)) ? 4 : -1;
                break;
            case 433879839:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 26)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            // This type is recognized but does nothing, which keeps it out of the failure report
            // below.
            case 0:
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onShow(downloader, params);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onDisplay(downloader);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.bind(downloader, params);
                }
                break;
            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onShow(downloader);
                }
                break;
            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onShow(downloader);
                }
                break;
            default:
                downloader.reportFailure("", StringDecoder3.decode(new byte[]{}, 210));
        }

    }

    /**
     * The init holder is copied into the splash agent before setFields, so the splash agent
     * already holds the current holder reference when its fields are set. With no splash agent,
     * only a debug message is logged.
     */
    public void openSplash(String pos, String key, String name, String type) {
        if (baseSplashAgent != null) {
            baseSplashAgent.stateHolder = baseInitAgent;
            baseSplashAgent.setFields(pos, key, name, type);
        } else {
            LogHelper.logDebugMessage(TAG, StringDecoder2.decode(new byte[]{}, 121));
        }
    }

    /**
     * Handles five types. The splash slot is reset without the event, and the two interstitial
     * types end in onDismiss and onClose respectively.
     */
    public void closeAD(AdEvent downloader) {
        LogHelper.logDebugDetail(TAG, StringDecoder3.decode(new byte[]{}, 70) + downloader.getType());
        String key = downloader.getType();
        int index;
        switch (key.hashCode()) {
            case -1396342996:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 18)) ? 0 : -1;
                break;
            case -985760068:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 248)) ? 1 : -1;
                break;
            case -895866265:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 47)) ? 2 : -1;
                break;
            case 112202875:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 177)) ? 3 : -1;
                break;
            case 433879839:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 15)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onClose(downloader);
                }
                break;
            case 1:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onDismiss(downloader);
                }
                break;
            case 2:
                if (baseSplashAgent != null) {
                    baseSplashAgent.reset();
                }

                break;
            case 3:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onClose(downloader);
                }
                break;
            case 4:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onClose(downloader);
                }
                break;
            default:
                downloader.reportFailure("", StringDecoder2.decode(new byte[]{}, 45));
        }

    }

    /**
     * Returns false, so no back press is claimed by default.
     */
    public boolean onBackPressed() {
        return false;
    }

    // Activity生命周期
    public void onResume() {

    }

    public void onPause() {

    }


    public void onDestroy() {

    }


    // Application生命周期
    public void applicationAttachBaseContext(Application application, Context base) {

    }

    // Application生命周期
    public void applicationOnCreate(Application application) {

    }

    /**
     * Maps thirteen type strings to one of the five slots, eight of them to the message-view slot.
     * It then clears the timeout on the chosen slot using the event's ad id.
     */
    public void clearTimeOutAd(AdEvent downloader) {
        LogHelper.logDebugDetail(TAG, StringDecoder3.decode(new byte[]{}, 50) + downloader.getType());
        String key = downloader.getType();
        int index;
        switch (key.hashCode()) {
            case -2143881299:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 98)) ? 0 : -1;
                break;
            case -1733298371:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 82)) ? 1 : -1;
                break;
            case -1396342996:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 98)) ? 2 : -1;
                break;
            case -985760068:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 47)) ? 3 : -1;
                break;
            case -895866265:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 233)) ? 4 : -1;
                break;
            case 108417:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 108)) ? 5 : -1;
                break;
            case 3091780:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 241)) ? 6 : -1;
                break;
            case 3226745:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 210)) ? 7 : -1;
                break;
            case 112202875:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 0)) ? 8 : -1;
                break;
            case 115328330:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 81)) ? 9 : -1;
                break;
            case 433879839:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 51)) ? 10 : -1;
                break;
            case 797318756:
                index = key.equals(StringDecoder3.decode(new byte[]{}, 120)) ? 11 : -1;
                break;
            case 2027751386:
                index = key.equals(StringDecoder2.decode(new byte[]{}, 218)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Every slot type is assignable to AdAgent, which lets a single clearTimeOut call serve
        // all formats.
        AdAgent agent;
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            default:
                downloader.reportFailure("", StringDecoder3.decode(new byte[]{}, 41));
                return;
        }
        // A recognized type whose slot is unset ends silently, unlike an unknown type, which is
        // reported.
        if (agent == null) {
            return;
        }
        agent.clearTimeOut(downloader.getAdId());
        throw null;
    }

    /**
     * Default returns null, so callers must handle a missing native view.
     */
    public OverlayLayout getNativeAd(AdEvent downloader) {
        return null;
    }

}
