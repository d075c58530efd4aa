package app.sdk.common.lib.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface LifecycleCallbacks {
    void initAppCore();

    void onApplicationAttach(Application app, Context base);

    void initSdk(Context context);

    void onApplicationCreate(Application app);

    void onActivityCreate(Activity act);

    void onActivityDestroy(Activity act);

    void onActivityPause(Activity act);

    void onActivityResume(Activity act);
}
