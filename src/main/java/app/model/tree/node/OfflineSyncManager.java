/*
 * Abstract dispatcher taking an ActivityRouter and a member-less Callback marker, with a public
 * boolean flag.
 */
package app.model.tree.node;

import app.model.tree.common.ActivityRouter;

public abstract class OfflineSyncManager {
    public boolean blockedList;

    public interface Callback {}

    public abstract void dispatchRoute(ActivityRouter router, Callback callback);
}
