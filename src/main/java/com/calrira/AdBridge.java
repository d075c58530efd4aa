/*
 * Static entry point for ad scheduling with no state of its own. Most methods hand their arguments
 * to the AdManager or AppRegistry singleton and return whatever comes back. A few build values
 * here: a screen-size map, an intent for AdActivity, a JSON-based result report and a delayed
 * availability check. Those methods get their context or current activity from ActivityTracker, so
 * a context or activity must be tracked before they are called.
 */
package com.calrira;

import android.content.Intent;
import android.os.Looper;

import com.adview.AdActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import adsdk.common.lib.util.text.StringDecoder;
import adsdk.common.lib.util.text.StringDecoder2;
import ads.bridge.core.impl.sdk.ActivityTracker;
import adsdk.ads.core.support.banner.BannerController;
import adsdk.ads.core.support.banner.listener.AdStateListener;
import app.asset.loader.AdEventReporter;
import app.asset.loader.IntPair;
import app.asset.loader.LogHelper;
import app.asset.loader.DeviceInfo2;
import app.asset.loader.MainThreadRunner;
import adsdk.ads.manager.impl.AdManager;
import adsdk.ads.manager.impl.AdConfig;
import adsdk.ads.manager.impl.AdItem;
import ads.base.AppRegistry;

/**
 * 对外提供广告调度能力的静态入口，各方法转交给 {@link AdManager} 或 {@link AppRegistry}。
 */
public final class AdBridge {

    public static void placeholder(int arg) {
    }

    public static void refreshName(String value) {
        AdManager.getInstance().refreshName(value);
    }

    public static void loadAds(String tag) {
        AdManager.getInstance().loadAds(tag);
    }

    public static void resetAll() {
        AdManager.getInstance().resetAll();
    }

    public static void setIntValue(String name, int value) {
        AdManager.getInstance().setIntValue(name, value);
    }

    /**
     * The two-argument overload further down calls this same manager method with 0 as the value.
     */
    public static void setEnabled(String taskKey, boolean flag, int value) {
        AdManager.getInstance().setEnabled(taskKey, flag, value);
    }

    public static int getCount() {
        return AdManager.getInstance().getCount();
    }

    /**
     * The screen size comes back as an IntPair, and each part is stored as a decimal string under
     * its own decoded key, so a first value of 1080 is stored as "1080".
     */
    public static HashMap<String, String> getDeviceInfo() {
        IntPair size = DeviceInfo2.getScreenSize(ActivityTracker.getInstance().getContext());
        HashMap<String, String> info = new HashMap<String, String>();
        String d = String.valueOf(size.getFirst());
        info.put(StringDecoder2.decode(new byte[]{}, 107), d);
        d = String.valueOf(size.getSecond());
        info.put(StringDecoder.decode(new byte[]{}, 252), d);
        return info;
    }

    public static void setPath(String s) {
        AdManager.getInstance().setPath(s);
    }

    public static void setOldData(String key) {
        AdManager.getInstance().setOldData(key);
    }

    public static void updateState(int first, int second) {
        AppRegistry.getInstance().updateState(first, second);
    }

    public static void sendEvent(String name) {
        AdManager.getInstance().sendEvent(name);
    }

    /**
     * The decoded key used as the log tag is also the intent extra key that carries the name.
     */
    public static void openActivity(String name) {
        String message = StringDecoder.decode(new byte[]{}, 197) + name;
        LogHelper.log(StringDecoder2.decode(new byte[]{}, 147), message);
        // The intent is built from the tracked context but started from the current activity.
        // FLAG_ACTIVITY_NEW_TASK lets AdActivity start in a new task.
        Intent intent = new Intent(ActivityTracker.getInstance().getContext(), AdActivity.class);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 147), name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityTracker.getInstance().getCurrentActivity().startActivity(intent);
    }

    public static void onPair(String left, String right) {
    }

    /**
     * Both strip steps use replaceAll, so the decoded strings act as regular expressions, not
     * literal text. The stripped payload is logged along with arg1.
     */
    public static void reportResult(int arg1, String arg2) {
        String s1 = arg2.replaceAll(StringDecoder.decode(new byte[]{}, 12), "");
        String payload = s1.replaceAll(StringDecoder.decode(new byte[]{}, 171), "");
        String s3 = StringDecoder.decode(new byte[]{}, 255) + arg1
                + StringDecoder2.decode(new byte[]{}, 75) + payload;
        LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 198), s3);

        AdItem detail = null;
        // Only JSONException is caught here. When it is thrown, detail stays null and the stripped
        // payload is forwarded as it is.
        try {
            JSONObject json = new JSONObject(payload);
            // The presence check and the read use different decoded keys. The value that is read
            // is a string parsed into the item id for the lookup.
            if (json.has(StringDecoder.decode(new byte[]{}, 128))) {
                int id = Integer.valueOf(json.getString(StringDecoder2.decode(new byte[]{}, 75)));
                detail = AdManager.getInstance().findItem(id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString;
        // When an item is found, its own JSON serialization replaces the payload. The item, or
        // null, is also passed as the third argument.
        if (detail != null) {
            jsonString = detail.toJsonString();
        } else {
            jsonString = payload;
        }
        AppRegistry.getInstance().reportResult(arg1, jsonString, detail);
    }

    public static void clearAll() {
        AdManager.getInstance().clearAll();
    }

    /**
     * Returns 1 or 0 from the listener's verdict, and 0 when BannerController has no listener set.
     */
    public static int checkCondition(String condition, String extra) {
        AdStateListener listener = BannerController.listener;
        if (listener != null) {
            boolean ready = listener.isReady(condition);
            return BannerController.listener.onResult(ready, condition, extra) ? 1 : 0;
        }
        return 0;
    }

    public static void initSdk() {
        AppRegistry.getInstance().init();
    }

    /**
     * The same id is used both to find the item and as the argument to its getStatus.
     */
    public static int getStatus(int id) {
        return AdManager.getInstance().findItem(id).getStatus(id);
    }

    /**
     * A key whose config fails to parse yields 0 without contacting the manager. Otherwise the
     * result is 1 or 0, depending on whether the manager accepts the task.
     */
    public static int registerTask(String key) {
        AdConfig config = new AdConfig();
        boolean parsed = config.parseConfig(key);
        if (!parsed) {
            return 0;
        }
        return AdManager.getInstance().registerTask(config) ? 1 : 0;
    }

    public static int bindStatus(int id) {
        return AdManager.getInstance().bindStatus(id);
    }

    // 延迟执行：上报是否有可用广告，然后再请求广告
    public static void checkAdAvailable(String key) {
        // Keys containing the decoded marker wait 100 ms and all others wait 0 ms. Either way, the
        // work runs later through MainThreadRunner, not inline.
        int delay = key.contains(StringDecoder2.decode(new byte[]{}, 235)) ? 100 : 0;
        MainThreadRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<AdItem> list = AdManager.getInstance().findItems(key);
                // Only the first matching item's placement is reported. The ad request that
                // follows is issued even when no items match or the list is null.
                if (list != null && list.size() > 0) {
                    AdEventReporter.reportIsHasAdEvent(ActivityTracker.getInstance()
                            .getContext(), list.get(0).getPlacement());
                }
                AdManager.getInstance().requestAd(key);
            }
        }, delay);
    }

    public static void setEnabled(String taskKey, boolean flag) {
        AdManager.getInstance().setEnabled(taskKey, flag, 0);
    }

    /**
     * Compares the main looper's thread with the calling thread by identity.
     */
    public static boolean isMainThread() {
        Thread main = Looper.getMainLooper().getThread();
        return main == Thread.currentThread();
    }
}
