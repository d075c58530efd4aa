/*
 * Abstract base: subclasses implement init with the Android Application, returning a boolean.
 */
package app.net.sync;

import android.app.Application;

public abstract class OfflineSyncManager {
    public abstract boolean init(Application app);
}
