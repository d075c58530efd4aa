/*
 * Relays vivo account SDK login, cancel and logout events to a caller-supplied AppConfig and to an
 * optional stored AppConfig, logging each event first. It also holds a string value and a queue of
 * ResultListener objects waiting for it. addListener queues a listener and then starts a delivery
 * pass, either at once when a stored boolean preference is true or after a posted 2000 ms delay. A
 * delivery pass falls back to a stored preference string when the value is null or empty, and
 * removes each listener after notifying it.
 */
package app.account.login.hook.vivo;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.concurrent.CopyOnWriteArrayList;

import app.account.common.core.callback.hook.callback.AppConfig;
import app.account.common.core.callback.hook.callback.ResultListener;
import app.account.common.core.util.Logger2;
import app.account.common.core.util.PreferenceStore;
import app.account.common.core.util.AdManager;
import app.common.common.core.core.StringDecoder;
import app.common.common.core.core.TextDecoder;

public class StringDecoder2 {
    /**
     * Shared instance returned by getInstance(), created lazily on the first call.
     */
    public static StringDecoder2 fallbackList;
    /**
     * Because this is a CopyOnWriteArrayList, the loop in setBlockedAndNotify iterates a snapshot,
     * so removing entries inside that loop is allowed. Listeners added during a pass wait for the
     * next pass.
     */
    public CopyOnWriteArrayList<ResultListener> primaryList = new CopyOnWriteArrayList<ResultListener>();
    /**
     * Value handed to listeners, set through setBlocked or setBlockedAndNotify.
     */
    public String blockedList;

    public static StringDecoder2 getInstance() {
        if (fallbackList == null) {
            synchronized (StringDecoder2.class) {
                fallbackList = new StringDecoder2();
            }
        }
        return fallbackList;
    }

    /**
     * Optional second receiver of account events, assigned directly by callers. It is notified
     * after the listener passed to registerCallback.
     */
    public AppConfig secondaryList;


    /**
     * Registers one SDK callback that forwards every event to listener and then to secondaryList,
     * skipping whichever is null.
     */
    public void registerCallback(final Activity activity, final AppConfig listener) {
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String uid, String token, String nickname) {
                String msg = StringDecoder.decode(new byte[]{}, 10) + token;
                Logger2.log(TextDecoder.decode(new byte[]{}, 12), msg);
                // Login fields are copied into an AccountInfo, which getInstance(AccountInfo)
                // returns unchanged.
                AccountInfo entity = new AccountInfo();
                entity.setToken(token);
                entity.setNickname(nickname);
                entity.setUid(uid);
                getInstance(entity);

                if (listener != null) {
                    listener.onVivoAccountLogin(uid, token, nickname);
                }

                if (secondaryList != null) {
                    secondaryList.onVivoAccountLogin(uid, token, nickname);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger2.record(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 209));
                if (listener != null) {
                    listener.onVivoAccountLoginCancel();
                }

                if (secondaryList != null) {
                    secondaryList.onVivoAccountLoginCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int old) {
                String msg = TextDecoder.decode(new byte[]{}, 108) + old;
                Logger2.record(TextDecoder.decode(new byte[]{}, 70), msg);
                if (listener != null) {
                    listener.onVivoAccountLogout(old);
                }

                if (secondaryList != null) {
                    secondaryList.onVivoAccountLogout(old);
                }
            }

        });

    }


    public static AccountInfo getInstance(AccountInfo entity) {
        return entity;
    }
    public void setBlocked(final String blockedList) {
        this.blockedList = blockedList;
    }
    /**
     * Example: with a null argument and two queued listeners, the stored preference string
     * (default "") is sent to both, and the queue ends empty.
     */
    public void setBlockedAndNotify(final String blockedList) {
        this.blockedList = blockedList;
        if (blockedList == null || blockedList.isEmpty()) {
            this.blockedList = PreferenceStore.getString(TextDecoder.decode(new byte[]{}, 231), "");
        }
        if (primaryList == null) {
            return;
        }
        for (ResultListener listener : primaryList) {
            if (null != listener) {
                listener.onResult(this.blockedList);
            }
            // Removal also runs for null entries, so every entry in the snapshot is drained.
            primaryList.remove(listener);
        }
    }

    /**
     * Duplicates are detected with contains, which uses equals. Every call still starts a delivery
     * pass for all queued listeners.
     */
    public void addListener(ResultListener recordListener) {
        if (!primaryList.contains(recordListener)) {
            primaryList.add(recordListener);
        }
        // Notify right away when the stored flag is set, otherwise after a delay
        boolean remoteBlockEnable = PreferenceStore.getBoolean(StringDecoder.decode(new byte[]{}, 198), false);
        if (remoteBlockEnable) {
            setBlockedAndNotify(blockedList);
        } else {
            // The Runnable reads the blockedList field when it runs, so any value set during the
            // 2000 ms wait is what gets delivered.
            AdManager.post(new Runnable() {
                @Override
                public void run() {
                    setBlockedAndNotify(blockedList);
                }
            }, 2000L);
        }
    }


}
