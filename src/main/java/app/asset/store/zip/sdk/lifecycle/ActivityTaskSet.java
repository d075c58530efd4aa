/*
 * Adds to the inherited lifecycle callbacks a track call taking a context, action and string map.
 */
package app.asset.store.zip.sdk.lifecycle;

import android.content.Context;

import java.util.HashMap;

public interface ActivityTaskSet extends OfflineSyncManager {

    void track(Context context, String action, HashMap<String, String> params);
}
