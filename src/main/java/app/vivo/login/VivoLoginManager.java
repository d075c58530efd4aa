/*
 * Keeps one shared manager that hands a token to waiting callbacks and relays vivo account events.
 * fetchToken queues a callback once, then calls notifyListeners either at once when a stored
 * boolean flag is true or after a two-second main-thread delay. notifyListeners replaces a null or
 * empty token with a stored string, gives the token to each queued callback and removes it.
 * registerAccount wires the SDK account callback so that login, logout and cancel events reach
 * both the caller's callback and the callback field.
 */
package app.vivo.login;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.common.base.api.login.callback.ActionSheetDialog;
import app.sdk.common.base.api.login.callback.ActivityLauncher;
import app.asset.loader.KvStore;
import app.asset.loader.LogHelper;
import app.asset.loader.MainThreadRunner;

public class VivoLoginManager {
    public static VivoLoginManager instance;
    /**
     * The token given to callbacks; it is set by setToken and overwritten by notifyListeners,
     * including with the stored fallback.
     */
    public String tag;
    /**
     * Callbacks waiting for the token. Being copy-on-write lets notifyListeners remove entries
     * while it walks a snapshot iterator.
     */
    public CopyOnWriteArrayList<ActivityLauncher> itemMap = new CopyOnWriteArrayList<>();
    public ActionSheetDialog callback;
    public String channel;

    public static ActionSheetDialog getCallback(VivoLoginManager manager) {
        return manager.callback;
    }

    /**
     * Creates the manager on a call that finds it null and returns the stored one on later calls.
     */
    public static VivoLoginManager getInstance() {
        if (instance == null) {
            synchronized (VivoLoginManager.class) {
                instance = new VivoLoginManager();
            }
        }
        return instance;
    }

    public static String getToken(VivoLoginManager manager) {
        return manager.tag;
    }

    // 原样返回传入的账号信息
    public static AccountInfo passThrough(AccountInfo accountInfo) {
        return accountInfo;
    }

    public void fetchToken(ActivityLauncher initResult) {
        // contains compares with equals, so passing the same callback twice queues it once and it
        // is notified once per delivery.
        if (!this.itemMap.contains(initResult)) {
            this.itemMap.add(initResult);
        }
        // When the stored flag is true, the token is delivered synchronously on the caller's
        // thread. Otherwise delivery waits 2000 ms on the main thread.
        if (KvStore.getBoolean(u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070_2.襵聰纒纒聰(new byte[]{}, 149), false)) {
            notifyListeners(this.tag);
        } else {
            MainThreadRunner.runOnMainDelayed(new Runnable() {

                @Override // java.lang.Runnable
                public void run() {
                    VivoLoginManager vivoLoginManager = VivoLoginManager.this;
                    // The token is read when the delay ends, not when it is scheduled, so a
                    // setToken call made during the two seconds is what gets delivered.
                    vivoLoginManager.notifyListeners(VivoLoginManager.getToken(vivoLoginManager));
                }
            }, 2000L);
        }
    }

    public void setToken(String temp) {
        this.tag = temp;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Each SDK event goes first to the accountCallback given here and then to the callback field,
     * and each is skipped when null.
     */
    public void registerAccount(Activity mActivity, final ActionSheetDialog accountCallback) {
        VivoUnionSDK.registerAccountCallback(mActivity, new VivoAccountCallback() {

            @Override // com.vivo.unionsdk.open.VivoAccountCallback
            public void onVivoAccountLogin(String openID, String uid, String authToken) {
                LogHelper.logDebugMessage(u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070_2.襵聰纒纒聰(new byte[]{}, 40), u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u6b1au6b1au77d8u77d8u8975_2.襵聰纒纒聰(new byte[]{}, 196) + uid);
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setUserId(uid);
                accountInfo.setAuthToken(authToken);
                accountInfo.setOpenId(openID);
                VivoLoginManager.passThrough(accountInfo);
                ActionSheetDialog actionSheetDialog = accountCallback;
                if (actionSheetDialog != null) {
                    // The raw SDK values are forwarded rather than the AccountInfo built above.
                    actionSheetDialog.onVivoAccountLogin(openID, uid, authToken);
                }
                if (VivoLoginManager.getCallback(VivoLoginManager.this) != null) {
                    VivoLoginManager.getCallback(VivoLoginManager.this).onVivoAccountLogin(openID, uid, authToken);
                }
            }

            @Override // com.vivo.unionsdk.open.VivoAccountCallback
            public void onVivoAccountLogout(int errorCode) {
                LogHelper.logDebugDetail(u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u6b1au6b1au77d8u77d8u8975_2.襵聰纒纒聰(new byte[]{}, 224), u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070_2.襵聰纒纒聰(new byte[]{}, 182) + errorCode);
                ActionSheetDialog actionSheetDialog = accountCallback;
                if (actionSheetDialog != null) {
                    actionSheetDialog.onVivoAccountLogout(errorCode);
                }
                if (VivoLoginManager.getCallback(VivoLoginManager.this) != null) {
                    VivoLoginManager.getCallback(VivoLoginManager.this).onVivoAccountLogout(errorCode);
                }
            }

            @Override // com.vivo.unionsdk.open.VivoAccountCallback
            public void onVivoAccountLoginCancel() {
                LogHelper.logDebugDetail(u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u6b1au6b1au77d8u77d8u8975_2.襵聰纒纒聰(new byte[]{}, 130), u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u6b1au6b1au77d8u77d8u8975_2.襵聰纒纒聰(new byte[]{}, 190));
                ActionSheetDialog actionSheetDialog = accountCallback;
                if (actionSheetDialog != null) {
                    actionSheetDialog.onVivoAccountLoginCancel();
                }
                if (VivoLoginManager.getCallback(VivoLoginManager.this) != null) {
                    VivoLoginManager.getCallback(VivoLoginManager.this).onVivoAccountLoginCancel();
                }
            }
        });
    }

    /**
     * Stores the value as the current token before any fallback, so an empty value is briefly kept
     * until it is replaced.
     */
    public void notifyListeners(String values) {
        this.tag = values;
        // A null or empty value is swapped for the stored string, with "" as the default.
        if (values == null || values.isEmpty()) {
            this.tag = KvStore.getString(u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070_2.襵聰纒纒聰(new byte[]{}, 156), "");
        }
        CopyOnWriteArrayList<ActivityLauncher> copyOnWriteArrayList = this.itemMap;
        if (copyOnWriteArrayList != null) {
            // The iterator walks a snapshot, so removing entries is allowed, and callbacks added
            // during delivery wait for the next call. For example, with two queued callbacks, both
            // receive the token and the list ends empty.
            Iterator<ActivityLauncher> it = copyOnWriteArrayList.iterator();
            while (it.hasNext()) {
                ActivityLauncher initResult = it.next();
                if (initResult != null) {
                    initResult.onResult(this.tag);
                }
                // A null entry is skipped for notification but still removed, so it does not
                // linger.
                this.itemMap.remove(initResult);
            }
        }
    }
}
