/*
 * Keeps one shared registry that maps app-store status callback IDs to lists of callbacks and
 * delivers status broadcasts to them. A caller first calls observeAppStoreNotify for an ID, then
 * bindAppStoreNotify, which registers a single broadcast receiver on the ad context. Each received
 * broadcast becomes an AppStoreNotifyData and goes to the callbacks stored under its ID. While
 * InstallToastHelper reports the app in the background, data is cached per ID and replayed when
 * the app returns to the front. Unbinding the last ID unregisters the receiver, clears all state
 * and drops the singleton.
 */
package com.vivo.mobilead.util.appstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

public class AppStoreNotifyUtil {

    private static final String APPSTORE_ACTION = null;

    /**
     * Reads 1 while the receiver is considered registered and 0 otherwise, so repeated bind or
     * unbind calls do not register or unregister twice.
     */
    private final AtomicInteger mAppStoreReceiverAtomic = new AtomicInteger(0);

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AppStoreNotifyUtil sAppStoreNotifyUtil;

    private AppStoreReceiver mAppStoreReceiver;

    /**
     * Created on the first broadcast that arrives in the background. It holds only the latest data
     * per ID, because each put replaces the earlier value.
     */
    private Map<String, AppStoreNotifyData> mBackgroundNotifyMap;

    /**
     * Each ID maps to a CopyOnWriteArrayList, so callbacks can be added or removed while a
     * dispatch loop walks the same list.
     */
    private Map<String, List<AppStoreNotifyCallback>> mStatusCallbackMap = new ConcurrentHashMap<>();

    /**
     * Turns a matching broadcast into AppStoreNotifyData and passes it to the single callback
     * given at construction.
     */
    public static class AppStoreReceiver extends BroadcastReceiver {

        private AppStoreNotifyCallback mAppStoreNotifyCallback;

        public AppStoreReceiver(AppStoreNotifyCallback mAppStoreNotifyCallback) {
            this.mAppStoreNotifyCallback = mAppStoreNotifyCallback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            String action = intent.getAction();
            // Broadcasts with any other action are ignored.
            if (StringDecoder2.decode(new byte[] { }, 217).equals(action)) {
                if (null != mAppStoreNotifyCallback) {
                    AppStoreNotifyData appStoreNotifyData = new AppStoreNotifyData(intent);
                    mAppStoreNotifyCallback.onAppStoreNotifyData(appStoreNotifyData);
                }
            }
        }
    }

    /**
     * The lock is taken only while the instance is null; the second check inside it stops two
     * threads from both creating one.
     */
    public static AppStoreNotifyUtil getInstance() {
        if (null == sAppStoreNotifyUtil) {
            synchronized (AppStoreNotifyUtil.class) {
                if (null == sAppStoreNotifyUtil) {
                    sAppStoreNotifyUtil = new AppStoreNotifyUtil();
                }
            }
        }
        return sAppStoreNotifyUtil;
    }

    private AppStoreNotifyUtil() {
    }

