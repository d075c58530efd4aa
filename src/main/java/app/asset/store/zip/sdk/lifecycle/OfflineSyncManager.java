/*
 * Callback contract covering init, attach, app creation, destroy and activity create, start,
 * resume and pause; the interface itself enforces no order between these calls.
 */
package app.asset.store.zip.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface OfflineSyncManager {
    void init(Context context);

    void onActivityCreate(Activity activity);

    /**
     * Receives both the Application and a separate Context in one call.
     */
    void attach(Application application, Context context);

    void onActivityStart(Activity activity);

    void onDestroy();

    void onActivityResume(Activity activity);

    void onAppCreate(Application application);

    void onActivityPause(Activity activity);
}
