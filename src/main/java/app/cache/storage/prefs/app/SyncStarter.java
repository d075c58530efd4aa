/*
 * Chooses at startup, from a stored boolean preference, between starting the offline sync manager
 * and flushing the main-thread runner. start runs apply, which reads the flag through readFlag,
 * and then logs once apply returns.
 */
package app.cache.storage.prefs.app;

import app.cache.storage.prefs.callbacks.VoidCallback;
import app.cache.util.base.support.Logger2;
import app.cache.util.base.support.PreferenceStore;
import app.cache.util.base.sync.MainThreadHolder;
import app.cache.util.base.sync.threading.MainThreadRunner;
import app.common.util.text.decoder.StringDecoder;
import app.common.util.text.decoder.StringDecoder2;

public class SyncStarter {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    public static SyncStarter blockedList;

    public static SyncStarter getInstance() {

        if (blockedList == null) {
            blockedList = new SyncStarter();
        }
        return blockedList;
    }

    /**
     * A missing preference reads as false, so an unset flag takes the flush branch in apply.
     */
    public final boolean readFlag() {
        return PreferenceStore.getBoolean(StringDecoder.decode(new byte[]{}, 124), false);
    }

    // Without the stored flag the main-thread runner is flushed; with it, the offline sync is started.
    public final void apply() {
        if (!readFlag()) {
            MainThreadRunner runner = MainThreadHolder.mainRunner;
            // With no runner registered, nothing is posted or flushed.
            if (runner != null) {
                runner.post(new VoidCallback() {
                    @Override
                    public void run() {}
                });
                MainThreadHolder.mainRunner.flush();
            }
        } else {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 126));
            OfflineSyncManager.getInstance().sync();
        }
    }

    public void start() {
        apply();
        // Logged after apply returns, whichever branch it took.
        Logger2.log(StringDecoder.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 159));
    }
}