    private void registerMarketReceiver() {
        if (mAppStoreReceiverAtomic.get() == 1) {
            return;
        }
        // The counter is set before registering, so binding several IDs still leads to one
        // registration.
        mAppStoreReceiverAtomic.incrementAndGet();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.decode(new byte[] { }, 116));
        // The receiver object is created once per instance and reused if registration runs again
        // after an unregister.
        if (null == mAppStoreReceiver) {

            // Dispatch step: drops data with no callback ID, then delivers to the list stored
            // under that exact ID.
            mAppStoreReceiver = new AppStoreReceiver(new AppStoreNotifyCallback() {
                @Override
                public void onAppStoreNotifyData(AppStoreNotifyData status) {
                    if (null == mStatusCallbackMap) {
                        return;
                    }

                    if (null == status || TextUtils.isEmpty(status.getStatusCallbackID())) {
                        return;
                    }

                    // Keys in the map are unique, so at most one entry matches the broadcast's ID.
                    for (Map.Entry<String, List<AppStoreNotifyCallback>> listEntry : mStatusCallbackMap.entrySet()) {

                        if (listEntry == null) {
                            continue;
                        }

                        if (status.getStatusCallbackID().equals(listEntry.getKey())) {
                            // In the background the data is cached instead of delivered; onFront
                            // below replays it.
                            if (InstallToastHelper.from().isBackground()) {
                                // 后台时先缓存，回到前台后再分发
                                if (mBackgroundNotifyMap == null) {
                                    mBackgroundNotifyMap = new ConcurrentHashMap<>();
                                }
                                // A later status for the same ID overwrites the cached one, e.g.
                                // statuses 1 then 2 received in the background leave only 2.
                                mBackgroundNotifyMap.put(status.getStatusCallbackID(), status);
                            } else {
                                if (listEntry.getValue() != null && listEntry.getValue().size() > 0) {
                                    for (AppStoreNotifyCallback appStoreNotifyCallback : listEntry.getValue()) {
                                        if (appStoreNotifyCallback != null) {
                                            appStoreNotifyCallback.onAppStoreNotifyData(status);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        // With no context nothing is registered here, but the counter already reads 1, so later
        // calls return early.
        if (VivoAdHelper.from().getContext() != null) {
            // The registerReceiver overload with a flags argument exists from API 26; older
            // versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VivoAdHelper.from().getContext().registerReceiver(mAppStoreReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                VivoAdHelper.from().getContext().registerReceiver(mAppStoreReceiver, intentFilter);
            }
        }

        // Each registration installs a listener whose onFront replays cached data to callbacks
        // that are still observing.
        InstallToastHelper.from().setAppStatusListener(
                new InstallToastHelper.AppStatusListener() {

                    @Override
                    public void onFront() {
                        if (null != mBackgroundNotifyMap) {
                            for (Map.Entry<String, AppStoreNotifyData> stringAppStoreNotifyDataEntry : mBackgroundNotifyMap.entrySet()) {
                                if (stringAppStoreNotifyDataEntry != null) {
                                    if (TextUtils.isEmpty(stringAppStoreNotifyDataEntry.getKey())) {
                                        continue;
                                    }
                                    // Only IDs that still have callbacks are replayed; entries for
                                    // other IDs stay cached until unRegisterMarketReceiver clears
                                    // the cache.
                                    if (mStatusCallbackMap != null
                                            && mStatusCallbackMap.get(stringAppStoreNotifyDataEntry.getKey()) != null
                                            && mStatusCallbackMap.get(stringAppStoreNotifyDataEntry.getKey()).size() > 0) {
                                        for (AppStoreNotifyCallback appStoreNotifyCallback : mStatusCallbackMap.get(stringAppStoreNotifyDataEntry.getKey())) {
                                            AppStoreNotifyData status = stringAppStoreNotifyDataEntry.getValue();
                                            String appStoreStatusCallbackId = stringAppStoreNotifyDataEntry.getKey();
                                            if (appStoreNotifyCallback != null && status != null && !TextUtils.isEmpty(appStoreStatusCallbackId)) {

                                                // 补发缓存状态之前的各个状态
                                                switch (status.getStatus()) {

                                                    case 1:
                                                        appStoreNotifyCallback.onAppStoreNotifyData(status);
                                                        break;

                                                    case 2:
                                                        appStoreNotifyCallback
                                                                .onAppStoreNotifyData(new AppStoreNotifyData(1, status.getStatusCallbackID()));
                                                        appStoreNotifyCallback.onAppStoreNotifyData(status);
                                                        break;

                                                    case 3:
                                                        appStoreNotifyCallback
                                                                .onAppStoreNotifyData(new AppStoreNotifyData(1, status.getStatusCallbackID()));
                                                        appStoreNotifyCallback
                                                                .onAppStoreNotifyData(new AppStoreNotifyData(2, status.getStatusCallbackID()));
                                                        appStoreNotifyCallback.onAppStoreNotifyData(status);
                                                        break;
                                                }

                                                // Dropping the delivered entry keeps a later onFront
                                                // from replaying it again.
                                                if (mBackgroundNotifyMap != null) {
                                                    mBackgroundNotifyMap.remove(appStoreStatusCallbackId);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Whether to cache is decided for each broadcast through isBackground, so
                    // nothing needs to happen on this transition.
                    @Override
                    public void onBackground() {
                    }
                });
    }

    /**
     * Tears everything down once no IDs remain. Because the singleton is set to null, the next
     * getInstance builds a fresh instance with an empty map and a counter of 0.
     */
    private void unRegisterMarketReceiver() {
        if (mAppStoreReceiverAtomic.get() == 0) {
            return;
        }
        // Returning the counter to 0 lets a later registerMarketReceiver run in full.
        mAppStoreReceiverAtomic.decrementAndGet();
        if (null != mAppStoreReceiver) {
            if (VivoAdHelper.from().getContext() != null) {
                VivoAdHelper.from().getContext().unregisterReceiver(mAppStoreReceiver);
            }
        }
        if (null != mBackgroundNotifyMap) {
            mBackgroundNotifyMap.clear();
        }

        // Any caller still holding the old instance keeps using its cleared map.
        sAppStoreNotifyUtil = null;

        if (null != mStatusCallbackMap) {
            mStatusCallbackMap.clear();
        }
    }

    /**
     * 回调ID已被观察时注册广播接收器
     */
    public void bindAppStoreNotify(String appStoreStatusCallbackId) {

        if (TextUtils.isEmpty(appStoreStatusCallbackId)) {
            return;
        }

        if (null == mStatusCallbackMap) {
            return;
        }

        // Registration happens only once the ID has been observed, so observeAppStoreNotify must
        // come first; binding an unknown ID does nothing.
        if (mStatusCallbackMap.containsKey(appStoreStatusCallbackId)) {
            registerMarketReceiver();
        }
    }

    /**
     * 判断当前回调ID是否已经观察
     */
    public boolean isHaveObserved(String appStoreStatusCallbackId) {

        if (TextUtils.isEmpty(appStoreStatusCallbackId)) {
            return false;
        }

        if (null == mStatusCallbackMap) {
            return false;
        }

        return mStatusCallbackMap.containsKey(appStoreStatusCallbackId);
    }

    public boolean isObserve(String statusCallbackID, AppStoreNotifyCallback remoteCallback) {

        if (TextUtils.isEmpty(statusCallbackID)) {
            return false;
        }
        if (null == remoteCallback) {
            return false;
        }
        if (null == mStatusCallbackMap) {
            return false;
        }

        List<AppStoreNotifyCallback> appStoreNotifyCallbacks = mStatusCallbackMap.get(statusCallbackID);
        if (appStoreNotifyCallbacks != null && appStoreNotifyCallbacks.size() > 0) {
            for (AppStoreNotifyCallback appStoreCallback : appStoreNotifyCallbacks) {
                // Matches by identity, not equals, so only the same callback object counts.
                if (appStoreCallback == remoteCallback) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 注册回调ID的回调
     */
    public void observeAppStoreNotify(String appStoreStatusCallbackId, AppStoreNotifyCallback remoteCallback) {
        if (TextUtils.isEmpty(appStoreStatusCallbackId)) {
            return;
        }
        if (null == remoteCallback) {
            return;
        }
        if (null == mStatusCallbackMap) {
            return;
        }
        // The first callback for an ID creates its list. Adding the same callback again stores it
        // twice and it is notified twice, so isObserve can be checked beforehand.
        if (!mStatusCallbackMap.containsKey(appStoreStatusCallbackId)) {

            List<AppStoreNotifyCallback> remoteCallbacks = new CopyOnWriteArrayList<>();
            remoteCallbacks.add(remoteCallback);
            mStatusCallbackMap.put(appStoreStatusCallbackId, remoteCallbacks);
        } else {

            List<AppStoreNotifyCallback> statusCallbacks = mStatusCallbackMap.get(appStoreStatusCallbackId);
            if (statusCallbacks != null) {
                statusCallbacks.add(remoteCallback);
            }

        }
    }

    /**
     * 通过回调ID注销
     */
    public void unBindAppStoreNotify(String appStoreStatusCallbackId) {
        if (TextUtils.isEmpty(appStoreStatusCallbackId)) {
            return;
        }
        if (null == mStatusCallbackMap) {
            return;
        }
        // All callbacks of this ID go at once. The receiver is torn down only when the last ID is
        // removed, e.g. with IDs A and B observed, unbinding A leaves it registered.
        if (mStatusCallbackMap.containsKey(appStoreStatusCallbackId)) {
            mStatusCallbackMap.remove(appStoreStatusCallbackId);
            if (mStatusCallbackMap.size() == 0) {
                unRegisterMarketReceiver();
            }
        }
    }

    /**
     * 通过remoteCallBack 注销
     */
    public void unBindAppStoreNotify(AppStoreNotifyCallback remoteCallBack) {

        if (null == remoteCallBack) {
            return;
        }
        if (null == mStatusCallbackMap) {
            return;
        }
        if (mStatusCallbackMap.size() > 0) {
            for (Map.Entry<String, List<AppStoreNotifyCallback>> stringListEntry : mStatusCallbackMap.entrySet()) {
                if (stringListEntry != null) {
                    List<AppStoreNotifyCallback> callbacks = stringListEntry.getValue();
                    // The callback is removed from every ID's list that holds it, one occurrence
                    // per list, since List.remove(Object) drops only the first match.
                    if (callbacks != null && callbacks.size() > 0 && callbacks.contains(remoteCallBack)) {
                        callbacks.remove(remoteCallBack);

                        // An ID whose list becomes empty is removed, which keeps the map size
                        // usable as the test for tearing down.
                        if (callbacks.size() == 0) {
                            mStatusCallbackMap.remove(stringListEntry.getKey());
                            if (mStatusCallbackMap.size() == 0) {
                                // When the last ID goes, unRegisterMarketReceiver also clears the
                                // cache and resets the singleton.
                                unRegisterMarketReceiver();
                            }
                        }
                    }
                }
            }
        }
    }
}
